/*
 * Base screen for proxy activities that builds a container layout with a shared title bar and a
 * content layout supplied by the subclass. It then wires the title bar buttons and hands control
 * to the subclass through initContent. Subclasses supply getLayoutResId and initContent. They may
 * override interceptBack and onContentClick to change back handling and clicks on other views.
 */
package com.prileLix.srsZKR.titlebar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldevia.proxy.yjyz.ProxyActivity;
import com.sdk.tools.utils.ResourceIdFinder;

public abstract class TitleBarActivity extends ProxyActivity implements View.OnClickListener {
    protected ViewGroup container;
    protected RelativeLayout titleBar;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected TextView titleText;
    protected ViewGroup content;

    @Override
    public void onCreate() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        container = (ViewGroup) inflater.inflate(ResourceIdFinder
                .getResourceId(getContext(), "layout", "yjyz_container"), null);
        int layoutResId = getLayoutResId();
        // A layout id of zero or less adds no content and leaves content null, so subclasses
        // returning such an id must not use it.
        if (layoutResId > 0) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content = (ViewGroup) inflater.inflate(layoutResId, null);
            container.addView(content, lp);
        }
        activity.setContentView(container);
        int sdk = android.os.Build.VERSION.SDK_INT;
        // A fresh style with its default fields is used, so the left button shows, the right one
        // is INVISIBLE (hidden but still taking space) and no title is set because titleResName is
        // null.
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBar = (RelativeLayout) findViewByResName("yjyz_title_bar_container");
        leftButton = (ImageView) findViewByResName("yjyz_title_bar_left");
        leftButton.setOnClickListener(this);
        rightButton = (ImageView) findViewByResName("yjyz_title_bar_right");
        rightButton.setOnClickListener(this);
        titleText = (TextView) findViewByResName("yjyz_title_bar_center");
        if (titleBarStyle.showLeft) {
            leftButton.setVisibility(ViewGroup.VISIBLE);
        } else {
            leftButton.setVisibility(ViewGroup.GONE);
        }
        if (titleBarStyle.showRight) {
            rightButton.setVisibility(ViewGroup.VISIBLE);
        } else {
            rightButton.setVisibility(ViewGroup.INVISIBLE);
        }
        // The title is replaced only when the style names a string resource that resolves to an id
        // above zero; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(titleBarStyle.titleResName)) {
            int titleResId = ResourceIdFinder.getResourceId(getContext(), "string", titleBarStyle.titleResName);
            if (titleResId > 0) {
                titleText.setText(titleResId);
            }
        }
        // Called last so subclasses can use the title bar views and content found above.
        initContent();
    }

    protected abstract int getLayoutResId();

    protected abstract void initContent();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button finishes the activity unless interceptBack returns true, right-button
        // clicks are ignored here, and clicks from other views that use this activity as their
        // listener go to onContentClick.
        if (id == leftButton.getId()) {
            if (!interceptBack()) {
                finish();
            }
        } else if (id != rightButton.getId()) {
            onContentClick(v);
        }
    }

    protected boolean interceptBack() {
        return false;
    }

    protected void onContentClick(View v) {
    }

    protected final class TitleBarStyle {
        public boolean showLeft = true;
        public boolean showRight = false;
        public String titleResName;
    }
}
