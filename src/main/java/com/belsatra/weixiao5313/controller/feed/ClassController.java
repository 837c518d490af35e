/*
 * Each public method forwards its arguments to one ApiRequests call and passes a matching pair of
 * listener objects, each built from this controller and the caller's callback. The controller
 * holds no state besides its singleton, so calls may overlap, and each one answers only its own
 * callback.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;

/**
 * 翻转课堂 controller. Each call sends one ApiRequests request and wraps the caller's callback in
 * the listener pair that turns the reply, or a failure, into an entity.
 */
public final class ClassController extends BaseController {

    private static ClassController instance;

    public static ClassController getInstance() {
        if (instance == null) {
            instance = new ClassController();
        }
        return instance;
    }

    /**
     * Hands a result (an entity, a list, or null on failure) to the callback.
     */
    static void deliver(ResultCallback callback, Object result) {
        // Static and package-private; it only forwards to BaseController.notifyCallback.
        notifyCallback(callback, result);
    }

    /**
     * 我订阅的科目
     */
    public final void loadOverview(ResultCallback callback) {
        ApiRequests.getInstance().overturnSubjectList(new OverturnSubjectListListener(this, callback),
                new OverturnSubjectErrorListener(this, callback));
    }

    /**
     * 取消订阅科目
     */
    public final void deleteSubject(long id, ResultCallback callback) {
        // Removing a subject uses the ResultEntityListener pair, unlike the list loads, which each
        // have their own pair.
        ApiRequests.getInstance().delSubject(id, new ResultEntityListener(this, callback),
                new ResultEntityErrorListener(this, callback));
    }

    /**
     * 地区列表(学校筛选)
     */
    public final void loadCategories(ResultCallback callback) {
        ApiRequests.getInstance().flippedRegions(new DistrictListListener(this, callback),
                new DistrictListErrorListener(this, callback));
    }

    /**
     * 学校列表, region 0 = all
     */
    public final void loadSchools(int region, ResultCallback callback) {
        ApiRequests.getInstance().overturnSchoolList(region, new SchoolListListener(this, callback),
                new SchoolErrorListener(this, callback));
    }

    /**
     * 学校的年级列表
     */
    public final void loadGrades(long school, ResultCallback callback) {
        ApiRequests.getInstance().yearList(school, new GradeListListener(this, callback),
                new GradeListErrorListener(this, callback));
    }

    /**
     * 年级的课程列表
     */
    public final void loadCourses(long school, long grade, ResultCallback callback) {
        ApiRequests.getInstance().courses(school, grade, new CourseListListener(this, callback),
                new CourseListErrorListener(this, callback));
    }

    /**
     * 课程的视频列表
     */
    public final void loadByThreeIds(long school, long grade, long subject, ResultCallback callback) {
        // The three ids narrow the list to one school, grade and subject, passed in that order.
        ApiRequests.getInstance().overturnClassList(school, grade, subject, new OverturnClassListListener(this, callback),
                new OverturnClassListErrorListener(this, callback));
    }

    /**
     * 视频详情及讨论, page = number of posts already loaded
     */
    public final void loadClassDetail(long vid, int page, ResultCallback callback) {
        // page is an offset counted in posts, not a page number; with 10 posts already shown, pass
        // 10 to get the next batch.
        ApiRequests.getInstance().overturnClassDetail(vid, page, new OverturnClassDetailListener(this, callback),
                new OverturnClassDetailErrorListener(this, callback));
    }

    /**
     * 评论视频或回复帖子, target = pid of the post replied to ("0" = top level)
     */
    public final void postReply(long tid, String content, String target, ResultCallback callback) {
        // ApiRequests takes the target before the content, the reverse of this method's
        // parameters, so swapping them here would send the text as the pid.
        ApiRequests.getInstance().replyOverturnClass(tid, target, content, new ReplyResultListener(this, callback),
                new ReplyResultErrorListener(this, callback));
    }

    /**
     * 学校信息
     */
    public final void loadDetail(long school, ResultCallback callback) {
        // School details come from invertedSchool, a separate request from the school list.
        ApiRequests.getInstance().invertedSchool(school, new OverturnSchoolListener(this, callback),
                new OverturnSchoolErrorListener(this, callback));
    }

    /**
     * 申请订阅课程
     */
    public final void createReply(long school, long grade, String course, String contact, String reason,
            ResultCallback callback) {
        // The request sent is subscribe. Its reply goes to the SingleResultEntityListener pair,
        // not the ResultEntityListener pair that deleteSubject uses.
        ApiRequests.getInstance().subscribe(school, grade, course, contact, reason,
                new SingleResultEntityListener(this, callback), new SingleResultEntityErrorListener(this, callback));
    }
}
