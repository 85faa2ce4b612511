/*
 * Returns how many whole days lie between two date strings parsed with one SimpleDateFormat
 * pattern, printing a day, hour, minute and second breakdown to standard output, and returns 9999
 * when either string fails to parse.
 */
package com.telsaria.chengyudicttw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {
    /***
     * @description 计算两个日期相差的天数（绝对值），解析失败返回9999
     * @param startDate:
     * @param endDate:
     * @param pattern
     * @return: long
     */
    public static long dateDiffDayAbs(String startDate, String endDate, String pattern) {
        long diff = 0;
        //按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(pattern);
        long nd = 1000 * 24 * 60 * 60;//一天的毫秒数
        long nh = 1000 * 60 * 60;//一小时的毫秒数
        long nm = 1000 * 60;//一分钟的毫秒数
        long ns = 1000;//一秒钟的毫秒数
        long diffDay = 0;
        try {
            //获得两个时间的毫秒时间差异
            diff = sd.parse(endDate).getTime()
                    - sd.parse(startDate).getTime();

            // Long division truncates toward zero, so 36 hours give 1 day and -36 hours give -1,
            // which Math.abs turns into 1; argument order does not matter.
            long day = diff / nd;//计算差多少天
            long hour = diff % nd / nh;//计算差多少小时
            long min = diff % nd % nh / nm;//计算差多少分钟
            long sec = diff % nd % nh % nm / ns;//计算差多少秒

            //输出结果
            System.out.println("时间相差：" + day + "天" + hour
                    + "小时" + min + "分钟" + sec + "秒。");
            diffDay = day;

        } catch (ParseException e) {
            e.printStackTrace();
            diffDay = 9999;
        }
        return Math.abs(diffDay);
    }
}
