/*
 * Gson-filled list of the user's booked lessons. Each entry carries the teacher's img, nickname
 * and tel, the subject and grade, the scheduled date, week and time_slot, plus address, hour and
 * money. Every value, numeric ones included, is a String matched by exact key name.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程 (Order.UserCourse)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class MyClassListBean {

    public static class DataBean {
        /**
         * Empty by default, so a missing info key yields no rows.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String status;
            private String img;
            private String nickname;
            private String grade;
            private String subject;
            private String date;
            private String week;
            private String time_slot;
            private String address;
            private String hour;
            private String money;
            private String tel;

            public String getId() { return id; }
            /**
             * Raw status text from the server; the code here defines no values for it.
             */
            public String getStatus() { return status; }
            public String getImg() { return img; }
            public String getNickname() { return nickname; }
            public String getGrade() { return grade; }
            public String getSubject() { return subject; }
            public String getDate() { return date; }
            public String getWeek() { return week; }
            public String getTime_slot() { return time_slot; }
            public String getAddress() { return address; }
            public String getHour() { return hour; }
            public String getMoney() { return money; }
            public String getTel() { return tel; }
        }
    }
}
