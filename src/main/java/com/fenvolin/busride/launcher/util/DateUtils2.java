/*
 * Formats timestamps and parses date strings with SimpleDateFormat under Locale.CHINA. Each call
 * builds a new formatter, so no formatter is shared between threads.
 */
package com.fenvolin.busride.launcher.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static final String DATETIME = "yyyy-MM-dd HH:mm";
    public static final String YEARMONTHDAY24 = "yyyy-MM-dd";
    public static final String HOURMIN24 = "HH:mm";

    public static String formatDateTime(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATETIME, Locale.CHINA);
        return dateFormat.format(new Date(timestamp));
    }


    public static String formatTime(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(HOURMIN24, Locale.CHINA);
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Formats a timestamp relative to the start of today: time of day for today,
     * "昨日"/"前日" for the two days before, otherwise month and day.
     */
    public static String formatRelativeTime(long time) {

        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);

        // Start of today: subtract the hours, minutes and seconds elapsed so far, in milliseconds.
        // At 14:30:15 that is (14*3600 + 30*60 + 15) * 1000 = 52,215,000. The largest possible
        // value, 86,399,000, fits in an int, so the product does not overflow.
        long currentDay = curTime -
                (date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds()) * 1000;


        String relativeTime;
        if (time >= currentDay) {
            // The pattern letter a prints the locale's AM/PM marker before the 24-hour time.
            relativeTime = "a HH:mm";
            Date date1 = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(relativeTime, Locale.CHINA);
            return simpleDateFormat.format(date1);
        } else {
            // Each earlier day boundary lies 86,400,000 ms (24 hours) before the one after it.
            long yesterday = currentDay - 1000 * 60 * 60 * 24;
            if (time >= yesterday) {
                return "昨日 " + formatTime(time);
            } else {
                yesterday -= 1000 * 60 * 60 * 24;
                if (time >= yesterday) {
                    return "前日 " + formatTime(time);
                } else {
                    // Anything before the start of the day before yesterday shows month, day and
                    // time, without the year; any future time falls into the today branch above.
                    relativeTime = "MM月dd日 HH:mm";
                    Date date1 = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(relativeTime, Locale.CHINA);
                    return simpleDateFormat.format(date1);
                }
            }
        }
    }

    public static long parseToMillis(String timeString, String pattern) throws ParseException {
        Date parsedDate = parseDate(timeString, pattern);
        return parsedDate == null ? 0 : getTimeMillis(parsedDate);
    }

    public static Date parseDate(String timeString, String pattern) throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);

        // Throws ParseException when the start of timeString does not match the pattern.
        return simpleDateFormat.parse(timeString);
    }


    public static long getTimeMillis(Date date) {
        return date.getTime();
    }

    public static String formatTimestamp(String nwtimestamp, String dateFormat) {
        // A null or empty string yields an empty result; a non-numeric string makes Long.valueOf
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(nwtimestamp)) {
            SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat, Locale.CHINA);
            return dateFormat1.format(new Date(Long.valueOf(nwtimestamp)));
        }
        return "";
    }

    public static String formatMillisWithPattern(long millis, String pattern) {
        // String.valueOf of a long is never empty, so this always formats; 0 gives a date in 1970.
        return formatTimestamp(String.valueOf(millis), pattern);
    }
}
