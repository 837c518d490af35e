/*
 * Wraps the school inspector requests as one-call methods. Each method builds an EduinListener
 * that holds the callback, a mode and the type to decode into, and passes it to ApiRequests as
 * both the success and the error listener. onLoaded keeps the topic list of the latest home load.
 * getModels hands that same list to other screens, so loadHomeData must finish before getModels is
 * useful.
 */
package com.belsatra.weixiao5313.controller.eduin;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.EduinProfileEntity;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionEntity;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionWapper;
import com.belsatra.weixiao5313.model.jentity.EduinWebViewEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 督学 (school inspector) requests, ac=SchoolInspector. Each call sends one ApiRequests request and
 * hands the result to the caller's ResultCallback (null on a network error). The topic pages of
 * the home screen are kept in memory for the "more" screen.
 */
public final class EduinController {

    /**
     * The ac and op values sent with the requests that take them.
     */
    static final String AC = "SchoolInspector";
    static final String OP_MODELS = "models";
    static final String OP_INTERACTIONS = "interactions";
    static final String OP_PROFILE = "profile";
    static final String OP_ASK = "ask";

    private static EduinController instance;

    /** topic pages of the last home load */
    private final List<EduinWebViewEntity> models = new ArrayList<EduinWebViewEntity>();

    public static EduinController getInstance() {
        if (instance == null) {
            instance = new EduinController();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy; a caller that keeps it sees it change on the next home
     * load.
     */
    public final List<EduinWebViewEntity> getModels() {
        return models;
    }

    /**
     * Keeps the topic list of a home load for getModels.
     */
    @SuppressWarnings("unchecked")
    final void onLoaded(EduinListener listener, Object result) {
        // Only a MODELS-mode result that is a List replaces the cache. An error or any other
        // result type leaves the previous topics in place.
        if (listener.mode == EduinListener.MODELS && result instanceof List) {
            models.clear();
            models.addAll((List<EduinWebViewEntity>) result);
        }
    }

    /**
     * 督学专题 → List<EduinWebViewEntity>
     */
    public final void loadHomeData(ResultCallback callback) {
        // A TypeToken is used because List<EduinWebViewEntity> cannot be written as a Class
        // literal.
        EduinListener listener = new EduinListener(this, callback, EduinListener.MODELS,
                new TypeToken<List<EduinWebViewEntity>>() {
                }.getType());
        // The home load always starts at 0.
        ApiRequests.getInstance().eduinInteraction(AC, OP_MODELS, AppConfig.sid, 0, listener, listener);
    }

    /**
     * 督学列表与问答, start = number of questions already shown → EduinQuestionWapper
     */
    public final void loadQuestions(int start, ResultCallback callback) {
        // Paging: with 20 questions shown, start is 20 for the next page.
        EduinListener listener = new EduinListener(this, callback, EduinListener.DATA, EduinQuestionWapper.class);
        ApiRequests.getInstance().eduinInteraction(AC, OP_INTERACTIONS, AppConfig.sid, start, listener, listener);
    }

    /**
     * 向督学提问, rid = the inspector's uid → the server's message text
     */
    public final void commitQuestion(int rid, String content, ResultCallback callback) {
        // MESSAGE mode passes no type, since only the server's message text is returned.
        EduinListener listener = new EduinListener(this, callback, EduinListener.MESSAGE, null);
        // The asker is always the logged-in user.
        ApiRequests.getInstance().eduinCommit(AC, OP_ASK, AppConfig.sid, rid, UserSession.getInstance().getUid(),
                content, listener, listener);
    }

    /**
     * 督学资料 → EduinProfileEntity
     */
    public final void loadProfile(int uid, ResultCallback callback) {
        EduinListener listener = new EduinListener(this, callback, EduinListener.DATA, EduinProfileEntity.class);
        ApiRequests.getInstance().eduinProfile(AC, OP_PROFILE, AppConfig.sid, uid, listener, listener);
    }

    /**
     * The same profile request, used to refresh the cached photo → EduinProfileEntity
     */
    public final void getProfile(int uid, ResultCallback callback) {
        EduinListener listener = new EduinListener(this, callback, EduinListener.DATA, EduinProfileEntity.class);
        // Uses eduinProfile2, a different ApiRequests call from loadProfile, with the same
        // arguments and decoding.
        ApiRequests.getInstance().eduinProfile2(AC, OP_PROFILE, AppConfig.sid, uid, listener, listener);
    }

    /**
     * 督学待回答的问题, start = number already shown → List<EduinQuestionEntity> or ResultEntity
     */
    public final void loadInspectorQuestions(long userId, int start, ResultCallback callback) {
        // DATA_OR_RESULT lets the callback get either the decoded list or a ResultEntity.
        EduinListener listener = new EduinListener(this, callback, EduinListener.DATA_OR_RESULT,
                new TypeToken<List<EduinQuestionEntity>>() {
                }.getType());
        // This request is sent without AC, an op or sid.
        ApiRequests.getInstance().unansweredQuestions(userId, start, listener, listener);
    }

    /**
     * 回答问题 of user questionUid, question id questionId → ResultEntity
     */
    public final void replyQuestion(long questionUid, long questionId, String answer, ResultCallback callback) {
        EduinListener listener = new EduinListener(this, callback, EduinListener.RESULT, null);
        // The answer is sent under the logged-in user's uid.
        ApiRequests.getInstance().answer(UserSession.getInstance().getUid(), questionUid, questionId, answer,
                listener, listener);
    }

    /**
     * 修改一项资料 (tel, job, company, duty) → ResultEntity
     */
    public final void updateField(long uid, String field, String value, ResultCallback callback) {
        EduinListener listener = new EduinListener(this, callback, EduinListener.RESULT, null);
        // The field name is passed as given; the accepted names are the ones listed above.
        ApiRequests.getInstance().updateEduinSingleProfile(uid, field, value, listener, listener);
    }

    /**
     * 督学头像 → ResultEntity
     */
    public final void uploadAvatar(long userId, String path, ResultCallback callback) {
        // The upload goes through EduinUploadCallback instead of an EduinListener.
        ApiRequests.getInstance().uploadEduinAvatar(userId, path, new EduinUploadCallback(callback));
    }
}
