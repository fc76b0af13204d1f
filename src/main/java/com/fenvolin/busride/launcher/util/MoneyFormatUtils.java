/*
 * Formats an amount with two decimals, rounding half-even; 3.5 becomes "3.50".
 */
package com.fenvolin.busride.launcher.util;

import java.text.DecimalFormat;

public class MoneyFormatUtils {
    public static String formatTwoDecimals(Double amount) {
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(amount);
    }
}
