/*
 * Sends NoHttp requests through one shared RequestQueue. add wraps each request in a
 * ResponseListener. The listener can show a WaitDialog when the request starts, passes success and
 * failure on to the caller's HttpListener, and dismisses the dialog when the request finishes. The
 * dialog exists only when isLoading is true and the context is an Activity.
 */
package com.selnolin.uututorstudent.nohttp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * 请求队列 (单例): 请求期间可显示 WaitDialog, 结果交给 HttpListener
 */
public class CallServer {

    private static CallServer callServer;
    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * synchronized so that two threads calling this for the first time at once still create only
     * one instance and one queue.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * @param canCancel 等待框能否取消 (取消时同时取消请求)
     * @param isLoading 是否显示等待框
     */
    public <T> void add(Context context, int what, Request<T> request, HttpListener<T> callback,
                        boolean canCancel, boolean isLoading) {
        // Each call makes a new ResponseListener, so each request has its own dialog. The what
        // value is passed back unchanged so the callbacks can tell which request they belong to.
        requestQueue.add(what, request, new ResponseListener<T>(context, request, callback, canCancel, isLoading));
    }

    private static class ResponseListener<T> implements OnResponseListener<T> {

        private final Request<T> request;
        private final HttpListener<T> callback;
        private Activity activity;
        private WaitDialog mWaitDialog;

        ResponseListener(Context context, final Request<T> request, HttpListener<T> callback,
                         boolean canCancel, boolean isLoading) {
            this.request = request;
            this.callback = callback;
            // With an Application context, or with isLoading false, activity and mWaitDialog stay
            // null and the request runs with no dialog.
            if (isLoading && context instanceof Activity) {
                activity = (Activity) context;
                mWaitDialog = new WaitDialog(context);
                mWaitDialog.setCancelable(canCancel);
                // When the user cancels the dialog, which canCancel allows, the request is
                // cancelled as well.
                mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ResponseListener.this.request.cancel();
                    }
                });
            }
        }

        @Override
        public void onStart(int what) {
            // The dialog is not shown on a finishing Activity, and the isShowing check prevents
            // showing it twice.
            if (mWaitDialog != null && !activity.isFinishing()
                    && !mWaitDialog.isShowing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            // callback may be null; in that case the response is dropped.
            if (callback != null) {
                callback.onSucceed(what, response);
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            if (callback != null) {
                callback.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }

        @Override
        public void onFinish(int what) {
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    }
}
