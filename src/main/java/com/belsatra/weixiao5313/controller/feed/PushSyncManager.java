/*
 * Loads the push configuration from the server using the current NetWorkService session id.
 * loadConfig and reloadConfig share fetchConfig and differ only in the ResultCallback handed to
 * the response and error listeners.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

public final class PushSyncManager extends BaseController{

    private static PushSyncManager instance;

    private PushSyncManager(){

    }

    public static PushSyncManager getInstance(){
        if (instance == null){
            instance = new PushSyncManager();
        }
        return instance;
    }

    /**
     * Sends a request only when UserSession holds no API key; with a key already stored it does
     * nothing.
     */
    public final void ensureConfig(){
        String api_key = UserSession.getInstance().getPushApiKey();
        if (StringUtils.isEmpty(api_key)){
            loadConfig();
        }
    }

    private void fetchConfig(ResultCallback callback){
        String sessionId = NetWorkService.getSessionId();
        // The same callback goes to both listeners, so the load or reload callback runs on the
        // success path and on the failure path.
        ApiClient.loadPushConfig(sessionId, new PushConfigResponseListener(this, callback), new PushConfigErrorListener(this, callback));
    }

    public final void loadConfig(){
        fetchConfig(new LoadConfigCallback(this));
    }

    public final void reloadConfig(){
        fetchConfig(new ReloadConfigCallback(this));
    }

}
