/*
 * Formats numeric strings with exactly two decimals; the two methods behave identically.
 */
package com.fenvolin.busride.insidecode.utils;

import java.text.DecimalFormat;

public class MoneyFormatUtils {
    public static String formatAmount(String str){
        DecimalFormat df = new DecimalFormat("#0.00");
        double d = 0.0;
        try {
            d = Double.parseDouble(str);
        } catch (Exception e) {
            // 无法解析时按 0 处理
        }
        // "#0.00" keeps at least one integer digit and two decimals. So "3.456" gives 3.46, ".5"
        // gives 0.50, and unparseable or null input gives 0.00.
        return df.format(d);
    }

    public static String formatPrice(String str){
        DecimalFormat df = new DecimalFormat("#0.00");
        double d = 0.0;
        try {
            d = Double.parseDouble(str);
        } catch (Exception e) {
            // 无法解析时按 0 处理
        }
        return df.format(d);
    }
}
