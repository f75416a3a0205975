package cn.sharesdk.wechat.friends;

/** Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: the name of the Wechat platform. */
public class Wechat {
    public static final String NAME = "Wechat";
}
