/*
 * Stand-in for the GDT ad SDK (com.qq.e, not served): a plain ad network that answers each load on
 * the main thread with a plain ad built from the request (a view labelled with the position id),
 * or no fill (onNoAD) when the request has no position id.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NativeUnifiedADData {
    private final String label;
    private NativeADEventListener listener;
    private boolean exposed;

    NativeUnifiedADData(String label) {
        this.label = label;
    }

    public String getTitle() {
        return label;
    }

    public String getDesc() {
        return label;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Clicks on the click views are reported; the exposure once the container is on screen. */
    public void bindAdToView(Context context, final ViewGroup container, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
            }
        }
        if (container != null) {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (container.isAttachedToWindow()) {
                expose();
            }
        }
    }

    private void expose() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }

    public void setVideoMute(boolean mute) {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
