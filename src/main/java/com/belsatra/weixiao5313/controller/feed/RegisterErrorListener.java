package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.volley.VolleyError;
import com.belsatra.weixiao5313.controller.volley.x;
import com.belsatra.weixiao5313.model.jentity.RegisterEntity;

/**
 * Network failure is reported as a null RegisterEntity.
 */
final class RegisterErrorListener implements x {
    final ServerApiManager manager;
    final ResultCallback callback;

    RegisterErrorListener(ServerApiManager serverApiManager, ResultCallback resultCallback) {
        this.manager = serverApiManager;
        this.callback = resultCallback;
    }

    @Override
    public final void a(VolleyError err) {
        // The typed null variable picks the RegisterEntity overload, matching the success path.
        RegisterEntity entity = null;
        ServerApiManager.notifyCallback(callback, entity);
    }
}
