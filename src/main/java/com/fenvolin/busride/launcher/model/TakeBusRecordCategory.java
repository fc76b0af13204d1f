/*
 * Groups ride records under one name and exposes them as a single flat sequence. Position 0 is the
 * name string and positions 1 onward are the records, so getItemCount and getItem must keep the
 * same one-slot offset.
 */
package com.fenvolin.busride.launcher.model;

import com.fenvolin.busride.launcher.net.model.TakeBusRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车记录分类，第0项为分类名
 */

public class TakeBusRecordCategory {

    private List<TakeBusRecord> mCategoryItem;

    private String mCategoryName;

    public TakeBusRecordCategory(String categoryName) {
        mCategoryItem = new ArrayList<>();
        mCategoryName = categoryName;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public void addItem(TakeBusRecord item) {
        mCategoryItem.add(item);
    }

    /**
     * Returns the String name at position 0 and a TakeBusRecord otherwise; for example, position 3
     * reads record index 2.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return mCategoryName;
        }
        return mCategoryItem.get(position - 1);
    }

    /**
     * Counts the name slot too, so a category with no records still reports 1.
     */
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }
}
