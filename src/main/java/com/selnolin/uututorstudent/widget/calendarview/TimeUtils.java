/*
 * Most static methods set one shared Calendar to a day built from a 0-based month and return
 * Calendar.DAY_OF_WEEK (1 = Sunday) or a month length. GetDayOfWeek takes a 1-based month instead,
 * uses its own Calendar and returns a Chinese weekday label. The instance methods count days from
 * the current week's Monday.
 */
package com.selnolin.uututorstudent.widget.calendarview;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {
    /**
     * All static methods except GetDayOfWeek share this instance. Each call overwrites year, month
     * and day, while time-of-day fields keep their values from class load.
     */
    static Calendar calendar = Calendar.getInstance();

    public static int getFirstDayOfWeekInMonth(int year, int month) {
        // Month is 0-based. For example, (2024, 0) is 1 January 2024, a Monday, so the result is
        // 2.
        calendar.set(year, month, 1);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        System.out.println(calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 获取某一天是星期几
     * @param year  开始日期的年
     * @param month 开始日期的月
     * @param day   当前日之
     *
     * @return int Calendar.DAY_OF_WEEK 的值，1 代表周日
     */
    public static int getDayOfWeekInMonth(int year, int month,int day) {
        calendar.set(year, month, day);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        System.out.println(calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取某一天是星期几
     */
    public static int getDayOfWeekInMonth(String str_year, String str_month,String str_day) {
        // parseInt throws NumberFormatException on empty or non-numeric text. The month string is
        // used as a 0-based month.
        int year = Integer.parseInt(str_year);
        int month = Integer.parseInt(str_month);
        int day = Integer.parseInt(str_day);
        calendar.set(year, month, day);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        System.out.println(calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @param year
     * @param month 0-11
     * @return
     */
    public static int getLastDayOfLastMonth(int year, int month) {

        // Setting day 1 and then stepping back one month lands in the previous month. For example,
        // (2024, 2) gives February 2024, whose maximum is 29.
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 得到上个月最后一天是星期几
     * @param year
     * @param month
     * @return
     */
    public static int getLastDayOfWeekInLastMonth(int year, int month) {

        // Day 1 minus one day is the previous month's last day. For example, (2024, 0) gives 31
        // December 2023, a Sunday, so the result is 1.
        calendar.set(year, month, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 得到下个月第一天是星期几
     * @param year
     * @param month
     * @return
     */

    public static int getFirstDayOfWeekInNextMonth(int year, int month) {

        // For example, (2024, 0) moves to 1 February 2024, a Thursday, so the result is 5.
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @param year
     * @param month
     * @return
     */

    public static int getFirstDayOfWeekInLastMonth(int year, int month) {


        // For example, (2024, 0) moves to 1 December 2023, a Friday, so the result is 6.
        calendar.set(year, month, 1);
        calendar.add(calendar.MONTH, -1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    public static String GetDayOfWeek(int year, int month, int day) {
        String str_week = "";

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1); //先定在1日, 今天的日期超出目标月天数时不会跳到下个月
        calendar.set(Calendar.YEAR, year);
        // The month parameter is 1-based here, so (2024, 1, 1) is 1 January 2024 and yields "周一".
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

        switch (day_of_week) {
            case Calendar.MONDAY:
                str_week = "周一";
                break;
            case Calendar.TUESDAY:
                str_week = "周二";
                break;
            case Calendar.WEDNESDAY:
                str_week = "周三";
                break;
            case Calendar.THURSDAY:
                str_week = "周四";
                break;
            case Calendar.FRIDAY:
                str_week = "周五";
                break;
            case Calendar.SATURDAY:
                str_week = "周六";
                break;
            case Calendar.SUNDAY:
                str_week = "周日";
                break;
        }
        return str_week;
    }


    //返回今天到周一的天数偏移
    private int getMondayPlus() {
        // Gives the day offset from today back to this week's Monday, treating Monday as day one.
        // For example, Wednesday gives -2 and Sunday gives -6.
        Calendar cd = Calendar.getInstance();
        //    获得今天是一周的第几天，星期日是第一天，星期一是第二天......

        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; //因为按中国礼拜一作为第一天所以这里减1
        if (dayOfWeek == 0) dayOfWeek = 7; //周日是一周的第七天
        if (dayOfWeek == 1) {
            return 0;
        } else {
            return 1 - dayOfWeek;
        }
    }

    public String getDay(int weeks, int day) {
        int mondayPlus = this.getMondayPlus();
        GregorianCalendar currentDate = new GregorianCalendar();

        // Offset is weeks*7 + mondayPlus + day from today. For example, weeks 0 and day 0 give
        // this week's Monday, and weeks 1 and day 6 give next week's Sunday, formatted in the
        // default locale's medium date style.
        currentDate.add(GregorianCalendar.DATE, weeks * 7 + mondayPlus + day);
        Date monday = currentDate.getTime();
        DateFormat df = DateFormat.getDateInstance();
        return df.format(monday);
    }

}
