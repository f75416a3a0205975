/*
 * Gson-filled comment thread. Each InfoBean is one comment with id, author nickname and img,
 * comment_time and content, plus a nested ListBean object. Fields bind to JSON keys by exact name.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈圈评论 (Index.ArticleComment); list is one reply object
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class QQDetail_PingLun_Bean {

    public static class DataBean {
        /**
         * Empty by default, so a reply without info shows no comments.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String id;
            private String nickname;
            private String comment_time;
            private String content;
            private String img;
            /**
             * Pre-built, so getList is non-null when the key is missing. Gson expects a JSON
             * object here, and an array under "list" makes parsing fail.
             */
            private ListBean list = new ListBean();

            public String getId() { return id; }
            public String getNickname() { return nickname; }
            public String getComment_time() { return comment_time; }
            public String getContent() { return content; }
            public String getImg() { return img; }
            public ListBean getList() { return list; }

            public static class ListBean {
                private String comment_nickname;
                private String reply_nickname;
                private String content;
                private String uid;

                public String getComment_nickname() { return comment_nickname; }
                public String getReply_nickname() { return reply_nickname; }
                public String getContent() { return content; }
                public String getUid() { return uid; }
            }
        }
    }
}
