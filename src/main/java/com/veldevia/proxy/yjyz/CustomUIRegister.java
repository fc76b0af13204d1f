/*
 * Hands a caller-made loading view to the shared UiCache instance through setCustomView.
 */
package com.veldevia.proxy.yjyz;

import android.view.View;

import com.prileLix.srsZKR.core.UiCache;

public final class CustomUIRegister {

    /**
     * 授权页上的自定义加载视图
     */
    public static void setCustomizeLoadingView(View loadingView) {
        UiCache.getInstance().setCustomView(loadingView);
    }
}
