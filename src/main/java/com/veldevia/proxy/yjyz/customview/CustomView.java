/*
 * Collects body views, title views and a loading view through chained calls, then packs them into
 * a CustomViewContent for a subclass's doAdd, along with an optional click listener. The self type
 * PV makes each chained call return the concrete subclass. The add... calls must come before add,
 * because add reads the fields at that moment.
 */
package com.veldevia.proxy.yjyz.customview;

import android.view.View;

import com.veldevia.proxy.yjyz.callback.CustomViewClickListener;

import java.util.List;

public abstract class CustomView<PV extends CustomView<PV>> {
    private PV self;
    private List<View> bodyViewList;
    private List<View> titleViewList;
    private View loadingView;

    @SuppressWarnings("unchecked")
    public CustomView() {
        // The unchecked cast holds only when the subclass declares itself as PV, as in X extends
        // CustomView<X>.
        self = (PV) this;
    }


    public PV addBodyViews(List<View> bodyViewList) {
        this.bodyViewList = bodyViewList;
        return self;
    }

    public PV addTitleViews(List<View> titleViewList) {
        this.titleViewList = titleViewList;
        return self;
    }


    public PV addLoadingViews(View loadingView) {
        this.loadingView = loadingView;
        return self;
    }


    public void add(CustomViewClickListener customViewClickListener) {
        CustomViewContent content = new CustomViewContent();
        content.setBodyViewList(this.bodyViewList);
        content.setTitleViewList(this.titleViewList);
        content.setLoadingView(this.loadingView);
        this.doAdd(content, customViewClickListener);

    }

    public void add() {
        // Passes a null listener, so doAdd implementations must accept null.
        this.add(null);
    }

    /**
     * 添加自定义view 到页面
     */
    protected abstract void doAdd(CustomViewContent customViewContent, CustomViewClickListener customViewClickListener);
}
