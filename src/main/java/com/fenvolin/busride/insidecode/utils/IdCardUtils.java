/*
 * Validates 18-character ID numbers in stages: a pattern check, a lookup of the two-digit prefix,
 * a calendar check of the embedded birth date, and the trailing check character. Each stage runs
 * only if the earlier ones passed. The class also screens personal names, requiring Chinese
 * characters and no symbols, digits, letters or emoji, and it detects emoji by scanning UTF-16
 * code units.
 */
package com.fenvolin.busride.insidecode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardUtils {

    /**
     * @param idCard 18位身份证号码
     * @return 是否有效
     * @throws ParseException 解析异常
     */
    public static boolean isIdCard(String idCard) throws ParseException {
        // Upper-casing lets a lowercase x check character match the [0-9X] class; a null argument
        // throws here.
        String str = idCard.toUpperCase();
        boolean matches = true;
        String regex = "";
        // 前六位地区码，首位为 1~6
        regex = regex + "^[1-6]\\d{5}";

        // 年：18xx、19xx、20xx
        regex = regex + "(18|19|20)\\d{2}";
        // 月：01 ~ 12
        regex = regex + "((0[1-9])|(1[0-2]))";
        // 日：01 ~ 31
        regex = regex + "(([0-2][1-9])|10|20|30|31)";
        // 第15到第17位顺序码
        regex = regex + "\\d{3}";
        // 最后一位是校验位
        regex = regex + "[0-9X]";
        // String.matches needs the whole string to match, so anything other than exactly 18
        // characters fails.
        if (!str.matches(regex)) matches = false;

        if (matches) {
            // The first two digits must equal one of these codes. Order does not affect
            // the linear search.
            int[] province_code = {11, 12, 13, 14, 15,
                    21, 22, 23,
                    31, 32, 33, 34, 35, 36, 37,
                    41, 42, 43, 44, 45, 46,
                    50, 51, 52, 53, 54,
                    61, 62, 63, 64, 65,
                    83, 81, 82
            };

            boolean province_valid = false;
            for (int province : province_code) {
                // Parses the first two digits, so "45..." gives 45, and compares that value with
                // each code in turn.
                if (province == Integer.parseInt(str.substring(0, 2))) {
                    province_valid = true;
                    break;
                }
            }
            if (!province_valid) matches = false;
        }

        // 年月日是否有效
        if (matches) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Characters 7 to 14 hold the birth date as yyyyMMdd, and the regex has already
            // guaranteed eight digits there.
            Date birth = sdf.parse(str.substring(6, 14));
            Date now = new Date();
            if (birth.getTime() > now.getTime()) {
                // 出生日期不能晚于当前日期
                matches = false;
            } else {
                int curr_year = Integer.parseInt(str.substring(6, 10));
                int curr_month = Integer.parseInt(str.substring(10, 12));
                int curr_date = Integer.parseInt(str.substring(12, 14));
                int leap = 0;
                // A year divisible by 400 is leap, and one divisible by 100 but not by 400 is not.
                // So year 2000 gives leap = 1 and year 1900 gives 0, which makes day 29 of month
                // 02 in 1900 fail below.
                if ((curr_year % 4 == 0 && curr_year % 100 != 0)
                        || (curr_year % 400 == 0)) {
                    leap = 1; // 闰年的2月最大日期是29号
                }

                // 每月最大日期
                int maxDate[] = new int[13];
                {
                    // Indexed by month number 1 to 12, so slot 0 is unused and the parsed month
                    // can index the array directly.
                    maxDate[0] = 0;
                    maxDate[0 + 1] = 31;
                    maxDate[1 + 1] = 28 + leap;
                    maxDate[2 + 1] = 31;
                    maxDate[3 + 1] = 30;
                    maxDate[4 + 1] = 31;
                    maxDate[5 + 1] = 30;
                    maxDate[6 + 1] = 31;
                    maxDate[7 + 1] = 31;
                    maxDate[8 + 1] = 30;
                    maxDate[9 + 1] = 31;
                    maxDate[10 + 1] = 30;
                    maxDate[11 + 1] = 31;
                }

                // Catches days the regex allows but the month lacks, for example day 31 in month
                // 04, where maxDate[4] = 30.
                if (curr_date > maxDate[curr_month]) {
                    matches = false;
                }
            }
        }

        // 验证最后一位
        if (matches) {
            char code = computeCheckCode(str);
            if (str.charAt(17) != code) {
                matches = false;
            }
        }
        return matches;
    }

    /**
     * 计算身份证最后一位
     *
     * @param str 身份证号码，只取前17位计算
     * @return 校验位
     */
    private static char computeCheckCode(String str) {
        // 校验证顺序列表
        int weight[] = {0, 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char codes[] = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by weight[i + 1], so weight[0] is never
            // read. Only digits reach here because the regex ran first.
            sum += (str.charAt(i) - '0') * weight[i + 1];
        }

        // The remainder 0 to 10 picks the character: remainder 0 gives '1', 2 gives 'X' and 10
        // gives '2'.
        return codes[sum % 11];
    }

    /**
     * Accepts a name only if it contains at least one character in U+4E00..U+9FA5 and none of the
     * listed symbols, whitespace, digits, ASCII letters or emoji. The checks return false at the
     * first failure.
     */
    public static boolean isValidName(String str) {
        String chinese = "[\u4e00-\u9fa5]";
        // 如果不包含中文
        if (!Pattern.compile(chinese).matcher(str).find()) {
            return false;
        }
        // 不能输入特殊符号
        String regEx = "[ `~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
                + "|\n|\r|\t";
        // 正则表达式
        Pattern p = Pattern.compile(regEx);
        // 搜索特殊字符
        Matcher m = p.matcher(str);
        // find() succeeds on a single matching character anywhere in the name, including a space,
        // newline, carriage return or tab.
        if (m.find()) {
            return false;
        }

        // 不能输入数字
        Matcher matcher = Pattern.compile(".*[0-9].*").matcher(str);
        if (matcher.find()) {
            return false;
        }

        // 不能输入字母
        Matcher matcher2 = Pattern.compile(".*[a-zA-z].*").matcher(str);
        if (matcher2.find()) {
            return false;
        }

        // 不能输入emoji表情
        if (containsEmoji(str)) {
            return false;
        }

        return true;
    }

    /**
     * 检测是否有emoji字符
     *
     * @param source
     * @return 是否含有emoji字符
     */
    public static boolean containsEmoji(String source) {
        // Works on UTF-16 chars, so a character above U+FFFF arrives as a high surrogate followed
        // by a low one; a high surrogate at the very end has no partner and is skipped.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (0xD800 <= codePoint && codePoint <= 0xDBFF) {
                if (i + 1 < len) {
                    char codePoint2 = source.charAt(i + 1);
                    // Standard surrogate decoding: 0xD83D followed by 0xDE00 gives 0x3D * 0x400 +
                    // 0x200 + 0x10000 = 0x1F600. That lies inside 0x1D000..0x1F77F, so the method
                    // returns true.
                    int varPoint = (codePoint - 0xD800) * 0x400 + (codePoint2 - 0xDC00) + 0x10000;
                    if (0x1D000 <= (varPoint) && (varPoint) <= 0x1F77F)
                        return true;
                }
                // 0x2100 - 0x27FF 特殊字符
                // 0x2B05 - 0x2b07, 0x2934-0x2935, 0x3297-0x3299 箭头等符号
            } else if ((0x2100 <= codePoint && codePoint <= 0x27ff && codePoint != 0x263b)
                    || (0x2b05 <= codePoint && codePoint <= 0x2b07)
                    || (0x2934 <= codePoint && codePoint <= 0x2935)
                    || (0x3297 <= codePoint && codePoint <= 0x3299)
                    || codePoint == 0xa9
                    || codePoint == 0xae
                    || codePoint == 0x303d
                    || codePoint == 0x3030
                    || codePoint == 0x2b55
                    || codePoint == 0x2b1c
                    || codePoint == 0x2b1b
                    || codePoint == 0x2b50
                    || codePoint == 0x231a
                    || (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20e3)) {
                // Also returns true for any character that is followed by U+20E3.
                return true;
            }
        }
        return false;
    }

}
