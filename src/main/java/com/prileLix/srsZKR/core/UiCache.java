/*
 * Keeps, for the whole process, the UI parts the host app hands in: two lists of views, each
 * paired with a click listener, plus one custom view and an SdkInitializer config. Setters replace
 * the stored references, and clear() drops all of them at once. Values therefore stay in place
 * across screens until clear is called.
 */
package com.prileLix.srsZKR.core;

import android.view.View;

import com.aldavio.core.SdkInitializer;
import com.aldavio.core.ViewClickListener;

import java.util.List;

public class UiCache {
    /**
     * volatile so that double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile UiCache instance;

    private List<View> mainViews;
    private List<View> extraViews;
    private View customView;
    private ViewClickListener mainListener;
    private ViewClickListener extraListener;
    private SdkInitializer.Config customConfig;

    private boolean ready;

    private UiCache() {
    }

    public static UiCache getInstance() {
        if (instance == null) {
            synchronized (UiCache.class) {
                if (instance == null) {
                    instance = new UiCache();
                }
            }
        }
        return instance;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through here.
     */
    public final void setViews(List<View> views, ViewClickListener listener) {
        this.mainViews = views;
        this.mainListener = listener;
    }

    public final void setExtraViews(List<View> views, ViewClickListener listener) {
        this.extraViews = views;
        this.extraListener = listener;
    }

    public final void setCustomView(View view) {
        this.customView = view;
    }

    public final List<View> getMainViews() {
        return mainViews;
    }

    public final List<View> getExtraViews() {
        return extraViews;
    }

    public final ViewClickListener getMainListener() {
        return this.mainListener;
    }

    public final ViewClickListener getExtraListener() {
        return this.extraListener;
    }

    public final View getCustomView() {
        return this.customView;
    }

    /**
     * Resets every reference field to null but leaves ready untouched.
     */
    public final void clear() {
        this.mainViews = null;
        this.customView = null;
        this.extraViews = null;
        this.extraListener = null;
        this.mainListener = null;
        this.customConfig = null;
    }

    public final SdkInitializer.Config getCustomConfig() {
        return customConfig;
    }

    public final void setCustomConfig(SdkInitializer.Config config) {
        this.customConfig = config;
    }

    public final boolean isReady() {
        return ready;
    }
}
