/*
 * Gson-filled two-level catalogue. Each InfoBean carries an id, name, icon and parentid plus its
 * own list of id and name children. Field names must equal the JSON keys.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目 / 年级 (Index.Type)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class MainKemu {

    public static class DataBean {
        /**
         * Both lists start empty, so a reply missing either key still iterates as zero items.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String name;
            private String icon;
            private String parentid;
            private List<ListBean> list = new ArrayList<>();

            public String getId() { return id; }
            public String getName() { return name; }
            public String getIcon() { return icon; }
            public String getParentid() { return parentid; }
            public List<ListBean> getList() { return list; }

            /**
             * Child entry with only an id and a name, and no icon or parent link.
             */
            public static class ListBean {
                private String id;
                private String name;

                public String getId() { return id; }
                public String getName() { return name; }
            }
        }
    }
}
