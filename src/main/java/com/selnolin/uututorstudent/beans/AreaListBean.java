/*
 * Gson-filled list of areas. Each entry's id, name and type also have setters, so entries can be
 * built or edited in code, while address has no setter and comes only from JSON.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务区域 / 校区 (User.GetServiceArea, Order.GetCoverage)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class AreaListBean {

    public static class DataBean {
        /**
         * Empty by default, so a missing info key leaves an empty list.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String name;
            private String type;
            private String address;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getAddress() { return address; }
        }
    }
}
