/*
 * Converts a non-negative int into Chinese numeral text by cutting it into four-digit sections
 * from the low end. Each section is spelled with digit and small-unit characters, then the
 * sections are joined with the 万 or 亿 unit, plus a 零 where a gap needs one. toChineseNumber drives
 * the loop and calls the four helpers, which hold no state.
 */
package com.fenvolin.busride.planline.utils;

/**
 * 汉语使用一、二......表述数字，阿拉伯数字变成汉语数字
 * 比如：1、12、123、... 100 变成：一、十二、...一百
 */
public class ChineseNumberUtils {

    public static String toChineseNumber(int number) {
        // One-element array holding the text built so far; each higher section is put in front of
        // it.
        String[] result = {""};
        if (number == 0) {
            return "零";
        }
        int unit = 0;
        boolean lastZero = false;
        while (number > 0) {
            int section = number % 10000;
            // A 零 goes between this section and the lower one when the lower section was 1 to 999,
            // so 10005 gives 一万零五 rather than 一万五.
            if (lastZero) {
                result[0] = toChineseDigit(0) + result[0];
            }
            String sectionToChinese = toChineseSection(section);
            // An all-zero section adds neither text nor unit, so 100000000 becomes 一亿 with no 万 in
            // it.
            result[0] = sectionToChinese + (section != 0 ? toChineseLargeUnit(unit) : "")
                    + result[0];
            lastZero = (section < 1000) && (section > 0);
            number /= 10000;
            unit++;
        }

        // Drops the leading 一 from short results such as 一十二 (12 becomes 十二) or 一十万 (100000
        // becomes 十万).
        if ((result[0].length() == 2 || result[0].length() == 3)
                && result[0].contains("一十")) {
            result[0] = result[0].substring(1, result[0].length());
        }

        return result[0];
    }

    public static String toChineseSection(int number) {
        // Starting as true keeps trailing zeros silent, and a run of inner zeros yields a single
        // 零: 1005 gives 一千零五 and 1000 gives 一千. A section of 0 yields no characters.
        boolean lastZero = true;
        StringBuilder temp = new StringBuilder();
        int unit = 0;
        while (number > 0) {
            int digital = number % 10;
            if (digital == 0) {
                if (!lastZero) {
                    temp.insert(0, toChineseDigit(0));
                    lastZero = true;
                }
            } else {
                temp.insert(0, toChineseSmallUnit(unit));
                temp.insert(0, toChineseDigit(digital));
                lastZero = false;
            }

            unit++;
            number /= 10;
        }
        return temp.toString();
    }

    /**
     * Maps one decimal digit, 0 to 9, to its character; the callers pass a value from % 10 or a
     * literal zero.
     */
    public static String toChineseDigit(int digit) {
        String digits;
        switch (digit) {
            case 0:
                digits = "零";
                break;

            case 1:
                digits = "一";
                break;

            case 2:
                digits = "二";
                break;

            case 3:
                digits = "三";
                break;

            case 4:
                digits = "四";
                break;

            case 5:
                digits = "五";
                break;

            case 6:
                digits = "六";
                break;

            case 7:
                digits = "七";
                break;

            case 8:
                digits = "八";
                break;

            case 9:
                digits = "九";
                break;

            default:
                digits = "erro";
                break;
        }
        return digits;
    }


    /**
     * Position of a digit inside a four-digit section, from 0 for ones up to 3 for thousands.
     */
    public static String toChineseSmallUnit(int unit) {
        String unitString;
        switch (unit) {
            case 0:
                unitString = "";
                break;

            case 1:
                unitString = "十";
                break;

            case 2:
                unitString = "百";
                break;

            case 3:
                unitString = "千";
                break;

            default:
                unitString = "";
                break;
        }

        return unitString;
    }

    /**
     * Index of the four-digit section, with 0 for the lowest; an int has at most three sections,
     * so only 0 to 2 occur here.
     */
    public static String toChineseLargeUnit(int unit) {
        String unitString;
        switch (unit) {

            case 0:
                unitString = "";
                break;

            case 1:
                unitString = "万";
                break;

            case 2:
                unitString = "亿";
                break;

            default:
                unitString = "";
                break;
        }
        return unitString;
    }
}
