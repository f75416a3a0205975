/*
 * Thin wrappers over android.util.Log under a fixed tag, printing only while the public isDebug
 * flag is true. String.valueOf turns a null message into "null" before it reaches Log.
 */
package com.selnolin.uututorstudent.utils;

import android.util.Log;

/**
 * 日志 (android.util.Log 封装, 允许 null 消息)
 */
public class LgU {

    public static boolean isDebug = true;
    private static final String TAG = "uututor";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }
}
