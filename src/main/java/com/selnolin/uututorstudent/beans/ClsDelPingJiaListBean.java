/*
 * Gson-filled list of course evaluations. Each entry pairs the author's img and nickname with
 * grade, level, create_time and content, all kept as the Strings the reply sends.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价 (User.CommentList)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class ClsDelPingJiaListBean {

    public static class DataBean {
        /**
         * Starts empty, so a reply with no info key shows nothing instead of throwing on null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String img;
            private String nickname;
            private String grade;
            private String create_time;
            private String content;
            private String level;

            public String getImg() { return img; }
            public String getNickname() { return nickname; }
            public String getGrade() { return grade; }
            public String getCreate_time() { return create_time; }
            public String getContent() { return content; }
            public String getLevel() { return level; }
        }
    }
}
