/*
 * Gson-filled post detail: one info object with the author's uid, headimg and nickname, the post
 * text, a list of picture strings, three counters and is_like. The counters and the flag come as
 * Strings and need parsing before arithmetic.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈圈详情 (Index.ArticleDetail)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class QQDetail_Beans {

    public static class DataBean {
        /**
         * No default object, so info is null if the reply omits it.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String uid;
            private String headimg;
            private String nickname;
            private String create_time;
            private String desc;
            /**
             * Starts empty, so a post without pictures iterates as zero images; an explicit null
             * in the JSON replaces it with null.
             */
            private List<String> picture = new ArrayList<>();
            private String share_count;
            private String remark_count;
            private String like_count;
            private String is_like;

            public String getUid() { return uid; }
            public String getHeadimg() { return headimg; }
            public String getNickname() { return nickname; }
            public String getCreate_time() { return create_time; }
            public String getDesc() { return desc; }
            public List<String> getPicture() { return picture; }
            public String getShare_count() { return share_count; }
            public String getRemark_count() { return remark_count; }
            public String getLike_count() { return like_count; }
            public String getIs_like() { return is_like; }
        }
    }
}
