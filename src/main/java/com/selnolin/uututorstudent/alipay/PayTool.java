package com.selnolin.uututorstudent.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: runs PayTask on a worker thread and hands its resultStatus
 * ("9000" paid, "4000" failed, "6001" cancelled, "6002" network error) to the callback on the main thread.
 */
public class PayTool {

    private static PayTool instance;

    public interface PayCallback {
        void doWork(String resultStatus);
    }

    /**
     * Synchronized so two threads calling at once can't create two instances.
     */
    public static synchronized PayTool getInstance() {
        if (instance == null) {
            instance = new PayTool();
        }
        return instance;
    }

    /**
     * @param params [0] subject, [1] body, [2] total amount (yuan), [3] out_trade_no (the server's order id)
     */
    public void startPay(final Activity activity, final PayCallback callback, String... params) {
        // Needs at least four params; fewer throws ArrayIndexOutOfBoundsException before the
        // thread starts.
        final String str_order_info = "subject=" + params[0] + "&body=" + params[1]
                + "&total_amount=" + params[2] + "&out_trade_no=" + params[3];
        // payV2 blocks until the Alipay page returns, so it has to run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(str_order_info, true);
                final String str_status = result.get("resultStatus");
                // Posted to the main looper so the callback can touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.doWork(str_status);
                    }
                });
            }
        }).start();
    }
}
