/*
 * Static helpers that format and parse date strings with SimpleDateFormat, building a new
 * formatter on every call.
 */
package com.fenvolin.busride.insidecode.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化工具类
 */
public class DateFormatUtils {

    /**
     * 时间戳 格式化
     */
    public static String formatTimestamp(String timestamp, String format) {
        if (!TextUtils.isEmpty(timestamp)) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
            // The timestamp is read as epoch milliseconds; a non-numeric string makes Long.valueOf
            // throw, and that exception is not caught here.
            return mSimpleDateFormat.format(new Date(Long.valueOf(timestamp)));
        } else {
            return "";
        }
    }

    /**
     * 日期格式转换
     */
    public static String convertDateFormat(String orginTimeStr,
                                           String srcFormat, String dstFormat) {
        // 置换下时间格式
        final SimpleDateFormat sdServer = new SimpleDateFormat(
                srcFormat, Locale.CHINA);
        final SimpleDateFormat sdDst = new SimpleDateFormat(dstFormat,
                Locale.CHINA);
        // Stays empty if the source string does not parse with srcFormat, so callers get "" rather
        // than an exception.
        String dst = "";
        try {
            dst = sdDst.format(sdServer.parse(orginTimeStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dst;
    }

    /**
     * 日期/时分 转换为 秒
     */
    public static Long parseDateToSeconds(String dateTimeStr, String format) {
        Long dateSeconds = 0L;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = formatter.parse(dateTimeStr);
            // Milliseconds are truncated to whole seconds, and any failure returns 0. Unlike the
            // other methods, this formatter uses the default locale.
            dateSeconds = date.getTime()/1000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateSeconds;
    }
}
