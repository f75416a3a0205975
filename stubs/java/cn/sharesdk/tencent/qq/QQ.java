package cn.sharesdk.tencent.qq;

/** Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: the name of the QQ platform. */
public class QQ {
    public static final String NAME = "QQ";
}
