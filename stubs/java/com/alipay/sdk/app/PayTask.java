package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves and which needs the
 * Alipay app or servers. Nothing is paid here: payV2 answers resultStatus "6001" (the user cancelled) unless
 * a test's own call to setTestResultStatus chose another status (e.g. "9000" paid, "4000" failed).
 */
public class PayTask {

    private static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus that payV2 answers from now on. */
    public static synchronized void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Call on a worker thread, as with the real SDK. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Ignores both arguments; the real SDK pays the given orderInfo.
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", testResultStatus);
        }
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
