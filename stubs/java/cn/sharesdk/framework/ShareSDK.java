package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK 2.x (cn.sharesdk.framework.ShareSDK), which no registry serves and which needs app
 * keys and the QQ/WeChat apps. One Platform per name, kept in memory. Sign-in finds no account unless a
 * test has set one with setTestAccount (see Platform).
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    static final Map<String, String[]> testAccounts = new HashMap<>();

    /**
     * Empty here, while the real initSDK registers the app key with ShareSDK.
     */
    public static void initSDK(Context context, String appKey) {
    }

    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            platforms.put(name, new Platform(name));
        }
        return platforms.get(name);
    }

    /** Test hook: the account that signing in to {@code platformName} yields from now on (userId null: none). */
    public static synchronized void setTestAccount(String platformName, String userId, String userName,
                                                   String userIcon) {
        if (userId == null) {
            testAccounts.remove(platformName);
        } else {
            testAccounts.put(platformName, new String[]{userId, userName, userIcon});
        }
    }
}
