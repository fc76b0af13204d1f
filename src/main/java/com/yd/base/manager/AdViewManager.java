/*
 * Chooses an advertiser Ration, asks AdViewAdapter for an adapter for it, and falls back through
 * the remaining Rations in order. It can also build a synthetic s2s Ration. Listeners live in one
 * map keyed by key plus suffix, and requestAd looks them up with the manager's key field.
 * getRation must run before requestAd for rollover to use that list. destroy releases the adapter
 * and the rollover list.
 */
package com.yd.base.manager;

import android.content.Context;
import android.os.Handler;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewAdapter;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.adapter.AdViewTemplateAdapter;
import com.yd.base.interfaces.AdViewListener;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.common.helper.CommLayoutHelper;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.gdt.GdtBannerAdapter;
import com.yd.gdt.GdtInterstitialAdapter;
import com.yd.gdt.GdtNativeAdapter;
import com.yd.s2s.S2SNativeAdapter;
import com.yd.s2s.S2SRewardVideoAdapter;
import com.yd.s2s.S2SScreenAdapter;
import com.yd.s2s.S2SSplashAdapter;
import com.yd.s2s.S2STemplateAdapter;
import com.yd.tt.TtBannerAdapter;
import com.yd.tt.TtDrawVideoAdapter;
import com.yd.tt.TtFullVideoAdapter;
import com.yd.tt.TtInterstitialAdapter;
import com.yd.tt.TtNativeAdapter;
import com.yd.tt.TtSpreadAdapter;
import com.yd.tt.TtTemplateAdapter;
import com.yd.tt.TtVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告管理基类：流量主选择与轮换、适配器请求、S2S兜底、回调监听登记
 */
public class AdViewManager {

    static {
        // 渠道注册：各适配器按所在SDK是否存在自行登记
        AdViewAdRegistry registry = AdViewAdRegistry.getInstance();
        // Runs once when the class is initialised, so the registry is filled before any manager
        // instance requests an ad.
        GdtBannerAdapter.load(registry);
        GdtInterstitialAdapter.load(registry);
        GdtNativeAdapter.load(registry);
        TtBannerAdapter.load(registry);
        TtDrawVideoAdapter.load(registry);
        TtFullVideoAdapter.load(registry);
        TtInterstitialAdapter.load(registry);
        TtNativeAdapter.load(registry);
        TtSpreadAdapter.load(registry);
        TtTemplateAdapter.load(registry);
        TtVideoAdapter.load(registry);
        S2SNativeAdapter.load(registry);
        S2SRewardVideoAdapter.load(registry);
        S2SScreenAdapter.load(registry);
        S2SSplashAdapter.load(registry);
        S2STemplateAdapter.load(registry);
    }

    /**
     * Held weakly so the manager does not keep a Context alive; once it is collected, each request
     * method here reports failure.
     */
    public WeakReference<Context> contextRef;
    public String key;
    public String uuid;
    public boolean isResultReturn;
    /**
     * 拉取超时（毫秒）
     */
    protected int maxTimeoutMs = 5 * 1000;
    protected AdViewAdapter adViewAdapter;
    protected Handler mainHandler;
    protected Runnable mainScreenRunnable;
    protected CommLayoutHelper commLayoutHelper;
    /**
     * 待轮换的流量主
     */
    protected List<Ration> rollverList;

    /**
     * Keys are key plus suffix concatenated; a second setAdListener with the same combined string
     * replaces the first.
     */
    private HashMap<String, AdViewListener> listenerMap = new HashMap<>();

    /**
     * 取第一个流量主，其余按顺序留作轮换
     */
    protected Ration getRation(List<Ration> rations) {
        // Returns before touching rollverList, so an earlier rollover list survives a null or
        // empty input.
        if (rations == null || rations.size() == 0) {
            return null;
        }
        // Example: [A, B, C] returns A and leaves [B, C]; the copy keeps later removals from
        // altering the caller's list.
        rollverList = new ArrayList<>(rations.subList(1, rations.size()));
        return rations.get(0);
    }

    /**
     * 取下一个轮换的流量主，没有时返回null
     */
    protected Ration getRollover() {
        if (rollverList == null || rollverList.size() == 0) {
            return null;
        }
        return rollverList.remove(0);
    }

    public void resetRollover() {
        rollverList = null;
    }

    /**
     * 按流量主请求广告，未注册的渠道轮换下一个
     */
    protected void requestAd(Ration ration, String suffix) {
        // Uses the field key, not a parameter, so the listener must be registered with
        // setAdListener under this key and suffix.
        AdViewListener listener = getAdInterface(key, suffix);
        Context context = contextRef == null ? null : contextRef.get();
        // No ration or no live Context ends with one failure; rollover is not tried.
        if (ration == null || context == null) {
            if (listener != null) {
                listener.onAdFailed(new YdError("未能获取到广告主信息"));
            }
            return;
        }
        adViewAdapter = AdViewAdapter.handleAd(context, this, ration);
        if (adViewAdapter != null) {
            adViewAdapter.handle();
        } else {
            // Example: A has no adapter and B does, so B is tried next and handled. If all Rations
            // fail this way, the message names the last typeKey tried; recursion depth equals the
            // rollovers consumed.
            Ration next = getRollover();
            if (next != null) {
                requestAd(next, suffix);
            } else if (listener != null) {
                listener.onAdFailed(new YdError("未找到广告渠道" + ration.typeKey));
            }
        }
    }

    protected void requestNativeAd(Ration ration, AdViewNativeListener listener) {
        Context context = contextRef == null ? null : contextRef.get();
        adViewAdapter = (ration == null || context == null) ? null : AdViewAdapter.handleAd(context, this, ration);
        // Native and template requests do not roll over: a null ration or Context gives a null
        // adapter, which fails the instanceof check, as does an adapter of another kind.
        if (adViewAdapter instanceof AdViewNativeAdapter) {
            ((AdViewNativeAdapter) adViewAdapter).handle(listener);
        } else if (listener != null) {
            listener.onAdFailed(new YdError("未找到广告渠道" + (ration == null ? "" : ration.typeKey)));
        }
    }

    protected void requestTemplateAd(Ration ration, AdViewTemplateListener listener) {
        Context context = contextRef == null ? null : contextRef.get();
        adViewAdapter = (ration == null || context == null) ? null : AdViewAdapter.handleAd(context, this, ration);
        if (adViewAdapter instanceof AdViewTemplateAdapter) {
            ((AdViewTemplateAdapter) adViewAdapter).handle(listener);
        } else if (listener != null) {
            listener.onAdFailed(new YdError("未找到广告渠道" + (ration == null ? "" : ration.typeKey)));
        }
    }

    /**
     * 没有自采广告时请求saas端广告
     */
    protected void doS2sMode(String suffix) {
        // Example: _video maps to type 5, giving typeKey s2s_5; rollverList is left as is, so an
        // unresolved s2s adapter moves on to any remaining Rations.
        requestAd(s2sRation(s2sType(suffix)), suffix);
    }

    protected void doS2sNative(AdViewNativeListener listener) {
        // Fixed type 3 here and 10 below; 10 is also what s2sType gives for _template.
        requestNativeAd(s2sRation(3), listener);
    }

    protected void doS2sTemplate(AdViewTemplateListener listener) {
        requestTemplateAd(s2sRation(10), listener);
    }

    /**
     * The synthetic Ration has one AdPlace whose only set field is the type, as a string.
     */
    private static Ration s2sRation(int type) {
        Ration ration = new Ration();
        ration.name = "s2s";
        ration.typeKey = "s2s_" + type;
        ration.adplaces = new ArrayList<>();
        AdPlace adPlace = new AdPlace();
        adPlace.type = String.valueOf(type);
        ration.adplaces.add(adPlace);
        return ration;
    }

    private static int s2sType(String suffix) {
        // suffix must be non-null, as a switch on a null String throws NullPointerException; an
        // unknown suffix gives 0 and so typeKey s2s_0.
        switch (suffix) {
            case "_banner":
                return 1;
            case "_interstitial":
                return 2;
            case "_video":
                return 5;
            case "_spread":
                return 7;
            case "_icon":
                return 8;
            case "_template":
                return 10;
            case "_draw_video":
                return 12;
            case "_screen":
                return 99;
            default:
                return 0;
        }
    }

    public void setAdListener(String key, String suffix, AdViewListener listener) {
        listenerMap.put(key + suffix, listener);
    }

    public AdViewListener getAdInterface(String key, String suffix) {
        return listenerMap.get(key + suffix);
    }

    public void destroy() {
        // Destroys only the latest adapter; listeners stay registered, and a second call finds the
        // adapter already null.
        if (adViewAdapter != null) {
            adViewAdapter.destroy();
            adViewAdapter = null;
        }
        resetRollover();
    }
}
