/*
 * Process-wide holder of the current user. The user is a UserEntity cached in a static field,
 * stored as Gson JSON under "user" in the private "current_user" preferences, and copied field by
 * field into UserSession on every save. saveProfile turns a server profile into a UserEntity and
 * hands it to saveUser, getCurrentUser loads the cache lazily, and clear empties the cache, the
 * preferences and the session. The login checks all read UserSession's uid, not the cached user,
 * so a save with uid 0 leaves the login state as it was.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ProfileEntity;
import com.belsatra.weixiao5313.model.jentity.RoleEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The current user: the profile kept on the device, its avatar, and what the user may do.
 */
public final class AvatarLoader {
    private static final Gson gson = new Gson();
    /**
     * Set by each save; null means the next read loads it from preferences.
     */
    private static UserEntity currentUser;

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("current_user", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the user: replace drops what was kept before; otherwise only the fields the given
     * user holds are written over the kept ones: an empty string is a field emptied on purpose,
     * null one the save does not carry.
     */
    public static synchronized void saveUser(UserEntity user, boolean replace) {
        // For a merge, kept is the cached object itself, so the loop below changes it in place
        // before it is stored.
        UserEntity kept = replace ? user : getCurrentUser();
        if (!replace) {
            try {
                for (Field field : UserEntity.class.getDeclaredFields()) {
                    // Static fields belong to the class, not the user, so only instance fields are
                    // copied.
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    Object value = field.get(user);
                    // A numeric zero counts as not sent: with uid 0 the kept uid 42 stays, while
                    // classId 15 overwrites. A Boolean false is not a Number, so it is always
                    // copied.
                    if (value != null && !(value instanceof Number && ((Number) value).longValue() == 0)) {
                        field.set(kept, value);
                    }
                }
            } catch (IllegalAccessException e) {
                // A reflection failure is rethrown unchecked before anything has been stored or
                // sent to the session.
                throw new IllegalStateException(e);
            }
        }
        currentUser = kept;
        // apply writes in the background, but currentUser is already set, so reads in this process
        // see the new user at once.
        prefs().edit().putString("user", gson.toJson(kept)).apply();
        UserSession session = UserSession.getInstance();
        // uid 0 never reaches the session, so neither a merge without uid nor a replace with uid 0
        // changes the logged-in uid.
        if (kept.uid > 0) {
            session.setUid(kept.uid);
        }
        // The other session fields are copied as they stand, nulls included, after the merge has
        // filled them from the kept user.
        session.setUsername(kept.username);
        session.setNickname(kept.realName);
        session.setUserType(kept.userType);
        session.setClassId(kept.classId);
        session.setClassName(kept.className);
        session.setMobile(kept.mobile);
        session.setEmail(kept.email);
        session.setQq(kept.qq);
        session.setMsn(kept.msn);
    }

    public static void saveProfile(FullProfileEntity entity, boolean replace) {
        UserEntity user = new UserEntity();
        ProfileEntity profile = entity.getProfile();
        // Without a profile the user carries only the role fields; in a merge every other field
        // stays as kept.
        if (profile != null) {
            user.uid = profile.getUid();
            user.username = profile.getUsername();
            user.realName = profile.getName();
            user.sex = profile.getSex();
            user.birthYear = profile.getBirthyear();
            user.birthMonth = profile.getBirthmonth();
            user.birthDay = profile.getBirthday();
            user.birthProvince = profile.getBirthprovince();
            user.birthCity = profile.getBirthcity();
            user.resideProvince = profile.getResideprovince();
            user.resideCity = profile.getResidecity();
            user.blood = profile.getBlood();
            user.email = profile.getEmail();
            user.mobile = profile.getMobile();
            user.msn = profile.getMsn();
            user.qq = profile.getQq();
            user.spaceNote = profile.getSpacenote();
            user.studentId = profile.getStudentid();
            // a profile without the friend-add authority (a partial save) keeps the kept one
            if (profile.getAuthority() > 0) {
                UserSession.getInstance().setUserAuthority(profile.getAuthority());
            }
        }
        RoleEntity role = entity.getRole();
        if (role != null) {
            // a partial save's empty role (no user type, role 0) keeps the kept type and role
            if (replace || role.usertype >= 0) {
                user.userType = role.usertype;
            }
            // classId, className and checked are taken from any role, even an empty one.
            user.classId = role.cid;
            user.className = role.classname;
            user.checked = role.checked;
            // checked 2 also stores the role's reason, which getKickOutMessage and isKickedOut
            // read back.
            if (role.checked == 2) {
                UserSession.getInstance().setFailReason(role.reason);
            }
            if (replace || role.role > 0) {
                UserSession.getInstance().setRole(role.role);
            }
        }
        saveUser(user, replace);
    }

    /** Never null: an empty user while nobody is logged in. */
    public static synchronized UserEntity getCurrentUser() {
        if (currentUser == null) {
            // A missing entry reads as "{}", which Gson turns into a UserEntity with default field
            // values.
            currentUser = gson.fromJson(prefs().getString("user", "{}"), UserEntity.class);
        }
        return currentUser;
    }

    public static UserEntity currentUser() {
        return getCurrentUser();
    }

    /** Size 0 small, 1 middle, 2 big. */
    public static String getAvatarUrl(long uid, int size) {
        // uid 42 and size 1 give HOST + "/avatar?uid=42&size=1"; size is not range-checked.
        return AppConfig.HOST + "/avatar?uid=" + uid + "&size=" + size;
    }

    public static void loadAvatar(ImageView view) {
        loadAvatar(view, UserSession.getInstance().getUid());
    }

    public static void loadAvatar(ImageView view, long uid) {
        // A null view or uid 0 leaves the view untouched, along with any image it already shows.
        if (view != null && uid > 0) {
            ImageLoader.getInstance().displayImage(getAvatarUrl(uid, 1), view);
        }
    }

    public static void showAvatar(ImageView view) {
        loadAvatar(view);
    }

    public static String getRealName() {
        return getCurrentUser().realName;
    }

    public static String getDisplayName() {
        UserEntity user = getCurrentUser();
        // Falls back to username when realName is null or empty.
        return StringUtils.isEmpty(user.realName) ? user.username : user.realName;
    }

    public static String getErrorMessage() {
        return "请先登录";
    }

    public static String getKickOutMessage() {
        return UserSession.getInstance().getFailReason();
    }

    public static String getNoAccessTip() {
        return "请先登录后再查看";
    }

    /** Forgets the user on this device. */
    public static synchronized void clear() {
        // Dropping the cache first makes the next getCurrentUser reload from the emptied
        // preferences and return an empty user.
        currentUser = null;
        prefs().edit().clear().apply();
        UserSession.getInstance().clear();
    }

    public static void logout() {
        clear();
    }

    public static boolean isLogin() {
        return UserSession.getInstance().getUid() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isActive() {
        return isLogin();
    }

    public static boolean isReady() {
        return isLogin();
    }

    public static boolean isAvailable() {
        return isLogin();
    }

    public static boolean isEnabled() {
        return isLogin();
    }

    public static boolean canAccess() {
        return isLogin();
    }

    public static boolean hasPermission() {
        return isLogin();
    }

    public static boolean isGuest() {
        return !isLogin();
    }

    public static boolean isLoginRequired() {
        return !isLogin();
    }

    public static boolean isReadOnly() {
        return !isLogin();
    }

    public static boolean canGuestAccess() {
        return false;
    }

    /** Logged in, with a real name given. */
    public static boolean isAccountComplete() {
        return isLogin() && !StringUtils.isEmpty(getRealName());
    }

    public static boolean isVerified() {
        return getCurrentUser().checked == 1;
    }

    public static boolean isKickedOut() {
        return !StringUtils.isEmpty(UserSession.getInstance().getFailReason());
    }

    public static boolean isTeacher() {
        return getCurrentUser().userType == 7;
    }

    public static boolean isHeadmaster() {
        return getCurrentUser().userType == 9;
    }

    public static boolean canSendTask() {
        return isTeacher() || isHeadmaster();
    }

    /** Role 1: a class's manager. */
    public static boolean isManager() {
        return UserSession.getInstance().getRole() == 1;
    }

    public static boolean isSchoolAdmin() {
        return isHeadmaster();
    }

    /** Role 2: an education inspector, who has no class. */
    public static boolean isInspector() {
        return UserSession.getInstance().getRole() == 2;
    }

    public static boolean hasPhone() {
        return !StringUtils.isEmpty(getCurrentUser().mobile);
    }

    public static boolean hasEmail() {
        return !StringUtils.isEmpty(getCurrentUser().email);
    }
}
