// Stand-in for the antui widget library's AUSegment: a row of tabs built from ItemCategory; a tap
// selects the tab and calls the TabSwitchListener with its index and category id.
package com.alipay.mobile.antui.segement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.model.ItemCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * init replaces all tabs and selects tab 0. A tap selects its tab, then reports the index and
 * category id to the listener if one is set. Tabs wrap their text by default;
 * setDivideAutoSize(false) gives them equal weighted widths.
 */
public class AUSegment extends LinearLayout {
    public interface TabSwitchListener {
        void onTabClick(int index, String categoryId);
    }

    private final List<ItemCategory> mItems = new ArrayList<>();
    private TabSwitchListener mListener;
    private boolean mDivideAutoSize = true;

    public AUSegment(Context context) {
        this(context, null);
    }

    public AUSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(List<ItemCategory> items) {
        mItems.clear();
        mItems.addAll(items);
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(mItems.get(i).categoryname);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentSelTab(index);
                    if (mListener != null) {
                        mListener.onTabClick(index, mItems.get(index).categoryId);
                    }
                }
            });
            addView(tab, mDivideAutoSize
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setCurrentSelTab(0);
    }

    public void setDivideAutoSize(boolean autoSize) {
        mDivideAutoSize = autoSize;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(autoSize
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setTabSwitchListener(TabSwitchListener listener) {
        mListener = listener;
    }

    public void setCurrentSelTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
