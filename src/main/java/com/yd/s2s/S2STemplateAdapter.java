/*
 * Loads template ads through S2STemplateAD, registered under "s2s_10". initAdapter copies the key,
 * uuid, size, layout type and result flag from the AdViewTemplateManager and looks up the template
 * listener, so it must run before handle(listener). handle then loads the ad with those sizes; a
 * non-null view received before the timeout signals success and is delivered as a one-element
 * list, while failures mark the result as returned and are forwarded to mListener.
 */
package com.yd.s2s;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.server.ad.template.S2STemplateAD;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewTemplateAdapter;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewTemplateManager;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class S2STemplateAdapter extends AdViewTemplateAdapter {
    protected int mWidth;
    protected int mHeight;
    protected int mLayoutType;
    protected AdViewTemplateListener mListener;

    private S2STemplateAD mS2STemplateAD = null;

    private static int networkType() {
        return 10;
    }

    public static void load(AdViewAdRegistry registry) {
        try {
            // Unlike the other adapters, a missing class is ignored without printing anything.
            if (Class.forName("com.server.ad.template.S2STemplateAD") != null)
                registry.registerClass("s2s_" + networkType(), S2STemplateAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * The no-argument form does nothing; loading starts from handle(listener).
     */
    @Override
    public void handle() {
    }

    @Override
    protected void initAdapter(final Context context, final AdViewManager adViewManager, final Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        key = (((AdViewTemplateManager) adViewManagerReference.get()).key);
        uuid = (((AdViewTemplateManager) adViewManagerReference.get()).uuid);
        mWidth = (((AdViewTemplateManager) adViewManagerReference.get()).width);
        mHeight = (((AdViewTemplateManager) adViewManagerReference.get()).height);
        mLayoutType = (((AdViewTemplateManager) adViewManagerReference.get()).layoutType);
        isResultReturn = (((AdViewTemplateManager) adViewManagerReference.get()).isResultReturn);
        // The listener is looked up by key plus "_template"; handle uses it rather than its own
        // argument.
        mListener = (AdViewTemplateListener) adViewManager.getAdInterface(key, "_template");
    }

    @Override
    public void handle(AdViewTemplateListener adViewTemplateListener) {

        if (mListener == null) {
            LogcatUtil.i("回调监听未初始化");
        } else if (activityRef == null) {
            mListener.onAdFailed(new YdError("未能获取到上下文"));
        } else {

            mS2STemplateAD = new S2STemplateAD(activityRef.get(), key, uuid, new OnYqAdListener() {
                @Override
                public void onAdClick(String entryId) {
                    if (mListener != null)
                        mListener.onAdClick(0, entryId);
                }

                @Override
                public void onAdFailed(YdError error) {
                    isResultReturn = true;
                    disposeError(error);
                }

                @Override
                public void onNativeAdReceived(List<AdInfoPoJo> adInfoPoJos) {
                }

                @Override
                public void onAdViewReceived(View view) {

                    // A null view is ignored without reporting a failure.
                    if (!isTimeout && null != view) {
                        if (null != mListener) {
                            // Success is signalled before the list is handed to the listener.
                            onSuccess();
                            List<View> list = new ArrayList<>();
                            list.add(view);
                            mListener.onReceived(list);
                        }

                    }
                }
            });
            mS2STemplateAD.loadAd(mWidth, mHeight, mLayoutType);
        }
    }

    @Override
    protected void disposeError(YdError error) {
        if (mListener != null) {
            mListener.onAdFailed(error);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is dropped; the ad object itself gets no destroy call.
        if (mS2STemplateAD != null) {
            mS2STemplateAD = null;
        }
    }

}
