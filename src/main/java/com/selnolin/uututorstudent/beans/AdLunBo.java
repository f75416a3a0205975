package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图 (Index.Carousel)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class AdLunBo {

    public static class DataBean {
        /**
         * Starts empty, so a reply without "info" gives an empty list. An explicit JSON null still
         * replaces it with null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String img_path;
            private String type;
            private String s_id;

            public String getImg_path() { return img_path; }
            public String getType() { return type; }
            public String getS_id() { return s_id; }
        }
    }
}
