/*
 * Holds five strings for one class time slot, each with a plain getter and setter and no
 * validation or conversion, so any value, including null, passes through unchanged.
 */
package com.selnolin.uututorstudent.beans;

public class SelectClassTimeBean {

    /**
     * Each field stays null until its setter runs, and date and time formats are left to whoever
     * fills the bean.
     */
    private String str_begin_tag;
    private String str_endtime;
    private String str_date;
    private String str_week;
    private String str_starttime;

    public String getStr_begin_tag() {
        return str_begin_tag;
    }

    public void setStr_begin_tag(String str_begin_tag) {
        this.str_begin_tag = str_begin_tag;
    }

    public String getStr_endtime() {
        return str_endtime;
    }

    public void setStr_endtime(String str_endtime) {
        this.str_endtime = str_endtime;
    }

    public String getStr_date() {
        return str_date;
    }

    public void setStr_date(String str_date) {
        this.str_date = str_date;
    }

    public String getStr_week() {
        return str_week;
    }

    public void setStr_week(String str_week) {
        this.str_week = str_week;
    }

    public String getStr_starttime() {
        return str_starttime;
    }

    public void setStr_starttime(String str_starttime) {
        this.str_starttime = str_starttime;
    }
}
