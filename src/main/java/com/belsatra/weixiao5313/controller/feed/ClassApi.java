/*
 * Singleton, built on the first getInstance call. Every request method builds a fresh listener
 * that serves as both the Volley success and error listener, passes it twice to one ApiRequests
 * call and returns at once; the reply arrives later on that listener. The contacts listener is the
 * only instance state, and notifyContactsChanged is package-private, so only code in this package
 * can fire it.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.ClassMasterListEntity;
import com.belsatra.weixiao5313.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao5313.model.jentity.ClassMessageEntity;
import com.belsatra.weixiao5313.model.jentity.JoinClassEntity;
import com.belsatra.weixiao5313.model.jentity.MyClassListEntity;
import com.belsatra.weixiao5313.model.jentity.YearGradeEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 班级 requests (ac=Class). Each call sends one ApiRequests request and hands the reply to the
 * caller's ResultCallback (an entity, a ResultEntity for a failed status, null on a network error)
 * or, for the calls that take a ResponseListener, the reply text (null on a network error).
 */
public final class ClassApi extends BaseController {

    private static ClassApi instance;

    private ContactsChangeListener contactsChangeListener;

    public static ClassApi getInstance() {
        // Created on first use; later calls return the same object.
        if (instance == null) {
            instance = new ClassApi();
        }
        return instance;
    }

    /**
     * One listener at a time: a new one replaces the earlier.
     */
    public final void setContactsChangeListener(ContactsChangeListener listener) {
        // Passing null stops the reload notifications.
        contactsChangeListener = listener;
    }

    final void notifyContactsChanged() {
        // With no listener set, a contacts change is dropped without notice.
        if (contactsChangeListener != null) {
            contactsChangeListener.onReload();
        }
    }

    /**
     * 我的班级 → MyClassListEntity
     */
    public final void loadMyClasses(long uid, ResultCallback callback) {
        // One object is passed as both the success and the error listener, so a single
        // ClassApiListener sees either outcome of this request.
        ClassApiListener listener = new ClassApiListener(callback, MyClassListEntity.class);
        ApiRequests.getInstance().myClassList(uid, listener, listener);
    }

    /**
     * 班级详情 → the reply text
     */
    public final void getClassDetail(long cid, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, String.class);
        ApiRequests.getInstance().classDetail(cid, listener, listener);
    }

    /**
     * 班级详情 → the reply text
     */
    public final void loadClassDetail(long cid, ResponseListener responseListener) {
        // This sends the same classDetail request as getClassDetail; only the listener type
        // differs.
        ClassApiResponseListener listener = new ClassApiResponseListener(responseListener);
        ApiRequests.getInstance().classDetail(cid, listener, listener);
    }

    /**
     * 班级设置 (note, pic, joinperm) → the reply text
     */
    public final void loadClassDetail(long cid, long uid, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, String.class);
        // This overload sends setClassSetting, not classDetail, and needs uid as well.
        ApiRequests.getInstance().setClassSetting(cid, uid, listener, listener);
    }

    /**
     * 直接加入班级 (reason null) → the reply text
     */
    public final void joinClass(long cid, String reason, ResponseListener responseListener) {
        ClassApiResponseListener listener = new ClassApiResponseListener(responseListener);
        // The same joinClass request as join, read through a ResponseListener instead of a
        // ResultCallback.
        ApiRequests.getInstance().joinClass(cid, reason, listener, listener);
    }

    /**
     * 申请加入班级 → ResultEntity
     */
    public final void join(long cid, String reason, ResultCallback callback) {
        // A null type with true as the third argument, as in quitClass; replyApply passes true
        // only for an agree.
        ClassApiListener listener = new ClassApiListener(callback, null, true);
        ApiRequests.getInstance().joinClass(cid, reason, listener, listener);
    }

    /**
     * 可加入的班级, yeargrade "" = all → List<JoinClassEntity>
     */
    public final void loadJoinedClasses(long uid, String yeargrade, ResultCallback callback) {
        // The anonymous TypeToken subclass keeps the generic List<JoinClassEntity> at runtime, so
        // Gson builds the elements as JoinClassEntity rather than as maps.
        ClassApiListener listener = new ClassApiListener(callback, new TypeToken<List<JoinClassEntity>>() {
        }.getType());
        ApiRequests.getInstance().joinClassList(uid, yeargrade, listener, listener);
    }

    /**
     * 入学年级 → List<YearGradeEntity>
     */
    public final void loadClasses(long uid, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, new TypeToken<List<YearGradeEntity>>() {
        }.getType());
        ApiRequests.getInstance().yeargrade(uid, listener, listener);
    }

    /**
     * 退出班级 → ResultEntity
     */
    public final void quitClass(long cid, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, null, true);
        ApiRequests.getInstance().quitClass(cid, listener, listener);
    }

    /**
     * 班级成员, role -1 = all → List<ClassMemberManagementEntity>
     */
    public final void loadClassMembers(long cid, long uid, int role, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, new TypeToken<List<ClassMemberManagementEntity>>() {
        }.getType());
        ApiRequests.getInstance().classMembers(cid, uid, role, listener, listener);
    }

    /**
     * 移除班级成员 → ResultEntity
     */
    public final void removeClassMember(long cid, long uid, long rid, ResultCallback callback) {
        // The two-argument form, unlike join and quitClass, which add true.
        ClassApiListener listener = new ClassApiListener(callback, null);
        ApiRequests.getInstance().removeClassMember(cid, uid, rid, listener, listener);
    }

    /**
     * 班级管理员(老师列表) → ClassMasterListEntity
     */
    public final void getClassMasters(long cid, long uid, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, ClassMasterListEntity.class);
        ApiRequests.getInstance().teachers(cid, uid, listener, listener);
    }

    /**
     * 设置/取消班级管理员 (type 1 set, 0 cancel) of user oUid → ResultEntity
     */
    public final void setClassMaster(int type, long cid, long uid, long oUid, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, null);
        // getSetClassMasterParams sends its second argument as "cid" and its third as "uid".
        ApiRequests.getInstance().setClassMaster(type, cid, uid, oUid, listener, listener);
    }

    /**
     * 加入班级申请, the first page; isRefresh only tells a pull-to-refresh from the first load
     * → List<ClassMessageEntity>
     */
    public final void getClassMessages(int isRefresh, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, new TypeToken<List<ClassMessageEntity>>() {
        }.getType());
        // The page sent is always 0, so a first load and a refresh both ask for the first page.
        ApiRequests.getInstance().classMessageList(0, listener, listener);
    }

    /**
     * 审核加入申请, agree 1 / 0 → ResultEntity
     */
    public final void replyApply(long mappid, int agree, ResultCallback callback) {
        // agree 1 passes true; 0, or any other value, passes false.
        ClassApiListener listener = new ClassApiListener(callback, null, agree == 1);
        ApiRequests.getInstance().agreeClassMessage(mappid, agree, listener, listener);
    }

    /**
     * 班级简介 → ResultEntity
     */
    public final void updateClassIntro(long cid, long uid, String note, ResultCallback callback) {
        ClassApiListener listener = new ClassApiListener(callback, null);
        ApiRequests.getInstance().setClassIntro(cid, uid, note, listener, listener);
    }

    /**
     * 加入权限 0/1/2 → the reply text
     */
    public final void updateJoinPerm(long cid, long uid, int perm, ResponseListener responseListener) {
        ClassApiResponseListener listener = new ClassApiResponseListener(responseListener);
        ApiRequests.getInstance().setClassJoinPerm(cid, uid, perm, listener, listener);
    }

    /**
     * 班级头像 → ResultEntity
     */
    public final void uploadClassAvatar(long cid, long uid, String path, ResultCallback callback) {
        // Uploads use a ClassApiUploadCallback instead of a Volley listener pair; the path goes to
        // ApiRequests as given.
        ApiRequests.getInstance().uploadClassAvatar(cid, uid, path, new ClassApiUploadCallback(callback));
    }
}
