/*
 * Callback that receives a request's parsed result as an Object, or null if the request failed.
 */
package com.belsatra.weixiao5313.controller.utils;

/**
 * Receives the result of a request: the parsed entity, or null when it failed.
 */
public interface ResultCallback {
    void onResult(Object result);
}
