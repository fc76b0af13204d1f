/*
 * Carries the body views, title views and loading view from CustomView.add to a doAdd
 * implementation. The setters store the given lists as they are, and any field left unset reads
 * back as null.
 */
package com.veldevia.proxy.yjyz.customview;

import android.view.View;

import java.util.List;

public class CustomViewContent {
    private List<View> bodyViewList;
    private List<View> titleViewList;
    private View loadingView;

    public List<View> getBodyViewList() {
        return bodyViewList;
    }

    public void setBodyViewList(List<View> bodyViewList) {
        this.bodyViewList = bodyViewList;
    }

    public List<View> getTitleViewList() {
        return titleViewList;
    }

    public void setTitleViewList(List<View> titleViewList) {
        this.titleViewList = titleViewList;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }
}
