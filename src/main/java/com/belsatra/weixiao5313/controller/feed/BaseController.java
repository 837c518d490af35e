/*
 * Static helpers shared by the controllers and their listeners: a status check handed to
 * ResponseParser, and a callback handoff that tolerates a null callback.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;

/**
 * Shared pieces of the controllers: reading a reply's "result" and handing a result on.
 */
public abstract class BaseController {

    public static boolean isSuccess(String json) {
        return ResponseParser.parseResult(json);
    }

    /** Hands the result (an entity, or null on failure) to the callback, if there is one. */
    public static void notifyCallback(ResultCallback callback, Object result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
