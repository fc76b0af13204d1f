/*
 * Builds a splash-ad request from the caller's settings and hands it to AdViewSpreadManager once
 * the context, key, container and listener pass their checks. The Builder gathers the values, and
 * build() passes them to the private constructor. Channel, user and city are not kept in the
 * builder: they go straight into static CommonUtil fields. requestSpread() validates the values,
 * makes the container visible, and then either reports failure followed by close, or creates a
 * fresh manager and starts the request. destroy() drops the context and container and tears down
 * the manager, so requestSpread() must not be called after it.
 */
package com.yd.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.base.manager.AdViewSpreadManager;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;

import java.lang.ref.WeakReference;

public class YdSpread {

    private String mKey;
    /**
     * Held weakly so this object does not keep the Activity alive; get() returns null once it is
     * collected.
     */
    private WeakReference<Context> mContextRef;
    private RelativeLayout mContainer;
    private View.OnClickListener mSkipOnClickListener;
    private AdViewSpreadListener mAdViewSpreadListener;
    /**
     * Null until a request gets past every check, and null again after destroy().
     */
    private AdViewSpreadManager mSpreadManager;

    /**
     * Only the Builder calls this, and nothing is checked here; every check waits for
     * requestSpread().
     */
    private YdSpread(WeakReference<Context> contextRef, String key,
                     RelativeLayout container, View.OnClickListener skipOnClickListener,
                     AdViewSpreadListener adViewSpreadListener) {
        mContextRef = contextRef;
        mKey = key;
        mContainer = container;
        mAdViewSpreadListener = adViewSpreadListener;
        mSkipOnClickListener = skipOnClickListener;

    }

    public void requestSpread() {
        Context context = mContextRef.get();
        // A collected Activity gives null, which also fails instanceof, but with no context no
        // toast can be shown, so the method just returns.
        if (!(context instanceof Activity)) {
            if (context != null) {
                Toast.makeText(context, "请传入持有Activity引用的Context", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Reached only with a live Activity, so the toast below always has a usable context.
        if (TextUtils.isEmpty(mKey) || mContainer == null || mAdViewSpreadListener == null) {
            Toast.makeText(mContextRef.get(), "参数不齐全", Toast.LENGTH_SHORT).show();
            return;
        }

        // The container is shown before the network check, so it stays visible even when the
        // request fails below.
        mContainer.setVisibility(View.VISIBLE);

        try {
            // "0" means no network connection
            if ("0".equals(DeviceUtil.getNetworkType())) {
                // Both failure paths call onAdFailed and then onAdClose, in that order.
                mAdViewSpreadListener.onAdFailed(new YdError(0, "无网络连接"));
                mAdViewSpreadListener.onAdClose();
                return;

            }
            // A new manager is made for each request that gets this far.
            mSpreadManager = new AdViewSpreadManager();
            mSpreadManager.request(mContextRef, mKey, mContainer, mSkipOnClickListener, mAdViewSpreadListener);
        } catch (Exception e) {
            // Any exception, including one from the manager, is reported with code 0 and the
            // exception's message, which can be null.
            mAdViewSpreadListener.onAdFailed(new YdError(0, e.getMessage()));
            mAdViewSpreadListener.onAdClose();
        }
    }

    public void destroy() {
        mContextRef = null;
        mContainer = null;
        if (mSpreadManager != null) {
            mSpreadManager.destroy();
            mSpreadManager = null;
        }
    }


    public static class Builder {

        private String key;
        private WeakReference<Context> contextRef;
        private RelativeLayout container;
        private View.OnClickListener skipListener;
        private AdViewSpreadListener spreadListener;

        /**
         * Wraps the context weakly right away; no other setter is required before build().
         */
        public Builder(Context context) {
            contextRef = new WeakReference<>(context);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * Writes a process-wide static, so it also affects every other ad type built later; null
         * or empty input leaves the earlier value in place.
         */
        public Builder setChannelId(String channelId) {
            if (!TextUtils.isEmpty(channelId)) {
                CommonUtil.channelId = channelId;
            }
            return this;
        }

        /**
         * Same rule as setChannelId: a shared static, and empty input is ignored.
         */
        public Builder setUserId(String vuid) {
            if (!TextUtils.isEmpty(vuid)) {
                CommonUtil.vuid = vuid;
            }
            return this;
        }

        public Builder setCityCode(String cityCode) {
            if (!TextUtils.isEmpty(cityCode)) {
                CommonUtil.cityCode = cityCode;
            }
            return this;
        }

        public Builder setContainer(RelativeLayout container) {
            this.container = container;
            return this;
        }

        public Builder setSkipOnClickListener(View.OnClickListener skipListener) {
            this.skipListener = skipListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener spreadListener) {
            this.spreadListener = spreadListener;
            return this;
        }


        /**
         * Does no validation, so missing values only show up when requestSpread() runs.
         */
        public YdSpread build() {
            return new YdSpread(contextRef, key, container, skipListener, spreadListener);
        }
    }
}
