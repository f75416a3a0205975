/*
 * Keeps a process-wide list of live Activities. Callers push and pop entries as activities are
 * created and destroyed, and the pop methods use the list to finish activities by class. The list
 * is static, so every instance returned by getScreenManager, and the static isContainsActivity,
 * see the same entries.
 */
package com.selnolin.uututorstudent.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前存活的 Activity 栈 (BaseActivity 在 onCreate / onDestroy 中加入 / 移除)
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移出栈 (不 finish, 在 onDestroy 中调用)
     */
    public void popActivity(Activity activity) {
        // List.remove drops only the first occurrence, so an Activity pushed twice is still listed
        // once after a single pop.
        activities.remove(activity);
    }

    /**
     * finish 并移出该类的 Activity
     */
    public void popOneActivity(Class<?> cls) {
        // Iterates over a copy because matches are removed from the list inside the loop. Every
        // instance of exactly cls is finished; subclasses do not match.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public static boolean isContainsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * finish 栈中所有 Activity
     */
    public void popAllActivitys() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * finish 除 cls 以外的所有 Activity
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
