package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush 3.0.x (cn.jpush.android.api), which no registry serves: the alias/tags result callback. */
public interface TagAliasCallback {
    /** responseCode 0 = success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
