/*
 * Holds a calendar date as three strings and compares dates numerically. The int constructor
 * stores decimal text, so both constructors give the same comparable form. isequails parses all
 * six parts and reports a match only when every part parses, the values agree and this date has no
 * zero part.
 */
package com.selnolin.uututorstudent.widget.calendarview;

import android.text.TextUtils;
import android.util.Log;

public class DateBean {

    /**
     * 年
     */
    private String year;

    /**
     * 月
     */
    private String month;

    /**
     * 日
     */
    private String day;

    /**
     * Private, so callers outside the class must give all three parts.
     */
    private DateBean() {

    }

    public DateBean(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DateBean(int year, int month, int day) {
        this.year = year + "";
        this.month = month + "";
        this.day = day + "";
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * 比较两个对象值是否相等
     *
     * @param dateBean02 被比较的对象
     * @return
     */
    public boolean isequails(DateBean dateBean02) {

        // A null or empty part on this date makes the result false before any parsing.
        if (TextUtils.isEmpty(this.year) || TextUtils.isEmpty(this.month) || TextUtils.isEmpty(this.day)) {
            Log.d("++lfc", " 01 不相等");
            return false;
        }

        //检测数据是否为空
        if (dateBean02 == null) {
            Log.d("++lfc", " 01 不相等");
            return false;
        }

        // The same emptiness check runs on the other date, so parseInt below never sees null or
        // "".
        if (TextUtils.isEmpty(dateBean02.getYear()) || TextUtils.isEmpty(dateBean02.getMonth()) || TextUtils.isEmpty(dateBean02.getDay())) {
            Log.d("++lfc", " 01 不相等");
            return false;
        }

        // Parsing makes "03" equal "3", since both become 3. Non-numeric text such as "x" throws
        // NumberFormatException, which the catch turns into false.
        try {
            int year01 = Integer.parseInt(year);
            int month01 = Integer.parseInt(month);
            int day01 = Integer.parseInt(day);

            int year02 = Integer.parseInt(dateBean02.getYear());
            int month02 = Integer.parseInt(dateBean02.getMonth());
            int day02 = Integer.parseInt(dateBean02.getDay());

            // A zero part here gives false even for identical dates, for example 2020/0/5 against
            // 2020/0/5. The other date's zeros need no separate check, because they could only
            // match zeros here.
            if ((year01 != 0) && (month01 != 0) && (day01 != 0)) {
                if ((year01 == year02) && (month01 == month02) && (day01 == day02)) {
                    return true;
                } else {
                    Log.d("++lfc", " 03 不相等");
                    return false;
                }
            } else {
                Log.d("++lfc", " 03 不相等");
                return false;
            }
        } catch (Exception e) {
            Log.d("++lfc", " 02 不相等");
            return false;
        }

    }

    /**
     * 将此时间转化为字符串
     * @param dateBean  日期
     * @return String   字符串信息
     */
    public String ToDetailString(DateBean dateBean) {
        // Formats the argument, not this instance. A null argument throws NullPointerException,
        // and null parts print as "null".
        return dateBean.getYear() + "年" + dateBean.getMonth() + "月" + dateBean.getDay() + "日";
    }

}
