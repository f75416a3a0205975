/**
 * Stand-in for NoHttp 1.0.x RequestMethod (com.yolanda.nohttp), which no registry serves.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
