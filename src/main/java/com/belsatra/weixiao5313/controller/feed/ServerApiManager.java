/*
 * Wraps ApiClient request methods and pairs each request with listener objects that turn the reply
 * into an entity and deliver it to the caller's ResultCallback through notifyCallback. Most calls
 * use ResultResponseListener and ResultErrorListener, so the callback receives a ResultEntity, or
 * null on a network error. submitResult uses the Register listeners, submitClassLogo goes through
 * ResultCallbackAdapter, and loadUserInfo, loadSchoolList and verifyAccount use their own response
 * listeners.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.session.UserSession;

public final class ServerApiManager extends BaseController {

    private static ServerApiManager instance;

    /**
     * Lazily created on first use. The class declares no constructor, so other code can also
     * create instances with new.
     */
    public static ServerApiManager getInstance() {
        if (instance == null) {
            instance = new ServerApiManager();
        }
        return instance;
    }

    public final void submitClassLogo(int cid, int uid, int type, int role, int sex, String nickname, String avatar, String phone, String email, ResultCallback callback) {
        // The only call here that uses an UploadCallback: its result arrives through
        // ResultCallbackAdapter.onSuccess or onFailure instead of Volley listeners.
        ApiClient.submitClassLogo(cid, uid, type, role, sex, nickname, avatar, phone, email, new ResultCallbackAdapter(this, callback));
    }

    public final void submitJoinClass(int type, int uid, String cid, int role, int sex, int age, String nickname, ResultCallback callback) {
        ApiClient.submitJoinClass(type, uid, cid, role, sex, age, nickname, new ResultResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    public final void submitRegistration(int type, String password, String appid, int utype, int sex, int urole, String phone, String nickname, String avatar, String email, String sid, String college, ResultCallback callback) {
        ApiClient.submitRegistration(type, password, appid, utype, sex, urole, phone, nickname, avatar, email, sid, college, new ResultResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    public final void loadUserInfo(ResultCallback callback) {
        // With no logged-in user (uid 0 or less) no request is made and the callback is never
        // invoked, so a caller waiting on it gets no answer.
        if (UserSession.getInstance().getUid() > 0){
            ApiClient.loadUserInfo(new UserInfoResponseListener(this, callback), new ResultErrorListener(this, callback));
        }
    }

    public final void loadSchoolList(ResultCallback callback) {
        // SchoolListResponseListener parses a successful reply, while an error still gives a null
        // ResultEntity.
        ApiClient.loadSchoolList(new SchoolListResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    public final void loadMemberInfo(String itemId, ResultCallback callback) {
        ApiClient.loadMemberInfo(itemId, new ResultResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    public final void queryPage(String sid, String cid, int fid, ResultCallback callback) {
        ApiClient.queryPage(sid, cid, fid, new ResultResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    public final void submitEntry(String sid, String jsonData, ResultCallback callback) {
        ApiClient.submitEntry(sid, jsonData, new ResultResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    public final void submitResult(String idString, String cid, String jsonData, ResultCallback callback) {
        // Success delivers a RegisterEntity from the reply's message field, a non-success reply
        // delivers a ResultEntity, and a network error delivers null.
        ApiClient.submitResult(idString, cid, jsonData, new RegisterResponseListener(this, callback), new RegisterErrorListener(this, callback));
    }

    public final void loadAccountInfo(String password, String phone, ResultCallback callback){
        ApiClient.loadAccountInfo(password, phone, new ResultResponseListener(this, callback), new ResultErrorListener(this, callback));
    }

    public final void verifyAccount(String username, String password, ResultCallback callback){
        // VerifyAccountResponseListener handles a successful reply, while errors share
        // ResultErrorListener and give null.
        ApiClient.verifyAccount(username, password, new VerifyAccountResponseListener(this, callback), new ResultErrorListener(this, callback));
    }
}
