package com.selnolin.uututorstudent.beans;

/**
 * 版本检查 (System.VersionUpgrade)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class VerSion_Bean {

    public static class DataBean {
        /**
         * A single object that is null when the reply has no "info".
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            /**
             * is_upload is text, so a flag check compares strings rather than booleans.
             */
            private String is_upload;
            private String upgrade_point;
            private String apk_url;

            public String getIs_upload() { return is_upload; }
            public String getUpgrade_point() { return upgrade_point; }
            public String getApk_url() { return apk_url; }
        }
    }
}
