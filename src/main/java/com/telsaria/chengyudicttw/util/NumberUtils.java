package com.telsaria.chengyudicttw.util;

public class NumberUtils {

    private static final String DIGITS = "零一二三四五六七八九";

    /**
     * Turns a Chinese numeral below one hundred into its digits: "一" gives "1", "十二" gives "12",
     * "二十三" gives "23".
     */
    public static String parse(String chineseNumber) {
        int result = 0;
        int digit = 0;
        // For "二十三": 二 sets digit to 2, 十 adds 20 and resets digit, and 三 sets it to 3, giving 23.
        for (char c : chineseNumber.toCharArray()) {
            if (c == '十') {
                // A leading "十" stands for one ten.
                result += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else {
                digit = DIGITS.indexOf(c);
            }
        }
        return String.valueOf(result + digit);
    }
}
