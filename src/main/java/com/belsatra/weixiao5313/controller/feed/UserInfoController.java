/*
 * Sends profile changes of the current user through ApiRequests and reports each reply to a
 * ResultCallback through the nested ResultListener and ErrorListener. updateUserField wraps the
 * caller's callback, so an accepted change is first written into the locally kept profile with
 * AvatarLoader.saveProfile and only then passed on. updateUserInfo hands the callback straight to
 * the listeners.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Singleton for the profile edits of the current user (ac=Profile, op=update).
 * Every reply reaches the callback as a ResultEntity; a network error as null.
 */
public final class UserInfoController {

    private static UserInfoController instance;

    private UserInfoController() {
    }

    public static UserInfoController getInstance() {
        if (instance == null) {
            instance = new UserInfoController();
        }
        return instance;
    }

    /**
     * Sets one profile field, e.g. "spacenote" or "sex", to the value; once the server accepts it,
     * the user kept on the device holds it too.
     */
    public final void updateUserField(final String field, final String value, final ResultCallback callback) {
        // The caller's callback is called below without a check, so updateUserField needs a
        // non-null callback, unlike ResultListener and ErrorListener, which skip a null one.
        ApiRequests.getInstance().updateProfile(field, value, new ResultListener(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Only a parsed reply whose isResult is true is stored; a null result covers both
                // a network error and a reply Gson could not parse.
                if (result != null && ((ResultEntity) result).isResult()) {
                    FullProfileEntity saved = new FullProfileEntity();
                    // The single pair becomes JSON and is read back as a ProfileEntity, so only
                    // that field is set: "sex" with "1" becomes {"sex":"1"}, and every other field
                    // keeps its default.
                    saved.setProfile(JsonUtils.fromJson(new JSONObject(Collections.singletonMap(field, value)).toString(),
                            ProfileEntity.class));
                    AvatarLoader.saveProfile(saved, false);
                }
                // The callback runs after saveProfile returns, and it also runs for rejected and
                // failed updates.
                callback.onResult(result);
            }
        }), new ErrorListener(callback));
    }

    /**
     * Profile update with optional fields: -1 numbers and null strings are left unchanged.
     */
    public final void updateUserInfo(int sex, String blood, String name, int birthYear, int birthMonth, int birthDay,
            String birthProvince, String birthCity, String resideProvince, String resideCity, String spaceNote,
            String studentId, ResultCallback callback) {
        ApiRequests.getInstance().updateProfile(sex, blood, name, birthYear, birthMonth, birthDay, birthProvince,
                birthCity, resideProvince, resideCity, spaceNote, studentId, new ResultListener(callback),
                new ErrorListener(callback));
    }

    /**
     * Hands the whole reply over as a ResultEntity.
     */
    static final class ResultListener implements Response.Listener<JSONObject> {
        final ResultCallback callback;

        ResultListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onResponse(JSONObject response) {
            ResultEntity entity = null;
            try {
                // A reply that fails to parse is logged and passed on as null, which the callback
                // cannot tell apart from a network error.
                entity = JsonUtils.fromJson(response.toString(), ResultEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onResult(entity);
            }
        }
    }

    /**
     * A network or server error reaches the callback as null.
     */
    static final class ErrorListener implements Response.ErrorListener {
        final ResultCallback callback;

        ErrorListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }
}
