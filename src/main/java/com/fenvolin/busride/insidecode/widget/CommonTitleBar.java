/*
 * Title bar view that inflates a shared layout into itself, reads its title and optional right
 * icon from XML attributes, and makes the back icon call onBackPressed on the hosting activity.
 * The attributes must be read before initView runs, because initView applies them. Public setters
 * then change the title or add right-hand text, an icon and click listeners, and each looks the
 * child view up again on every call.
 */
package com.fenvolin.busride.insidecode.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.AppResource;
import com.fenvolin.busride.insidecode.R;

/**
 * 通用的TitleBar
 */
public class CommonTitleBar extends LinearLayout {

    private String titleText;
    /**
     * -1 means no right icon, and both constructors must set it before initView checks it.
     */
    private int rightIconRes;

    /**
     * This constructor reads no attributes, so the title starts empty and no right icon is set.
     */
    public CommonTitleBar(Context context) {
        super(context);
        rightIconRes = -1;
        initView(context);
    }

    public CommonTitleBar(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the title string and index 1 the right-icon resource. The array is recycled
        // once both have been read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResource.Styleables.CommonTitleBar);
        titleText = attributes.getString(0);
        rightIconRes = attributes.getResourceId(1, -1);
        attributes.recycle();
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar, this, true);
        TextView title = findViewById(R.id.tv_title);
        title.setText(titleText);
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Back works only when the context is an Activity itself; a wrapping context makes
                // the tap do nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        ImageView rightImage = findViewById(R.id.iv_right);
        // Without an icon the right image keeps the visibility the layout gives it.
        if (rightIconRes != -1) {
            rightImage.setImageResource(rightIconRes);
            rightImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the view changes; the titleText field keeps the value read at construction.
     */
    public void setTitle(String text) {
        TextView title = findViewById(R.id.tv_title);
        title.setText(text);
    }

    public void setRightText(String text, OnClickListener listener) {
        TextView titleBarRightText = findViewById(R.id.iv_title_bar_right_text);
        titleBarRightText.setText(text);
        titleBarRightText.setVisibility(VISIBLE);
        // A null listener leaves any earlier listener on the text in place.
        if (listener != null) {
            titleBarRightText.setOnClickListener(listener);
        }
    }

    public void setRightIcon(int res) {
        ImageView rightImage = findViewById(R.id.iv_right);
        rightImage.setImageResource(res);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * The icon's listener is separate from setRightIcon, so the two calls can be made in either
     * order.
     */
    public void setRightListener(OnClickListener listener) {
        findViewById(R.id.iv_right).setOnClickListener(listener);
    }
}
