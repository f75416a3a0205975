/*
 * Write-only request body: only setters exist because Gson reads the fields directly when building
 * the JSON.
 */
package com.selnolin.uututorstudent.beans;

import java.util.List;

/**
 * 上课时间, serialised with Gson and posted as "schooltime":
 * {"data":[{"date":"2017-3-7","time":"9:00-11:00"}, ...]}
 */
public class ClassBuySchoolTimeBean {

    /**
     * Gson skips null fields by default, so leaving data unset serialises to {}.
     */
    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String date;
        private String time;

        public void setDate(String date) {
            this.date = date;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
