package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK 2.x's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves. There is no
 * QQ/WeChat here: the content is kept, and show() reports the share done (onComplete) on the main thread.
 */
public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Unlike the real OnekeyShare, no share menu or platform app opens: without a callback nothing
     * happens, and otherwise onComplete always follows, with a null platform when none was set.
     */
    public void show(Context context) {
        if (callback == null) {
            return;
        }
        final Platform plat = platform == null ? null : ShareSDK.getPlatform(platform);
        final PlatformActionListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(plat, ACTION_SHARE, new HashMap<>(params));
            }
        });
    }
}
