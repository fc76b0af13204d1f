package com.yd.tt.service;

import java.text.DecimalFormat;

public class StringUtils {
    /**
     * 1 terabyte = 1,099,511,627,776 bytes.
     */
    private static final long TERABYTE = 1024L * 1024 * 1024 * 1024;
    /**
     * 1 Gigabyte = 1,073,741,824 bytes
     */
    private static final long GIGABYTE = 1024L * 1024 * 1024;
    /**
     * 1 megabyte - 1,048,576 bytes.
     */
    private static final long MEGABYTE = 1024L * 1024;
    /**
     * 1 kilobyte - 1024 bytes.
     */
    private static final long KILOBYTE = 1024L;

    /**
     * Translate bytes to human-readable format.
     * @param bytes Bytes amount
     * @return Human-readable
     */
    public static String bytesToHuman(long bytes) {
        // Units are ordered largest first, matching CHOICES_VALUE. The first divisor that does not
        // exceed bytes picks the unit.
        String[] TS_CHOICES = {
                "TB", "GB", "MB", "KB", "B"
        };
        // Zero and negative inputs both give "0 B".
        if (bytes < 1)
            return "0 " + TS_CHOICES[TS_CHOICES.length - 1];
        long CHOICES_VALUE[] = {
                TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1
        };

        for (int i = 0; i < CHOICES_VALUE.length; i++) {
            long f = CHOICES_VALUE[i];
            // For example, 1536 gives "1.5 KB". 1048575 stays in KB and rounds to "1024 KB".
            if (bytes >= f) {
                //格式化 展示
                return format(bytes, f, TS_CHOICES[i]);
            }
        }
        //This should not happen, but just in case
        return null;
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros. A divisor of 1 skips the
     * division, so 500 gives "500 B".
     */
    private static String format(long bytes, long mulValue, String unit) {
        double value = bytes;
        if (mulValue > 1) {
            value = (double) bytes / mulValue;
        }
        //DecimalFormat 格式化 double 保留两位小数点
        return new DecimalFormat("#.##").format(value) + " " + unit;
    }
}
