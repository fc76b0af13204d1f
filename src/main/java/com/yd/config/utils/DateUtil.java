/*
 * Formats today's date in the device's default time zone as year-month-day.
 */
package com.yd.config.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 当天日期，如 2019-06-01
     */
    public static String getCurrentTimeByDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
