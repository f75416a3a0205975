/**
 * Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), which no registry serves: keeps the application
 * Context and makes String requests and request queues (see rest.RequestQueue).
 */
package com.yolanda.nohttp;

import android.app.Application;
import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    private static Context sContext;

    public static void initialize(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            protected String parseResponse(String body) {
                return body;
            }
        };
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }
}
