/*
 * Gson-filled order detail: one info object with teacher, subject, status, payment method,
 * address, the price figures, order id and timestamps, plus a list of lesson time strings. Names
 * must equal the JSON keys, and every figure arrives as a String.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 (Order.UserOrderInfo)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class OrderInfoBean {

    public static class DataBean {
        /**
         * No default: info is null when the reply omits it, so check it before any getter.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String img;
            private String nickname;
            private String grade;
            private String subject;
            private String status;
            private String method;
            private String address;
            /**
             * unit_price, number, duration and total_price are separate server strings. Nothing
             * here ties total_price to the others, so show it as sent rather than recomputing it.
             */
            private String unit_price;
            private String number;
            private String duration;
            private String total_price;
            private String orderid;
            private String create_time;
            private String paytime;
            /**
             * Starts empty, so a missing time key shows no slots.
             */
            private List<String> time = new ArrayList<>();

            public String getImg() { return img; }
            public String getNickname() { return nickname; }
            public String getGrade() { return grade; }
            public String getSubject() { return subject; }
            public String getStatus() { return status; }
            public String getMethod() { return method; }
            public String getAddress() { return address; }
            public String getUnit_price() { return unit_price; }
            public String getNumber() { return number; }
            public String getDuration() { return duration; }
            public String getTotal_price() { return total_price; }
            public String getOrderid() { return orderid; }
            public String getCreate_time() { return create_time; }
            public String getPaytime() { return paytime; }
            public List<String> getTime() { return time; }
        }
    }
}
