/*
 * Keeps the logged-in user's details and the app's flags in the private SharedPreferences file
 * "user_session", reached through one lazily made instance. Strings read back as "" when unset,
 * while uid, user type, role and authority have their own defaults. Every setter writes with
 * apply(), so later reads in this process see the value at once. clear() drops the user's keys but
 * keeps those starting with "flag_". Some accessors share a key, such as uid, new_friend,
 * authority and photo, so writing through one changes what another returns.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.jentity.EduinProfileEntity;

/**
 * The logged-in user and the app's one-time flags, kept in SharedPreferences so that they
 * outlive the process. A uid of 0 means nobody is logged in.
 */
public final class UserSession {
    /**
     * AppTestSupport.server() sets this field back to null by reflection, so the next
     * getInstance() opens the prefs of the current application.
     */
    private static UserSession instance;
    private final SharedPreferences prefs;

    private UserSession() {
        // MainApplication must already exist when the first getInstance() runs, because the prefs
        // are opened here through it.
        prefs = MainApplication.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so threads calling at once still share one instance and one prefs object.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private String get(String key) {
        // An unset key reads as "", not null, so callers can compare or concatenate without a null
        // check.
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        // Each call commits its own editor, so a group of puts (setEduinProfile, setPushBindInfo)
        // is written as several separate edits.
        prefs.edit().putString(key, value).apply();
    }

    private boolean flag(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Forgets the user; the one-time flags stay. */
    public void clear() {
        // One editor collects every removal and applies them together. Only keys starting with
        // "flag_" survive, so new_friend, new_homework, push_bound and the push ids are removed
        // with the user, and uid then reads 0.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (!key.startsWith("flag_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public long getUid() {
        return prefs.getLong("uid", 0);
    }

    public void setUid(long uid) {
        prefs.edit().putLong("uid", uid).apply();
    }

    /**
     * Reads the same "uid" key as getUid().
     */
    public long getUserId() {
        return getUid();
    }

    public String getUsername() {
        return get("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public String getNickname() {
        return get("nickname");
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public String getAccountName() {
        // Same value as getUsername().
        return getUsername();
    }

    public String getToken() {
        return get("token");
    }

    public String getFailReason() {
        return get("reason");
    }

    public void setFailReason(String reason) {
        put("reason", reason);
    }

    /** -1 while the account has no role (0 is the student code). */
    public int getUserType() {
        // Defaults to -1 rather than 0, so a user who was never given a type cannot be read as a
        // student.
        return prefs.getInt("user_type", -1);
    }

    public void setUserType(int userType) {
        prefs.edit().putInt("user_type", userType).apply();
    }

    public int getRole() {
        return prefs.getInt("role", 0);
    }

    public void setRole(int role) {
        prefs.edit().putInt("role", role).apply();
    }

    public int getUserAuthority() {
        return prefs.getInt("authority", 0);
    }

    public void setUserAuthority(int authority) {
        prefs.edit().putInt("authority", authority).apply();
    }

    public String getClassId() {
        return get("class_id");
    }

    public void setClassId(String classId) {
        put("class_id", classId);
    }

    public String getClassName() {
        return get("class_name");
    }

    public void setClassName(String className) {
        put("class_name", className);
    }

    public void setClassYear(String classYear) {
        put("class_year", classYear);
    }

    public String getTel() {
        return get("tel");
    }

    public void setTel(String tel) {
        put("tel", tel);
    }

    public String getPhone() {
        return get("mobile");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public String getEmail() {
        return get("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getQq() {
        return get("qq");
    }

    public void setQq(String qq) {
        put("qq", qq);
    }

    public String getMsn() {
        return get("msn");
    }

    public void setMsn(String msn) {
        put("msn", msn);
    }

    /** The intro is the kept user's spaceNote, which main and personal info show. */
    public void setIntro(String intro) {
        // Unlike the other setters, this writes nothing to these prefs: the intro is stored on the
        // user that AvatarLoader keeps and saved back through saveUser(user, true).
        UserEntity user = AvatarLoader.getCurrentUser();
        user.spaceNote = intro;
        AvatarLoader.saveUser(user, true);
    }

    public void setPhoto(String photo) {
        put("photo", photo);
    }

    public String getJob() {
        return get("job");
    }

    public void setJob(String job) {
        put("job", job);
    }

    public String getCompany() {
        return get("company");
    }

    public void setCompany(String company) {
        put("company", company);
    }

    public String getDuty() {
        return get("duty");
    }

    public void setDuty(String duty) {
        put("duty", duty);
    }

    /**
     * Copies six profile fields through their setters. The photo lands under "photo", which
     * getInspectorAvatarUrl() reads back.
     */
    public void setEduinProfile(EduinProfileEntity profile) {
        setPhoto(profile.photo);
        setJob(profile.job);
        setCompany(profile.company);
        setDuty(profile.duty);
        setEmail(profile.email);
        setTel(profile.tel);
    }

    public String getInspectorAvatarUrl() {
        // Returns whatever setPhoto() or setEduinProfile() last stored, or "" if neither ran.
        return get("photo");
    }

    public boolean shouldShowGuide() {
        // Inverted flag: true until markShown() stores flag_guide_shown, and clear() leaves that
        // flag in place.
        return !flag("flag_guide_shown", false);
    }

    public void markShown() {
        setFlag("flag_guide_shown", true);
    }

    public boolean isMaskingShown() {
        return flag("flag_masking_shown", false);
    }

    public void markMaskingShown() {
        setFlag("flag_masking_shown", true);
    }

    public boolean isWikiMaskingShown() {
        return flag("flag_wiki_masking_shown", false);
    }

    public void setWikiMaskingShown() {
        setFlag("flag_wiki_masking_shown", true);
    }

    public boolean shouldShowUninstallHint() {
        return !flag("flag_uninstall_ignored", false);
    }

    public void ignoreUninstallPrompt() {
        setFlag("flag_uninstall_ignored", true);
    }

    public boolean isNotificationEnabled() {
        // Defaults to true, so notifications are on until setNotificationEnabled(false) is called.
        return flag("flag_notification", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        setFlag("flag_notification", enabled);
    }

    public boolean hasPrivacyNew() {
        return !flag("flag_privacy_read", false);
    }

    public void markPrivacyRead() {
        setFlag("flag_privacy_read", true);
    }

    public boolean isPrivacyNewShown() {
        // Both this and isAuthorityNewShown() read flag_privacy_read through hasPrivacyNew(), so
        // markPrivacyRead() turns both to false.
        return hasPrivacyNew();
    }

    public boolean isAuthorityNewShown() {
        return hasPrivacyNew();
    }

    public boolean hasNewFriendRequest() {
        return flag("new_friend", false);
    }

    public void setNewFriendFlag(boolean value) {
        setFlag("new_friend", value);
    }

    public void setHasNewMessage(boolean value) {
        // Writes the same "new_friend" key as setNewFriendFlag(), so hasNewFriendRequest() returns
        // whichever of the two ran last.
        setFlag("new_friend", value);
    }

    public void setAddFriendType(int type) {
        // Stored under "authority", the key setUserAuthority() writes, so getUserAuthority()
        // returns this type afterwards.
        setUserAuthority(type);
    }

    public void markNewHomework() {
        setFlag("new_homework", true);
    }

    public void markNewClassmate() {
        setFlag("new_classmate", true);
    }

    public void markNewClassNotice() {
        setFlag("new_class_notice", true);
    }

    public String getPushApiKey() {
        return get("push_api_key");
    }

    public void setPushApiKey(String key) {
        put("push_api_key", key);
    }

    public void setPushBound(boolean bound) {
        setFlag("push_bound", bound);
    }

    /**
     * The userId argument is kept under "push_client_id" and read back by getPushClientId().
     */
    public void setPushBindInfo(String appId, String userId, String channelId, String requestId) {
        put("push_app_id", appId);
        put("push_client_id", userId);
        put("push_channel_id", channelId);
        put("push_request_id", requestId);
    }

    public String getPushAppId() {
        return get("push_app_id");
    }

    public String getPushClientId() {
        return get("push_client_id");
    }

    public String getPushChannelId() {
        return get("push_channel_id");
    }
}
