/*
 * Date helpers built on SimpleDateFormat and Calendar in the device's default time zone, formatted
 * with Locale.CHINA.
 */
package com.selnolin.uututorstudent.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期计算 (按周重复排课用)
 */
public class TimeTest {

    /**
     * 当前时间, 按 pattern 格式化
     */
    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * date1 - date2 相差的天数 (yyyy-MM-dd, 月日可不补零); 解析失败返回 "0"
     */
    public static String getTwoDay(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long diff = format.parse(date1).getTime() - format.parse(date2).getTime();
            // Rounding absorbs 23- or 25-hour days around clock changes. The 5th minus the 1st of
            // the same month gives "4", and the reversed order gives "-4".
            return String.valueOf(Math.round(diff / (24 * 60 * 60 * 1000.0)));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 今天 + weeks 周 + day 天, 格式 yyyy年M月d日
     */
    public static String getDay(int weeks, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years: weeks 1 and day 2 land nine days ahead, and
        // negative values go back.
        calendar.add(Calendar.DATE, weeks * 7 + day);
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(calendar.getTime());
    }
}
