/*
 * Gson-filled address list. Field names must match the reply's JSON keys exactly, since nothing
 * maps them, and every value, is_default included, arrives as a String.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表 (User.AddressList)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class AdsList_Bean {

    public static class DataBean {
        /**
         * Starts empty, so a reply without an info key still gives a list rather than null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String areaid;
            private String areaname;
            private String xq_address;
            private String is_default;

            public String getId() { return id; }
            public String getAreaid() { return areaid; }
            public String getAreaname() { return areaname; }
            public String getXq_address() { return xq_address; }
            public String getIs_default() { return is_default; }
        }
    }
}
