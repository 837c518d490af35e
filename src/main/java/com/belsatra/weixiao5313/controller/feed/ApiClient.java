/*
 * Package-private static forwarders, one per request, each passing its arguments in order to a
 * single ApiRequests method and returning at once. Nothing is kept or parsed here. Replies go
 * straight to the given Volley listeners, or, for the one upload, to the UploadCallback.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.UploadCallback;

import org.json.JSONObject;

/**
 * ServerApiManager's requests, each sent through ApiRequests.
 */
final class ApiClient {

    static void submitClassLogo(int type, int role, int status, int sex, int year, String realname, String title,
            String subject, String avatar, UploadCallback callback) {
        // The only upload here: its outcome arrives on the UploadCallback, with no Volley listener
        // pair.
        ApiRequests.getInstance().uploadSetupProfileTeacher(type, role, status, sex, year, realname, title, subject, avatar, callback);
    }

    static void submitJoinClass(int type, int role, String status, int sex, int year, int birthday, String children,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // status travels as a String here, unlike the int status of the upload above.
        ApiRequests.getInstance().setupProfile(type, role, status, sex, year, birthday, children, listener, errorListener);
    }

    static void submitRegistration(int type, String realname, String nick, int sex, int birthyear, int birthday,
            String tel, String email, String address, String relation, String qqnum, String weixin,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Twelve profile fields go out in this order; loadAccountInfo uses the two-string form of
        // updateProfile instead.
        ApiRequests.getInstance().updateProfile(type, realname, nick, sex, birthyear, birthday, tel, email, address,
                relation, qqnum, weixin, listener, errorListener);
    }

    static void loadUserInfo(Listener<JSONObject> listener, ErrorListener errorListener) {
        ApiRequests.getInstance().profile(listener, errorListener);
    }

    static void loadSchoolList(Listener<JSONObject> listener, ErrorListener errorListener) {
        ApiRequests.getInstance().privacy(listener, errorListener);
    }

    static void loadMemberInfo(String phone, Listener<JSONObject> listener, ErrorListener errorListener) {
        ApiRequests.getInstance().verifyCode(phone, listener, errorListener);
    }

    static void queryPage(String userId, String token, int privacy, Listener<JSONObject> listener, ErrorListener errorListener) {
        // userId and token come from the caller; nothing is read from the session here.
        ApiRequests.getInstance().setPrivacy(userId, token, privacy, listener, errorListener);
    }

    static void submitEntry(String phone, String code, Listener<JSONObject> listener, ErrorListener errorListener) {
        ApiRequests.getInstance().verifyPhoneNumber(phone, code, listener, errorListener);
    }

    static void submitResult(String phone, String password, String code, Listener<JSONObject> listener, ErrorListener errorListener) {
        ApiRequests.getInstance().register(phone, password, code, listener, errorListener);
    }

    static void loadAccountInfo(String field, String value, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Sends a single field name and its value, the short form of updateProfile.
        ApiRequests.getInstance().updateProfile(field, value, listener, errorListener);
    }

    static void verifyAccount(String username, String password, Listener<JSONObject> listener, ErrorListener errorListener) {
        // ApiRequests.getInstance() is asked again on every call; this class keeps no reference to
        // it.
        ApiRequests.getInstance().loginV2(username, password, listener, errorListener);
    }

    static void loadPushConfig(String sid, Listener<JSONObject> listener, ErrorListener errorListener) {
        ApiRequests.getInstance().baiduApiKey(sid, listener, errorListener);
    }
}
