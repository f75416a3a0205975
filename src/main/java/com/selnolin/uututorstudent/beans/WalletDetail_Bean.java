/*
 * Holds the decoded "data" object of the wallet transaction reply: a list of InfoBean rows, each
 * with time, name, price and type kept as Strings.
 */
package com.selnolin.uututorstudent.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细 (User.AmountTransaction)
 * Gson target is DataBean: the "data" object of the reply envelope.
 */
public class WalletDetail_Bean {

    public static class DataBean {
        private List<InfoBean> info = new ArrayList<>();

        public List<InfoBean> getInfo() { return info; }

        public static class InfoBean {
            private String create_time;
            private String name;
            /**
             * Stored as text, so callers parse it before adding amounts.
             */
            private String price;
            private String type;

            public String getCreate_time() { return create_time; }
            public String getName() { return name; }
            public String getPrice() { return price; }
            public String getType() { return type; }
        }
    }
}
