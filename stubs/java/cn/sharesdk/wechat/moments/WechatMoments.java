package cn.sharesdk.wechat.moments;

/** Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: the name of the WechatMoments platform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
