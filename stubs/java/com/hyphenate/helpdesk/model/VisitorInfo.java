package com.hyphenate.helpdesk.model;

import java.io.Serializable;

/** Stand-in for the Easemob helpdesk (kefu) SDK, which no registry serves: the visitor shown to the agent. */
public class VisitorInfo implements Serializable {

    private final String nickName, phone;

    public VisitorInfo(String nickName, String phone) {
        this.nickName = nickName;
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
