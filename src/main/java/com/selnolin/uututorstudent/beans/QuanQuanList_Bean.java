/*
 * Holds the decoded "data" object of a list of posts. DataBean.info is a list of InfoBean, one per
 * post. Each post has author fields, text, counters and a list of picture strings. Every value,
 * counters included, is kept as a String, so callers convert counts themselves.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈圈帖子 (Index.TopicArticle, User.MyPublish)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class QuanQuanList_Bean {

    public static class DataBean {
        /**
         * Starts as an empty list, so a reply with no "info" key still gives callers a list to
         * loop over instead of null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String uid;
            private String headimg;
            private String nickname;
            private String desc;
            private String create_time;
            private String share_count;
            private String remark_count;
            private String like_count;
            private String is_like;
            private List<String> picture = new ArrayList<>();

            public String getId() { return id; }
            public String getUid() { return uid; }
            public String getHeadimg() { return headimg; }
            public String getNickname() { return nickname; }
            public String getDesc() { return desc; }
            public String getCreate_time() { return create_time; }
            public String getShare_count() { return share_count; }
            public String getRemark_count() { return remark_count; }
            public String getLike_count() { return like_count; }
            public String getIs_like() { return is_like; }
            public List<String> getPicture() { return picture; }
        }
    }
}
