/*
 * Callback contract for NoHttp requests: onSucceed receives the typed response, onFailed the error
 * with request details and timing.
 */
package com.selnolin.uututorstudent.nohttp;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {

    /**
     * 请求成功
     *
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 请求失败.
     *
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

}
