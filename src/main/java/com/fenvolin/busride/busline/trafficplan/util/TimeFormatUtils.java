/*
 * Turns a count of seconds or a Date into short display text.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    /**
     *
     * @param timeSeconds 秒数
     *
     * @return 形如: "12小时38分钟", "28分钟", "38秒"
     */
    public static String formatDuration(long timeSeconds) {
        String result;

        int oneMin = 60;
        // Above one hour the minutes are raised to at least 1, so 3605 gives "1小时1分钟" rather than
        // "1小时0分钟"; exactly 3600 gives "60分钟".
        if (timeSeconds > oneMin * 60){
            long hours = timeSeconds / (oneMin * 60);
            long minutes = (timeSeconds % (oneMin * 60)) / 60;
            // 避免出现 xx小时0分钟 的情况
            minutes = minutes > 0 ? minutes : 1;
            result = hours + "小时" + minutes + "分钟";
        } else if (timeSeconds >= oneMin){
            long minutes = timeSeconds / 60;
            // 分钟数至少为1
            minutes = minutes > 0 ? minutes : 1;
            result = minutes + "分钟";
        } else {
            // Under a minute, including negative input, the raw seconds are shown.
            result = timeSeconds + "秒";
        }

        return result;
    }

    public static String formatTime(Date date){
        if (date == null){
            return "";
        }
        String result = "";
        try {
            // A new formatter is created on each call and renders 24-hour time in the default time
            // zone, for example "14:05".
            SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm");
            result = dataFormat.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
