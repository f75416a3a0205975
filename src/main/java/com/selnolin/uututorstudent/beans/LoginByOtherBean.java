/*
 * Gson-filled result of binding a phone number: one info object with the same eight String fields
 * as LoginBeans' InfoBean, matched to JSON keys by exact name.
 */
package com.selnolin.uututorstudent.beans;

/**
 * 第三方登录绑定手机 (User.BindMobile)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class LoginByOtherBean {

    public static class DataBean {
        /**
         * Left null when the reply has no info key; check it before reading, since every getter
         * here hangs off it.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String uid;
            private String nickname;
            private String img;
            private String tel;
            private String level;
            private String total_money;
            private String appkey;
            private String appsecret;

            public String getUid() { return uid; }
            public String getNickname() { return nickname; }
            public String getImg() { return img; }
            public String getTel() { return tel; }
            public String getLevel() { return level; }
            public String getTotal_money() { return total_money; }
            public String getAppkey() { return appkey; }
            public String getAppsecret() { return appsecret; }
        }
    }
}
