/*
 * Gson-filled list where each entry holds rid, img, nickname, subject and create_time as Strings
 * keyed by exact field name.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价课程 (User.NoRemarkList)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class MyPingLunBeas {

    public static class DataBean {
        /**
         * Starts empty, so a missing info key yields no entries.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            /**
             * rid is the only id field in an entry.
             */
            private String rid;
            private String img;
            private String nickname;
            private String subject;
            private String create_time;

            public String getRid() { return rid; }
            public String getImg() { return img; }
            public String getNickname() { return nickname; }
            public String getSubject() { return subject; }
            public String getCreate_time() { return create_time; }
        }
    }
}
