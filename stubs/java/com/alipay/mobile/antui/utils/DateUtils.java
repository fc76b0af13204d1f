// Stand-in for the antui widget library's DateUtils (two-digit date fields).
package com.alipay.mobile.antui.utils;

public class DateUtils {
    public static String fillZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
