package cn.sharesdk.framework;

/** Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: the signed-in account of a platform. */
public class PlatformDb {

    String userId, userName, userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
