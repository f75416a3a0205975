package com.selnolin.uututorstudent.beans;

/**
 * 下单 / 钱包支付结果 (Order.PlaceOrder, Order.WalletPay)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class OrderResultBean {

    public static class DataBean {
        /**
         * Null when the reply has no "info". This bean is shared by the PlaceOrder and WalletPay
         * replies.
         */
        private InfoBean info;

        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String orderid;
            private String total_price;
            private String pay_type;

            public String getOrderid() { return orderid; }
            public String getTotal_price() { return total_price; }
            public String getPay_type() { return pay_type; }
        }
    }
}
