/*
 * Holds the decoded "data" object of the user's own learning records: a single InfoBean with
 * profile strings and a list of ListBean rows. Each row has nickname, content, create_time, grade,
 * subject and img. It has the same fields as SearchFileBean but is kept as a separate class.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习档案 (User.FileList)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class StudyFile_Beans {

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String img;
            private String nickname;
            private String sex;
            private String school;
            private String grade;
            /**
             * Set to an empty list so callers can loop over it even when the reply leaves out
             * "list"; a student with no records gives size 0, not null.
             */
            private List<ListBean> list = new ArrayList<>();

            public String getImg() { return img; }
            public String getNickname() { return nickname; }
            public String getSex() { return sex; }
            public String getSchool() { return school; }
            public String getGrade() { return grade; }
            public List<ListBean> getList() { return list; }

            public static class ListBean {
                private String nickname;
                private String content;
                private String create_time;
                private String grade;
                private String subject;
                private String img;

                public String getNickname() { return nickname; }
                public String getContent() { return content; }
                public String getCreate_time() { return create_time; }
                public String getGrade() { return grade; }
                public String getSubject() { return subject; }
                public String getImg() { return img; }
            }
        }
    }
}
