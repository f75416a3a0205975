package com.selnolin.uututorstudent.beans;

/**
 * 头条详情 (Article.Detail)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class UUTopDetail_Bean {

    public static class DataBean {
        /**
         * A single object that is null when the reply has no "info", so check it before use.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String title;
            private String modified;
            private String content;

            public String getTitle() { return title; }
            public String getModified() { return modified; }
            public String getContent() { return content; }
        }
    }
}
