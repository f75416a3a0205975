/*
 * Holds the decoded "data" object of the app text reply: one InfoBean with four String fields,
 * read only through getters because no setters exist.
 */
package com.selnolin.uututorstudent.beans;

/**
 * 应用文案 (System.GetAppMessage)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class SetMessageBean {

    public static class DataBean {
        /**
         * Null until Gson finds an "info" key.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String hotline;
            private String help;
            private String aboutus;
            private String youhui;

            public String getHotline() { return hotline; }
            public String getHelp() { return help; }
            public String getAboutus() { return aboutus; }
            public String getYouhui() { return youhui; }
        }
    }
}
