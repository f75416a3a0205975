/*
 * Gson-filled list of topics, each with id, name, desc and picture held as Strings keyed by exact
 * field name.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈圈话题 (Index.TopicType)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class QQTopic {

    public static class DataBean {
        /**
         * Empty by default, so a reply without info yields no topics rather than null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String name;
            private String desc;
            private String picture;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getDesc() { return desc; }
            public String getPicture() { return picture; }
        }
    }
}
