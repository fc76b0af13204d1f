/*
 * Wraps one timestamp string and builds its year-month label on first request, caching it for
 * later calls, while always reporting type 1.
 */
package com.fenvolin.busride.insidecode.date;

import android.text.TextUtils;

import com.fenvolin.busride.insidecode.utils.DateFormatUtils;

public class YearMonthItem implements DisplayItem {


    private String dateText;

    private String cachedYearMonth;

    public YearMonthItem(String dateText) {
        this.dateText = dateText;
    }


    @Override
    public String getYearAndMonthData() {
        // An empty conversion result is not kept, so the conversion runs again on each call until
        // it yields text.
        if(TextUtils.isEmpty(cachedYearMonth)) {
            cachedYearMonth = DateFormatUtils.convertDateFormat(dateText, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
        }
        return cachedYearMonth;
    }

    @Override
    public int getType() {
        return 1;
    }
}
