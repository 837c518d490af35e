/*
 * Sends account settings of the current user through ApiRequests. setAddFriendType passes the
 * setting and the logged-in uid and turns the reply into a ResultEntity for the callback.
 */
package com.belsatra.weixiao5313.controller.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.json.JSONObject;

/**
 * Singleton for the account settings of the current user.
 */
public final class AccountController {

    private static AccountController instance;

    private AccountController() {
    }

    public static AccountController getInstance() {
        if (instance == null) {
            instance = new AccountController();
        }
        return instance;
    }

    /**
     * Sets who may add the user as a friend (ac=Profile, op=setFriendAuthority). The callback gets
     * a ResultEntity, or null on a network error.
     */
    public final void setAddFriendType(int type, final ResultCallback callback) {
        // The uid is read from UserSession when the request is made, so the setting applies to
        // whoever is logged in at that moment.
        ApiRequests.getInstance().addFriendById(type, UserSession.getInstance().getUid(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ResultEntity entity = null;
                        try {
                            // A reply Gson cannot parse is logged and passed on as null, the same
                            // value a network error gives.
                            entity = JsonUtils.fromJson(response.toString(), ResultEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both listeners call the callback without a null check, so a non-null
                        // callback is required.
                        callback.onResult(entity);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult(null);
                    }
                });
    }
}
