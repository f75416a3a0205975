/*
 * Gson-filled message list. Each entry has title, content and create_time plus type and
 * redirect_id, all Strings matched to JSON keys by exact name.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 (Index.Message)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class MsgListBean {

    public static class DataBean {
        /**
         * Starts empty, so a reply without an info key gives an empty list; an explicit JSON null
         * replaces it with null.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String title;
            private String content;
            private String create_time;
            private String type;
            private String redirect_id;

            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getCreate_time() { return create_time; }
            public String getType() { return type; }
            public String getRedirect_id() { return redirect_id; }
        }
    }
}
