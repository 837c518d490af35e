/*
 * Adapter for text-only callers: onResult converts any delivered object with toString and passes
 * null through unchanged, so subclasses implement only onResponse.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;

/**
 * A callback that takes the reply as text.
 */
public abstract class ResponseListener implements ResultCallback {

    public abstract void onResponse(String result);

    @Override
    public void onResult(Object result) {
        onResponse(result == null ? null : result.toString());
    }
}
