/*
 * Common shape for a native ad from any source: shared display fields plus abstract hooks that
 * each source implements. Callers bind the container and the click views, then call render;
 * GdtPojoTransfer reads the views stored by the binds when render runs.
 */
package com.yd.common.pojo;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 原生广告对象
 */
public abstract class YdNativePojo {
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public String uuid;
    public boolean isReportExposure;
    public String appPage;
    public String acType;
    public String btnText;
    public String source;

    public abstract void bindViewGroup(ViewGroup viewGroup);

    public abstract void bindClickViews(List<View> clickViews);

    public abstract void render();

    public abstract void clickAD(View view);

    public abstract void reportDisplay();

    public abstract void manualReportClick(View view);
}
