/*
 * Gson-filled profile summary: a single info object with is_pwd, level, wallet, grade, school and
 * sex held as Strings keyed by exact field name.
 */
package com.selnolin.uututorstudent.beans;

/**
 * 用户基本信息 (User.GetBaseUserInfo)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class PersonInfoBean {

    public static class DataBean {
        /**
         * Null when the reply has no info key, so check it before any getter.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String is_pwd;
            private String level;
            private String wallet;
            private String grade;
            private String school;
            private String sex;

            public String getIs_pwd() { return is_pwd; }
            public String getLevel() { return level; }
            public String getWallet() { return wallet; }
            public String getGrade() { return grade; }
            public String getSchool() { return school; }
            public String getSex() { return sex; }
        }
    }
}
