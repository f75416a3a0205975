/*
 * Gson-filled list of order summaries. Each entry has the order id, status, teacher nickname and
 * img, grade, subject, total_price and two counters, number and count, all as Strings keyed by
 * exact name.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表 (Order.UserOrderList)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class OrderListBean {

    public static class DataBean {
        /**
         * Empty by default, so a reply lacking info gives an empty list.
         */
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String orderid;
            private String status;
            private String nickname;
            private String total_price;
            private String grade;
            private String subject;
            /**
             * number and count are distinct keys; the JSON supplies each separately, so keep both.
             */
            private String number;
            private String count;
            private String img;

            public String getOrderid() { return orderid; }
            public String getStatus() { return status; }
            public String getNickname() { return nickname; }
            public String getTotal_price() { return total_price; }
            public String getGrade() { return grade; }
            public String getSubject() { return subject; }
            public String getNumber() { return number; }
            public String getCount() { return count; }
            public String getImg() { return img; }
        }
    }
}
