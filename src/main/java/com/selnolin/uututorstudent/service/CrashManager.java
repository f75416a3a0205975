/*
 * Reads the crash details string that a launching Intent may carry under EXTRA_ERROR_DETAILS.
 */
package com.selnolin.uututorstudent.service;

import android.content.Context;
import android.content.Intent;

/**
 * 崩溃日志: 启动 intent 中带的错误信息
 */
public class CrashManager {

    public static final String EXTRA_ERROR_DETAILS = "crash_error_details";

    /**
     * intent 中带的错误信息; 普通启动时返回 ""
     */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        // A null intent and a missing extra both end up as an empty string.
        String details = intent == null ? null : intent.getStringExtra(EXTRA_ERROR_DETAILS);
        return details == null ? "" : details;
    }
}
