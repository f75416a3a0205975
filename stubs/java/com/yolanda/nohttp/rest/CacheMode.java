/**
 * Stand-in for NoHttp 1.0.x CacheMode (com.yolanda.nohttp.rest), which no registry serves.
 * DEFAULT: plain network request. REQUEST_NETWORK_FAILED_READ_CACHE: a successful body is kept in
 * memory per cache key and delivered as a success when the request later fails.
 */
package com.yolanda.nohttp.rest;

public enum CacheMode {
    DEFAULT, REQUEST_NETWORK_FAILED_READ_CACHE
}
