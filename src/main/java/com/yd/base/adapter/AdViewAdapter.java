/*
 * Base for ad adapters that a reflective factory builds. handleAd looks up the class registered
 * for the ration's typeKey and creates it through its public no-argument constructor. It then
 * stores the manager and ration with setParameters and runs initAdapter, which subclasses use to
 * copy settings from the manager. A subclass then starts its request in handle(), and onSuccess
 * marks the result as returned and asks the manager to reset its rollover. requestTimeout sets the
 * timeout flag and destroy clears it.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.Ration;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * AdViewAdapter
 */
public abstract class AdViewAdapter {
    /**
     * 流量主信息
     */
    protected Ration ration;
    protected String key;
    protected boolean isResultReturn;
    protected boolean isTimeout;
    protected String uuid;

    /**
     * 传递的参数
     */
    protected WeakReference<Activity> activityRef;
    /**
     * 广告管理类
     */
    protected SoftReference<AdViewManager> adViewManagerReference;

    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {

    }

    /**
     * 外部传递的参数
     *
     * @param adViewManager 广告管理类
     * @param ration        流量主信息
     */
    protected void setParameters(AdViewManager adViewManager, Ration ration) {
        // Held softly, so code that reads it must allow get() to return null; onSuccess checks for
        // that.
        this.adViewManagerReference = new SoftReference<>(adViewManager);
        this.ration = ration;
    }

    /**
     * 获取适配器 -- 工厂模式
     *
     * @param context     上下文
     * @param adViewManager 广告管理类
     * @param ration        流量信息
     */
    private static AdViewAdapter getAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        // ration must not be null; an unregistered typeKey gives null and no adapter is created.
        Class<? extends AdViewAdapter> adviewClass = AdViewAdRegistry.getInstance().adapterClassForAdType(ration.typeKey);
        if (adviewClass != null) {
            return getNetworkAdapter(context, adviewClass, adViewManager, ration);
        }
        return null;
    }

    /**
     * 反射创建适配器类
     *
     * @param context     上下文
     * @param adapterIn   适配器类
     * @param adViewManager 广告管理类
     * @param ration        流量信息
     */
    private static AdViewAdapter getNetworkAdapter(Context context, Class<? extends AdViewAdapter> adapterIn, AdViewManager adViewManager,
                                                   Ration ration) {
        AdViewAdapter result = null;
        try {
            Constructor<? extends AdViewAdapter> constructor = adapterIn.getConstructor();
            result = constructor.newInstance();
            // setParameters has to run before initAdapter, because subclass initAdapter methods
            // read the manager back through adViewManagerReference.
            result.setParameters(adViewManager, ration);
            result.initAdapter(context, adViewManager, ration);
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 处理广告
     *
     * @return 适配器，未注册时为null
     */
    public static AdViewAdapter handleAd(Context context, AdViewManager adViewManager, Ration ration) {
        return getAdapter(context, adViewManager, ration);
    }

    /**
     * 处理广告
     */
    public abstract void handle();

    /**
     * 广告成功，标记结果已返回并重置轮换
     */
    protected void onSuccess() {
        isResultReturn = true;
        if (adViewManagerReference != null && adViewManagerReference.get() != null) {
            adViewManagerReference.get().resetRollover();
        }
    }

    public void destroy() {
        isTimeout = false;
    }

    public void resume() {

    }

    public void requestTimeout() {
        isTimeout = true;
    }
}
