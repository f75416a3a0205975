/*
 * Gson-filled list of saved courses. Each InfoBean has the same eight String fields as
 * ClassListBean's, so rows for either can be bound the same way.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 (User.Collect)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class MyCollect_Bean {

    public static class DataBean {
        /**
         * Empty by default: a reply without info gives zero saved courses rather than null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String img;
            private String nickname;
            /**
             * Kept as text; parse it before any arithmetic.
             */
            private String price;
            private String class_name;
            private String s_name;
            private String sex;
            private String level;

            public String getId() { return id; }
            public String getImg() { return img; }
            public String getNickname() { return nickname; }
            public String getPrice() { return price; }
            public String getClass_name() { return class_name; }
            public String getS_name() { return s_name; }
            public String getSex() { return sex; }
            public String getLevel() { return level; }
        }
    }
}
