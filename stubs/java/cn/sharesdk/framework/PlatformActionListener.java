package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK 2.x (cn.sharesdk), which no registry serves: the result listener of sign-in and share. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
