/*
 * Gson-filled course detail: one teacher and course record in info plus the list of classes that
 * can be picked. Field names must match the JSON keys exactly. Numeric-looking values such as the
 * prices, level and collect come in as Strings, so callers parse them before any arithmetic.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情 (Course.CourseInfo); ListBean.isselect is a client-side flag
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class ClassDetailBean {

    public static class DataBean {
        /**
         * Single object with no default: info is null when the reply omits it, unlike the lists
         * below.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String subject;
            private String tid;
            private String img;
            private String nickname;
            private String sex;
            private String min_price;
            private String max_money;
            private String level;
            private String intro;
            /**
             * Lists start empty, so a missing key yields an empty list; an explicit JSON null
             * still replaces them with null.
             */
            private List<String> teacher_certification = new ArrayList<>();
            private String school;
            private String edu;
            private String major;
            private String type_name;
            private String s_name;
            private String time;
            private String audio;
            private String collect;
            private List<ListBean> list = new ArrayList<>();

            public String getSubject() { return subject; }
            public String getTid() { return tid; }
            public String getImg() { return img; }
            public String getNickname() { return nickname; }
            public String getSex() { return sex; }
            public String getMin_price() { return min_price; }
            public String getMax_money() { return max_money; }
            public String getLevel() { return level; }
            public String getIntro() { return intro; }
            public List<String> getTeacher_certification() { return teacher_certification; }
            public String getSchool() { return school; }
            public String getEdu() { return edu; }
            public String getMajor() { return major; }
            public String getType_name() { return type_name; }
            public String getS_name() { return s_name; }
            public String getTime() { return time; }
            public String getAudio() { return audio; }
            public String getCollect() { return collect; }
            public List<ListBean> getList() { return list; }

            /**
             * One entry per selectable class, each with its own id and two price strings, price
             * and yy_price.
             */
            public static class ListBean {
                private String id;
                private String class_name;
                private String price;
                private String yy_price;
                /**
                 * Only field in this file with a setter. It stays null unless the reply carries an
                 * isselect key or setIsselect has been called, so compare it null-safely.
                 */
                private String isselect;

                public String getId() { return id; }
                public String getClass_name() { return class_name; }
                public String getPrice() { return price; }
                public String getYy_price() { return yy_price; }
                public String getIsselect() { return isselect; }
                public void setIsselect(String isselect) { this.isselect = isselect; }
            }
        }
    }
}
