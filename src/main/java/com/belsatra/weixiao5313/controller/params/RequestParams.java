/*
 * Builds the request parameters for the app's server calls, one public method per call. Each
 * method returns either a new HashMap of text fields or, for calls that upload a file, an Apache
 * MultipartEntity whose text parts are UTF-8 StringBody values and whose file parts are FileBody
 * values. Most maps name the server action with an "ac" key and the operation with an "op" key,
 * and many add "v" set to "2". The sid value comes from the static AppConfig.sid, from
 * NetWorkService.getSessionId(), or from the caller, depending on the method. Values such as the
 * current uid, class id and role are read from the UserSession singleton at the moment of the
 * call, so a map built before the session is filled carries whatever the session held then.
 */
package com.belsatra.weixiao5313.controller.params;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.DeviceInfo;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.SplashScreenActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * The class has no fields, so an instance keeps no state between calls, and calls may come in any
 * order. Each call builds a new map or entity, and the caller owns it and may change it.
 */
public final class RequestParams {

    /**
     * 根据学校id 获取学校资料
     */
    public Map<String, String> getInvertedSchoolParams(long schoolId) {
        // schoolId becomes text by string concatenation, so 1024 is sent as "1024". No session
        // value is read, so the result depends only on the argument.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "School");
        map.put("v", "2");
        map.put("op", "profile");
        map.put("sid", "" + schoolId);
        return map;
    }

    public Map<String, String> getGPSParams(String slug, String outerId, String step, String mode, String distance) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "gps");
        map.put("op", "update");
        // appid is fixed at "3". code and version come from DeviceInfo on every call, so the
        // build's version code and name go with each GPS update.
        map.put("sid", AppConfig.sid);
        map.put("appid", "3");
        map.put("code", "" + DeviceInfo.getVersionCode());
        map.put("version", DeviceInfo.getVersionName());
        // uid is read from UserSession when the map is built, not when the request is sent.
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("latitude", slug);
        map.put("longitude", outerId);
        map.put("report_type", step);
        map.put("report_mode", mode);
        map.put("report_act", distance);
        return map;
    }

    public Map<String, String> getClassConfigListParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Module");
        map.put("op", "dynamic");
        // This builder takes sid from NetWorkService.getSessionId() instead of AppConfig.sid. The
        // class id, uid and role all come from the UserSession singleton, so they match whatever
        // the session holds at call time.
        map.put("cid", "" + UserSession.getInstance().getClassId());
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("sid", NetWorkService.getSessionId());
        map.put("role", "" + UserSession.getInstance().getRole());
        return map;
    }

    public Map<String, String> getContactsListParams(String op, String sid, String cid) {
        // The caller picks op, so one builder serves several Friend operations. sid and cid are
        // sent exactly as passed, and only uid is read from the session.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Friend");
        map.put("op", op);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("sid", sid);
        map.put("cid", cid);
        return map;
    }

    public Map<String, String> getSearchWikiParams(String ac, String op, String cid, String uid, String username) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", ac);
        map.put("sid", op);
        map.put("cid", cid);
        map.put("uid", uid);
        map.put("keyword", username);
        return map;
    }

    /**
     * 获取百度推送key
     */
    public Map<String, String> getBaiduApiKeyParams(String sid) {
        // Every value except sid is fixed. The caller supplies sid rather than the builder reading
        // AppConfig.
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", "getKey");
        map.put("sid", sid);
        map.put("ac", "PushService");
        map.put("appcert", "0");
        return map;
    }

    public Map<String, String> getVerifyCodeParams(String mobile) {
        // Uses the Register action with op "code" and only the mobile number.
        // getVerifyPhoneNumberParams below sends the same action with op "verify" and adds the
        // code.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Register");
        map.put("v", "2");
        map.put("op", "code");
        map.put("sid", AppConfig.sid);
        map.put("mobile", mobile);
        return map;
    }

    public Map<String, String> getVerifyPhoneNumberParams(String mobile, String code) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Register");
        map.put("v", "2");
        map.put("op", "verify");
        map.put("sid", AppConfig.sid);
        map.put("mobile", mobile);
        map.put("code", code);
        return map;
    }

    public Map<String, String> getRemoveClassMemberParams(long cid, long uid, long rid) {
        // All three ids are longs rendered in decimal by concatenation, so large values such as
        // 10000000000 are sent in full.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "remove");
        map.put("sid", AppConfig.sid);
        map.put("cid", "" + cid);
        map.put("uid", "" + uid);
        map.put("rid", "" + rid);
        return map;
    }

    public MultipartEntity getSetClassAvatarParams(long cid, long uid, String avatarPath) {
        // 定义MultipartEntity参数
        MultipartEntity entity = new MultipartEntity();
        // The StringBody constructor declares UnsupportedEncodingException, so every text part is
        // added inside this try. Each value is encoded as UTF-8.
        try {
            entity.addPart("ac", new StringBody("Class", Charset.forName("UTF-8")));
            entity.addPart("v", new StringBody("2", Charset.forName("UTF-8")));
            entity.addPart("op", new StringBody("setClassAvatar", Charset.forName("UTF-8")));
            entity.addPart("sid", new StringBody(AppConfig.sid, Charset.forName("UTF-8")));
            entity.addPart("cid", new StringBody(String.valueOf(cid), Charset.forName("UTF-8")));
            entity.addPart("uid", new StringBody(String.valueOf(uid), Charset.forName("UTF-8")));
            // The path is wrapped without checking that the file exists, and the file is labelled
            // image/png whatever it contains. A null avatarPath makes the File constructor throw
            // NullPointerException, which the catch below does not handle.
            File file = new File(avatarPath);
            FileBody body = new FileBody(file, "image/png");
            entity.addPart("avatar", body);

        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the message goes to standard output and the method still
            // returns the entity, holding only the parts added before the failure.
            System.out.println(e.getMessage());
        }
        return entity;
    }

    public Map<String, String> getResetPasswordCodeParams(String mobile) {
        // Neither password-reset builder adds sid or v. getResetPasswordParams below sends the
        // same mobile again, together with the received code and the new password.
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", "forget");
        map.put("mobile", mobile);
        map.put("ac", "Password");
        return map;
    }

    public Map<String, String> getResetPasswordParams(String mobile, String code, String pwd) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", "resetting");
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", pwd);
        map.put("ac", "Password");
        return map;
    }

    public Map<String, String> getSearchUserParams(String key) {
        // The search text goes under key "key". The uid and class id come from UserSession, and
        // sid comes from NetWorkService.getSessionId().
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Friend");
        map.put("key", key);
        map.put("op", "findByMobileOrName");
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("cid", "" + UserSession.getInstance().getClassId());
        map.put("sid", NetWorkService.getSessionId());
        return map;
    }

    public Map<String, String> getNewFriendParams(String ac, String op) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Friend");
        map.put("op", "requests");
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("sid", ac);
        map.put("cid", op);
        return map;
    }

    public Map<String, String> getLoginParams(String username, String password) {
        // This login map uses NetWorkService.getSessionId() for sid and has no v key.
        // getLoginParamsV2 below adds v "2" and takes sid from AppConfig.sid instead. Both send
        // the password as given.
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", "unique");
        map.put("sid", NetWorkService.getSessionId());
        map.put("password", password);
        map.put("ac", "Login");
        map.put("username", username);
        return map;
    }

    public Map<String, String> getLoginParamsV2(String username, String password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Login");
        map.put("v", "2");
        map.put("op", "unique");
        map.put("sid", AppConfig.sid);
        map.put("username", username);
        map.put("password", password);
        return map;
    }

    public Map<String, String> getCancelFollowParams(String ac, String op, String cid, String uid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", ac);
        map.put("sid", op);
        map.put("uid", cid);
        map.put("subuid", uid);
        return map;
    }

    public Map<String, String> getWikiListParams(String op, String sid, String uid, int page, int size) {
        // page and size are ints turned into decimal strings, so page 0 and size 20 become "0" and
        // "20".
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", op);
        map.put("sid", sid);
        map.put("uid", uid);
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return map;
    }

    /**
     * 获得wiki详情
     */
    public Map<String, String> getWikiEntityParams(String op, String sid, String page, String uid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", op);
        map.put("sid", sid);
        map.put("uid", page);
        map.put("tid", uid);
        return map;
    }

    /**
     * 发表wiki评论
     */
    public Map<String, String> getCommentParams(String ac, String op, String sid, String cid, String uid, String tid, String pid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", ac);
        map.put("sid", op);
        map.put("cid", sid);
        map.put("uid", cid);
        map.put("message", uid);
        map.put("tid", tid);
        map.put("pid", pid);
        return map;
    }

    /**
     * 评论列表
     */
    public Map<String, String> getCommentListParams(String op, String sid, String uid, String tid, String page, String size) {
        // HashMap accepts null values, so a null argument here is stored as a key mapped to null
        // rather than left out. The conditional builders further down drop null values instead.
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", op);
        map.put("sid", sid);
        map.put("uid", uid);
        map.put("tid", tid);
        map.put("page", page);
        map.put("size", size);
        return map;
    }

    /**
     * 关注
     */
    public Map<String, String> getWikiFollowParams(String ac, String op, String fid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", ac);
        map.put("uid", op);
        map.put("subuid", fid);
        return map;
    }

    /**
     * 关注列表
     */
    public Map<String, String> getWikiFollowListParams(String ac, String op, String sid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", ac);
        map.put("sid", op);
        map.put("uid", sid);
        return map;
    }

    public Map<String, String> getMsgParams(String ac, String op, int uid, int fuid, int type, long msgid, String message) {
        // ac and op come from the caller. The numeric ids and type are rendered with
        // String.valueOf. The file key is always present with an empty value, whatever message
        // holds.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", ac);
        map.put("op", op);
        map.put("uid", String.valueOf(uid));
        map.put("fuid", String.valueOf(fuid));
        map.put("type", String.valueOf(type));
        map.put("msgid", String.valueOf(msgid));
        map.put("message", message);
        map.put("file", "");
        return map;
    }

    public MultipartEntity getUploadEntity(String ac, String op, int uid, int fuid, int type, long msgid, String filePath) {
        // 定义MultipartEntity参数
        MultipartEntity entity = new MultipartEntity();
        // Text parts mirror getMsgParams except message. The method then attaches the file at
        // filePath as a part.
        try {
            entity.addPart("ac", new StringBody(ac, Charset.forName("UTF-8")));
            entity.addPart("op", new StringBody(op, Charset.forName("UTF-8")));
            entity.addPart("uid", new StringBody(String.valueOf(uid), Charset.forName("UTF-8")));
            entity.addPart("fuid", new StringBody(String.valueOf(fuid), Charset.forName("UTF-8")));
            entity.addPart("type", new StringBody(String.valueOf(type), Charset.forName("UTF-8")));
            entity.addPart("msgid", new StringBody(String.valueOf(msgid), Charset.forName("UTF-8")));
            // The File is created before the type check. A null filePath therefore throws
            // NullPointerException even when the type would not attach a file.
            File file = new File(filePath);
            FileBody body = null;
            if (type == 2) {
                body = new FileBody(file, "audio/*");
            } else if (type == 1) {
                body = new FileBody(file, "image/png");
            }
            if (body != null) {
                entity.addPart("file", body);
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is printed and swallowed. The returned entity then lacks every
            // part after the one that failed.
            System.out.println(e.getMessage());
        }
        return entity;
    }

    public Map<String, String> getMsgUnreadParams(String ac, String op, long uid) {
        // Only three keys are sent, and the uid long is rendered with String.valueOf.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", ac);
        map.put("op", op);
        map.put("uid", String.valueOf(uid));
        return map;
    }

    public Map<String, String> getFetchMsgParams(String ac, String op, long uid, long fuid, int last, int page, int size) {
        // uid and fuid are longs, while last, page and size are ints. All five are sent as decimal
        // strings, so last 0, page 1 and size 20 become "0", "1" and "20".
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", ac);
        map.put("op", op);
        map.put("uid", String.valueOf(uid));
        map.put("fuid", String.valueOf(fuid));
        map.put("last", String.valueOf(last));
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return map;
    }

    public Map<String, String> getRecParams(String ac, String op, long msgid) {
        // The message id is the only payload beside the caller-chosen ac and op.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", ac);
        map.put("op", op);
        map.put("msgid", String.valueOf(msgid));
        return map;
    }

    public Map<String, String> getMyFriendsParams(String ac, String op, String sid, String cid, long uid) {
        // sid and cid are sent exactly as passed. Only uid is converted from a long.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", ac);
        map.put("op", op);
        map.put("sid", sid);
        map.put("cid", cid);
        map.put("uid", String.valueOf(uid));
        return map;
    }

    public Map<String, String> getProfileParams(String ac, String op, long uid) {
        // This overload takes ac, op and uid from the caller. The no-argument getProfileParams
        // further down fixes them to the Profile action and the session uid instead.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", ac);
        map.put("op", op);
        map.put("uid", String.valueOf(uid));
        return map;
    }

    public Map<String, String> getNewsListParams(int page, int size, String sid) {
        // This map has no ac or op key; view "news" names the request. The sid key always gets
        // AppConfig.sid, and the sid argument goes under smid. page and size are rendered by
        // concatenation.
        Map<String, String> map = new HashMap<String, String>();
        map.put("view", "news");
        map.put("sid", AppConfig.sid);
        map.put("smid", sid);
        map.put("page", "" + page);
        map.put("size", "" + size);
        return map;
    }

    public Map<String, String> getClassDetailParams(long cid) {
        // cid comes from the argument, while uid always comes from the session.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "classDetail");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("cid", "" + cid);
        return map;
    }

    /**
     * Same fixed keys as getClassDetailParams, plus an optional reason.
     */
    public Map<String, String> getJoinClassParams(long cid, String reason) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "joinClass");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("cid", "" + cid);
        // A null reason leaves the key out entirely. Any non-null string is sent as given,
        // including an empty one.
        if (reason != null)
            map.put("reason", reason);
        return map;
    }

    /**
     * 加入班级申请消息
     */
    public Map<String, String> getClassMessageListParams(int page) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "classApply");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("page", "" + page);
        // The page size is read from the string resource R.string.size through the MainApplication
        // singleton, so the application instance must exist. getOverturnClassDetailParams reads
        // the same resource.
        map.put("size", MainApplication.getInstance().getString(R.string.size));
        return map;
    }

    public Map<String, String> getSetClassMasterParams(int type, long uid, long cid, long yeargrade) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "School");
        map.put("v", "2");
        map.put("op", "classAdmin");
        map.put("type", "" + type);
        map.put("sid", AppConfig.sid);
        map.put("cid", "" + uid);
        map.put("uid", "" + cid);
        map.put("oUid", "" + yeargrade);
        return map;
    }

    public Map<String, String> getagreeClassMessageParams(long uid, int cid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "audit");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("appId", "" + uid);
        map.put("agree", "" + cid);
        return map;
    }

    public Map<String, String> getSetClassIntroParams(long cid, long uid, String note) {
        // The note text is sent unchanged. A null note is stored as a null value, not dropped.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "setClassNote");
        map.put("sid", AppConfig.sid);
        map.put("cid", "" + cid);
        map.put("uid", "" + uid);
        map.put("note", note);
        return map;
    }

    public Map<String, String> getSetClassJoinPermParams(long cid, long uid, int perm) {
        // perm is an int rendered by concatenation, so 1 becomes "1".
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "setClassJoinPerm");
        map.put("sid", AppConfig.sid);
        map.put("cid", "" + cid);
        map.put("uid", "" + uid);
        map.put("perm", "" + perm);
        return map;
    }

    public Map<String, String> getUnansweredQuestionsParams(long uid, int page, int size) {
        // uid comes from the caller here, not from the session, as in the other SchoolInspector
        // builders.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "SchoolInspector");
        map.put("v", "2");
        map.put("op", "unansweredQuestions");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        map.put("page", "" + page);
        map.put("size", "" + size);
        return map;
    }

    public Map<String, String> getAnswerParams(long uid, long aid, long rid, String message) {
        // aid and rid are longs rendered by concatenation. message is sent as passed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "SchoolInspector");
        map.put("v", "2");
        map.put("op", "answer");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        map.put("aid", "" + aid);
        map.put("rid", "" + rid);
        map.put("message", message);
        return map;
    }

    /**
     * 设置头像作为个人头像
     */
    public MultipartEntity getSetEduinAvatarParams(long uid, String photoPath) {
        // 定义MultipartEntity参数
        MultipartEntity entity = new MultipartEntity();
        // Same pattern as getSetClassAvatarParams: UTF-8 text parts first, then one image part,
        // all inside the try because StringBody can throw.
        try {
            entity.addPart("ac", new StringBody("SchoolInspector", Charset.forName("UTF-8")));
            entity.addPart("v", new StringBody("2", Charset.forName("UTF-8")));
            entity.addPart("op", new StringBody("updateProfile", Charset.forName("UTF-8")));
            entity.addPart("sid", new StringBody(AppConfig.sid, Charset.forName("UTF-8")));
            entity.addPart("uid", new StringBody(String.valueOf(uid), Charset.forName("UTF-8")));
            // One empty StringBody instance is registered under email, job, company and duty, so
            // those four fields are always sent blank alongside the photo.
            StringBody emptyBody = new StringBody("", Charset.forName("UTF-8"));
            entity.addPart("email", emptyBody);
            entity.addPart("job", emptyBody);
            entity.addPart("company", emptyBody);
            entity.addPart("duty", emptyBody);
            // No existence check is made, and the file is always labelled image/png. A null
            // photoPath throws NullPointerException outside the handled exception type.
            File file = new File(photoPath);
            FileBody body = new FileBody(file, "image/png");
            entity.addPart("photo", body);

        } catch (UnsupportedEncodingException e) {
            // The message is printed and the partly built entity is returned.
            System.out.println(e.getMessage());
        }
        return entity;
    }

    public Map<String, String> getMyClassListParams(long uid) {
        // This builder and the two class-list builders below take uid from the caller rather than
        // from UserSession.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "getMyClass");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        return map;
    }

    public Map<String, String> getJoinClassListParams(long uid, String yeargrade) {
        // yeargrade is a string sent as passed, so the caller controls its exact form.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "getAllClass");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        map.put("yeargrade", yeargrade);
        return map;
    }

    public Map<String, String> getYeargradeParams(long uid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "getYeargrade");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        return map;
    }

    public Map<String, String> getPrivacyParams() {
        // The privacy and profile getters below share every key except op, and both take uid from
        // the session.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "viewPrivacy");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getProfileParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "view");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> setPrivacyParams(String type, String subtype, int value) {
        // The int value is sent under key "friend". type and subtype are passed through unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "setPrivacy");
        map.put("type", type);
        map.put("friend", "" + value);
        map.put("subtype", subtype);
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getUpdateProfileParams(String key, String value) {
        // Fixed keys are put first and the caller's key last. If key is "ac", "v", "op", "uid" or
        // "sid", the caller's value replaces that fixed value, and a null key is stored as
        // HashMap's null key.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "update");
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("sid", AppConfig.sid);
        map.put(key, value);
        return map;
    }

    public Map<String, String> getUpdateProfileParams(int sex, String blood, String name, int birthyear, int birthmonth, int birthday,
                                                      String birthprovince, String birthcity, String resideprovince, String residecity, String spacenote, String studentid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "update");
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("sid", AppConfig.sid);
        // -1 marks an int as unset and null marks a string as unset; either leaves its key out. A
        // call with sex 1 and everything else unset sends the five fixed keys plus sex "1".
        if (sex != -1)
            map.put("sex", "" + sex);
        if (blood != null)
            map.put("blood", blood);
        if (name != null)
            map.put("name", name);
        if (birthyear != -1)
            map.put("birthyear", "" + birthyear);
        if (birthmonth != -1)
            map.put("birthmonth", "" + birthmonth);
        if (birthday != -1)
            map.put("birthday", "" + birthday);
        if (birthprovince != null)
            map.put("birthprovince", birthprovince);
        if (birthcity != null)
            map.put("birthcity", birthcity);
        if (resideprovince != null)
            map.put("resideprovince", resideprovince);
        if (residecity != null)
            map.put("residecity", residecity);
        if (spacenote != null)
            map.put("spacenote", spacenote);
        if (studentid != null)
            map.put("studentid", studentid);
        return map;
    }

    public Map<String, String> getRegisterParams(String sid, String channel_id, String pwd) {
        // Uses the Register action with op "register". sid always comes from AppConfig.sid, and
        // the three arguments fill username, password and mobile.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Register");
        map.put("v", "2");
        map.put("op", "register");
        map.put("sid", AppConfig.sid);
        map.put("username", sid);
        map.put("password", channel_id);
        map.put("mobile", pwd);
        return map;
    }

    public Map<String, String> getEduinProfileParams(String ac, String op, String sid, long uid) {
        // Every value comes from the caller; only uid is converted from a long.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", ac);
        map.put("op", op);
        map.put("sid", sid);
        map.put("uid", String.valueOf(uid));
        return map;
    }

    public Map<String, String> getQuitSchoolParams() {
        // Both quit builders use op "quit". The Profile one has no cid, while getQuitClassParams
        // uses the Class action and adds the class id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "quit");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getQuitClassParams(long cid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "quit");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("cid", "" + cid);
        return map;
    }

    public Map<String, String> getAcceptFriendParams(long uid) {
        // The argument is sent as fuid, and uid is always the logged-in user read from
        // UserSession. There is no sid or v key.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Friend");
        map.put("op", "accept");
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("fuid", "" + uid);
        return map;
    }

    public Map<String, String> getAddFriendParams(int pos, long uid) {
        // This overload sets the friend-request authority through the Profile action. The int pos
        // is sent as "authority" and uid comes from the caller, unlike the two add-friend
        // overloads below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "setFriendAuthority");
        map.put("authority", "" + pos);
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        return map;
    }

    public Map<String, String> getAddFriendParams(long uid) {
        // gid is fixed at "0". Only the other user's id varies, and it is sent as fuid.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Friend");
        map.put("op", "add");
        map.put("gid", "0");
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("fuid", "" + uid);
        return map;
    }

    public Map<String, String> getAddFriendParams(long uid, String op) {
        // Same as the one-argument add-friend overload, plus a note whose text is the op argument.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Friend");
        map.put("op", "add");
        map.put("gid", "0");
        map.put("note", op);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("fuid", "" + uid);
        return map;
    }

    public Map<String, String> getViewFriendProfileParams(long uid) {
        // This Friend-action builder adds sid from AppConfig, unlike the accept and add-friend
        // maps.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Friend");
        map.put("op", "viewFriendProfile");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("fuid", "" + uid);
        return map;
    }

    public Map<String, String> getUpdateEduinProfileParams(long uid, String vocation, String profession, String desc, String points, String remark) {
        // All five profile fields are sent even when null, because there are no null checks.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "SchoolInspector");
        map.put("v", "2");
        map.put("op", "updateProfile");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        map.put("tel", vocation);
        map.put("email", profession);
        map.put("job", desc);
        map.put("company", points);
        map.put("duty", remark);
        return map;
    }

    public Map<String, String> getUpdateEduinSingleProfileParams(long uid, String param, String value) {
        // The caller's param key is put after the fixed keys, so a name such as "op" or "uid"
        // replaces the fixed value.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "SchoolInspector");
        map.put("v", "2");
        map.put("op", "updateProfile");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + uid);
        map.put(param, value);
        return map;
    }

    public Map<String, String> getSetupProfileParams(int role, int sex, String blood, String name, int birthyear,
                                                     int birthmonth, int birthday, String birthprovince, String birthcity,
                                                     String resideprovince, String residecity, String spacenote, String studentid) {
        // Uses the same omission rules as getUpdateProfileParams, with op "setup" and role as an
        // extra int. role is also skipped when it is -1.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Profile");
        map.put("v", "2");
        map.put("op", "setup");
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("sid", AppConfig.sid);

        if (role != -1)
            map.put("role", "" + role);
        if (sex != -1)
            map.put("sex", "" + sex);
        if (blood != null)
            map.put("blood", blood);
        if (name != null)
            map.put("name", name);
        if (birthyear != -1)
            map.put("birthyear", "" + birthyear);
        if (birthmonth != -1)
            map.put("birthmonth", "" + birthmonth);
        if (birthday != -1)
            map.put("birthday", "" + birthday);
        if (birthprovince != null)
            map.put("birthprovince", birthprovince);
        if (birthcity != null)
            map.put("birthcity", birthcity);
        if (resideprovince != null)
            map.put("resideprovince", resideprovince);
        if (residecity != null)
            map.put("residecity", residecity);
        if (spacenote != null)
            map.put("spacenote", spacenote);
        if (studentid != null)
            map.put("studentid", studentid);
        return map;
    }

    public MultipartEntity getSetupProfileTeacherEntity(int type, int sex, int birthyear, int birthmonth, int birthday,
                                                        String name, String idnumber, String desc, String portraitPath) {
        // 定义MultipartEntity参数
        MultipartEntity entity = new MultipartEntity();
        try {
            // Every text part is a UTF-8 StringBody, which is why all the additions sit inside the
            // try.
            entity.addPart("ac", new StringBody("Apply", Charset.forName("UTF-8")));
            entity.addPart("v", new StringBody("2", Charset.forName("UTF-8")));
            entity.addPart("op", new StringBody("teacher", Charset.forName("UTF-8")));
            // uid is read from UserSession and rendered with String.valueOf before being wrapped.
            entity.addPart("uid", new StringBody(String.valueOf(UserSession.getInstance().getUid()), Charset.forName("UTF-8")));
            entity.addPart("sid", new StringBody(AppConfig.sid, Charset.forName("UTF-8")));

            // A null string leaves its part out. Non-null values, including empty strings, are
            // sent.
            if (name != null)
                entity.addPart("realname", new StringBody(name, Charset.forName("UTF-8")));
            if (idnumber != null)
                entity.addPart("idnumber", new StringBody(idnumber, Charset.forName("UTF-8")));
            if (desc != null)
                entity.addPart("description", new StringBody(desc, Charset.forName("UTF-8")));

            // role is always sent. sex and the three birth fields are left out when they equal -1.
            entity.addPart("role", new StringBody("" + type, Charset.forName("UTF-8")));
            if (sex != -1)
                entity.addPart("sex", new StringBody("" + sex, Charset.forName("UTF-8")));
            if (birthyear != -1)
                entity.addPart("birthyear", new StringBody("" + birthyear, Charset.forName("UTF-8")));
            if (birthmonth != -1)
                entity.addPart("birthmonth", new StringBody("" + birthmonth, Charset.forName("UTF-8")));
            if (birthday != -1)
                entity.addPart("birthday", new StringBody("" + birthday, Charset.forName("UTF-8")));

            // The portrait is optional. When StringUtils.isEmpty reports the path empty, no idfile
            // part is added and the text parts are still sent.
            if (!StringUtils.isEmpty(portraitPath)) {
                File file = new File(portraitPath);
                FileBody body = new FileBody(file, "image/png");
                entity.addPart("idfile", body);
            }

        } catch (UnsupportedEncodingException e) {
            // An encoding failure is printed and swallowed, and the entity comes back with the
            // parts added so far.
            System.out.println(e.getMessage());
        }
        return entity;
    }

    public Map<String, String> getAppReportParams(String sid) {
        // This map has no sid or uid key. The single argument is sent under "data".
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "AppReport");
        map.put("v", "2");
        map.put("op", "log");
        map.put("data", sid);
        return map;
    }

    public Map<String, String> getClassMembersParams(long cid, long uid, int sid) {
        // The class id and the caller's uid are longs rendered by concatenation.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "members");
        map.put("sid", AppConfig.sid);
        map.put("cid", "" + cid);
        map.put("uid", "" + uid);
        map.put("role", "" + sid);
        return map;
    }

    public Map<String, String> getClassSettingParams(long cid, long sid) {
        // Both ids are longs sent as decimal text.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "getClassSetting");
        map.put("sid", AppConfig.sid);
        map.put("cid", "" + cid);
        map.put("uid", "" + sid);
        return map;
    }

    public Map<String, String> getClassMember(long sid) {
        // uid always comes from the session. The long argument is sent as cid.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "Class");
        map.put("v", "2");
        map.put("op", "classMember");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("cid", "" + sid);
        return map;
    }

    public Map<String, String> getTeachersParams(long cid, long uid) {
        // page is fixed at "0" and size at "10000", so the request asks for one page of up to
        // 10000 teachers rather than paging through them.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "School");
        map.put("v", "2");
        map.put("op", "teachers");
        map.put("sid", AppConfig.sid);
        map.put("cid", "" + cid);
        map.put("uid", "" + uid);
        map.put("page", "0");
        map.put("size", "10000");
        return map;
    }

    /*  *************************************** 翻转课堂  ***************************************************** */

    public Map<String, String> getFlippedRegionsParams() {
        // Every builder from here to getYearListParams uses ac "FlippedClassroom" with v "2",
        // AppConfig.sid and the session uid. They differ only in op and in the extra filter keys.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "regions");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getSubscribeParams(long school, long type, String classid,
                                                  String realname, String gradenumber) {
        // school and type are longs rendered by concatenation. The three strings are sent
        // unchanged, and null values are kept as null entries.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "subscribe");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("school", "" + school);
        map.put("grade", "" + type);
        map.put("course", classid);
        map.put("mobile", realname);
        map.put("reason", gradenumber);
        return map;
    }

    public Map<String, String> delSubjectParams(long uid) {
        // The long argument is sent as rid. The uid key always holds the session user.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "unsubscribe");
        map.put("rid", "" + uid);
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getCoursesParams(long school, long grade) {
        // The school and grade filters are longs rendered in decimal by concatenation.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "courses");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("school", "" + school);
        map.put("grade", "" + grade);
        return map;
    }

    public Map<String, String> getOverturnClassListParams(long school, long grade, long course) {
        // This map adds the course filter to school and grade. getOverturnSchoolListParams takes a
        // region, getYearListParams a school and getCoursesParams a school and grade.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "videos");
        map.put("sid", AppConfig.sid);
        map.put("school", "" + school);
        map.put("grade", "" + grade);
        map.put("course", "" + course);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getOverturnSubjectListParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "myCourses");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getOverturnSchoolListParams(int region) {
        // region is an int rendered by concatenation, so 3 becomes "3".
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "schools");
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        map.put("region", "" + region);
        return map;
    }

    public Map<String, String> getOverturnClassDetailParams(long vid, int sid) {
        // width is read from the static SplashScreenActivity.contentWidth when the map is built.
        // It is therefore whatever value that field holds at that moment.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "view");
        map.put("sid", AppConfig.sid);
        map.put("vid", "" + vid);
        map.put("page", "" + sid);
        // The page size comes from the shared R.string.size resource and needs the MainApplication
        // instance.
        map.put("size", MainApplication.getInstance().getString(R.string.size));
        map.put("width", "" + SplashScreenActivity.contentWidth);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getReplyOverturnClassParams(long vid, String groudId, String flowId) {
        // vid is sent as tid. The two strings go under pid and message unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "comment");
        map.put("sid", AppConfig.sid);
        map.put("tid", "" + vid);
        map.put("pid", groudId);
        map.put("message", flowId);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }

    public Map<String, String> getYearListParams(long school) {
        // The school id is the only filter, and it is rendered by concatenation.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "FlippedClassroom");
        map.put("v", "2");
        map.put("op", "grades");
        map.put("school", "" + school);
        map.put("sid", AppConfig.sid);
        map.put("uid", "" + UserSession.getInstance().getUid());
        return map;
    }


    public Map<String, String> getFeedbackParams(String op, String acid, String uid, long cid, String message) {
        // Every value comes from the caller; only the long uid is converted.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", op);
        map.put("op", acid);
        map.put("sid", uid);
        map.put("uid", String.valueOf(cid));
        map.put("message", message);
        return map;
    }

    public Map<String, String> getEduinInteractionParams(String op, String uid, String slug, int outerId, int step) {
        // The two ints are rendered with String.valueOf under page and size.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", op);
        map.put("op", uid);
        map.put("sid", slug);
        map.put("page", String.valueOf(outerId));
        map.put("size", String.valueOf(step));
        return map;
    }

    public Map<String, String> getEduinCommitParams(String op, String uid, String slug, int outerId, long step, int mode, String distance) {
        // Three numeric arguments of mixed int and long type are converted with String.valueOf.
        // The last string is sent under message.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", op);
        map.put("op", uid);
        map.put("sid", slug);
        map.put("aid", String.valueOf(outerId));
        map.put("uid", String.valueOf(step));
        map.put("rid", String.valueOf(mode));
        map.put("message", distance);
        return map;
    }

    public Map<String, String> getUserIdParams(long userId) {
        // Only userId is sent. There are none of the ac, op, sid or v keys that the other builders
        // add.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        return map;
    }


}
