/*
 * Translates a pay type code into the codes of two other schemes. "1" and "2" stay the same, "3"
 * changes, and any other non-null input falls back to "1".
 */
package com.fenvolin.busride.insidecode.utils;

public class PayTypeMapper {

    public static String toPlatformPayType(String payType) {
        String type = "1";
        switch (payType) {
            case "1":
                type = "1";
                break;
            case "2":
                type = "2";
                break;
            case "3":
                // 招商银行
                type = "6";
                break;
        }
        return type;
    }

    public static String toAlternatePayType(String payType) {
        String type = "1";
        switch (payType) {
            case "1":
                type = "1";
                break;
            case "2":
                type = "2";
                break;
            case "3":
                // 招商银行
                type = "4";
                break;
        }
        return type;
    }

}
