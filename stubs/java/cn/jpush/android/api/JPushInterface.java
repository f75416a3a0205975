package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for JPush 3.0.x (cn.jpush.android.api.JPushInterface), which no registry serves and which needs
 * the JPush servers: alias, tags and the stopped state are kept in memory (static); alias callbacks answer
 * code 0 on the main thread. Nothing is ever pushed.
 */
public class JPushInterface {

    private static String alias;
    private static Set<String> tags;
    private static boolean stopped;

    /**
     * Empty here. The real init starts the JPush service and registers with its servers.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, tags, callback);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** The alias last set (null if none): a read-out for tests. */
    public static String getAlias() {
        return alias;
    }
}
