/*
 * Gson-filled list of article headlines, each with id, title, modified and picture held as Strings
 * keyed by exact field name.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条 (Index.Article)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class MainTopList {

    public static class DataBean {
        /**
         * Empty by default, so a reply without info shows nothing rather than failing on null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String title;
            private String modified;
            private String picture;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getModified() { return modified; }
            public String getPicture() { return picture; }
        }
    }
}
