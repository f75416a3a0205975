package cn.sharesdk.tencent.qzone;

/** Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: the name of the QZone platform. */
public class QZone {
    public static final String NAME = "QZone";
}
