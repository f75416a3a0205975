/**
 * Stand-in for NoHttp 1.0.x Request (com.yolanda.nohttp.rest), which no registry serves: url,
 * method, form parameters in insertion order, cache mode/key and cancel state.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private String cacheKey;
    private Object cancelSign;
    private volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    CacheMode getCacheMode() {
        return cacheMode;
    }

    String getCacheKey() {
        return cacheKey;
    }

    Object getCancelSign() {
        return cancelSign;
    }

    /** The parameters as a UTF-8 url-encoded form: k1=v1&k2=v2. */
    String encodedParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    protected abstract T parseResponse(String body);
}
