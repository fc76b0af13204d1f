/*
 * Title bar built in code as three TextViews in a RelativeLayout: a back button on the left, a
 * centred title and a right button. The back button finishes the page only when the bar's context
 * is an Activity, so in any other context a tap does nothing. The right button starts hidden with
 * the text "筛选" and becomes visible once setRightListener is called; setTitle changes only the
 * title text.
 */
package com.fenvolin.busride.launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回（结束当前页面）、居中标题、右侧按钮（有监听时显示）
 */
public class CommonTitleBar extends RelativeLayout {
    private final TextView mTvTitle;
    private final TextView mTvRight;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so the touch area differs between screen densities.
        back.setPadding(30, 0, 30, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // MATCH_PARENT height makes the whole height of the bar tappable for the back button.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        mTvTitle = new TextView(context);
        // The size 17 is taken in sp, the TextView default unit.
        mTvTitle.setTextSize(17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, titleParams);

        mTvRight = new TextView(context);
        mTvRight.setText("筛选");
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setPadding(30, 0, 30, 0);
        mTvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mTvRight, rightParams);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Passing null still shows the button, which then does nothing on tap.
     */
    public void setRightListener(OnClickListener listener) {
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setOnClickListener(listener);
    }
}
