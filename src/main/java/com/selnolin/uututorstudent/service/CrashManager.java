package com.selnolin.uututorstudent.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 崩溃日志: install() 记录未捕获异常后交给原来的处理器
 */
public class CrashManager {

    public static final String EXTRA_ERROR_DETAILS = "crash_error_details";
    private static final String TAG = "CrashManager";

    public static void install(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
    }

    /**
     * intent 中带的错误信息; 普通启动时返回 ""
     */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        String details = intent == null ? null : intent.getStringExtra(EXTRA_ERROR_DETAILS);
        return details == null ? "" : details;
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }
    }
}
