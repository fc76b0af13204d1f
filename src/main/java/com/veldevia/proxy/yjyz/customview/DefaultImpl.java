/*
 * Hands the custom views to the shared UiCache: body views and title views get the same click
 * listener, and an optional loading view is registered separately.
 */
package com.veldevia.proxy.yjyz.customview;

import com.prileLix.srsZKR.core.UiCache;
import com.veldevia.proxy.yjyz.callback.CustomViewClickListener;

/**
 * 把自定义视图交给授权页：正文视图与标题栏视图共用一个点击回调
 */
public class DefaultImpl extends CustomViewImpl<DefaultImpl> {

    @Override
    protected void doAdd(CustomViewContent content, CustomViewClickListener listener) {
        UiCache.getInstance().setViews(content.getBodyViewList(), listener);
        UiCache.getInstance().setExtraViews(content.getTitleViewList(), listener);
        // A null loading view skips setCustomView.
        if (content.getLoadingView() != null) {
            UiCache.getInstance().setCustomView(content.getLoadingView());
        }
    }
}
