/*
 * Sends this app's server calls from one shared instance. Each JSON method asks the RequestParams
 * builder for the body fields and wraps them in a JSONObject. It posts that with Volley to
 * AppConfig.apiUrl, or to AppConfig.baseUrl plus an "ac=" suffix, gives it the same 30-second,
 * one-retry policy, and queues it on a RequestQueue that is created on first use. Replies reach
 * the caller's Listener or ErrorListener. The four upload methods instead build a MultipartEntity
 * and run it through an UploadTask, outside the queue. Queued requests carry a tag ("CoreEngine"
 * unless the caller gives one), which cancelAll uses to drop pending work.
 */
package com.belsatra.weixiao5313.controller.params;

import android.text.TextUtils;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.utils.UploadCallback;
import com.belsatra.weixiao5313.controller.utils.UploadTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

/**
 * Callers reach this class only through getInstance, because the constructor is private and the
 * holder class creates it. As a result every request shares one RequestQueue and one set of tags,
 * so a cancelAll from any screen sees requests queued from every other screen.
 */
public final class ApiRequests {

    /**
     * Stays null until the first request is queued and getRequestQueue creates it. cancelAll
     * checks for null, so cancelling before anything was sent does nothing and does not build a
     * queue.
     */
    private RequestQueue requestQueue;
    /**
     * Turns each endpoint's arguments into the body fields. It is created once in the constructor
     * and reused by every request method, so it exists before any of them can run.
     */
    private RequestParams paramsFactory;

    private ApiRequests() {
        // Only the builder is created here. The queue waits for getRequestQueue because it needs
        // the application context from MainApplication.
        paramsFactory = new RequestParams();
    }

    /**
     * 获取ApiRequests的实例
     *
     * @return ApiRequests
     */
    public static ApiRequests getInstance() {
        // Reading the holder's static field triggers that class's initialization on the first
        // call. The JVM runs a class initializer once and publishes its result to all threads, so
        // even concurrent first calls get the same instance.
        return InstanceHolder.INSTANCE;
    }

    /**
     * objectRequest入队列
     *
     * @param req
     * @param <T>
     */
    private <T> void addToQueue(Request<T> req) {
        // Requests queued through this overload get the fixed default tag. They are cancelled
        // together with those queued with a null or empty tag, for example by
        // cancelAll("CoreEngine").
        req.setTag("CoreEngine");
        // Adding to the queue comes last because the queue may dispatch the request straight away.
        // The retry policy and listeners must therefore already be set on it.
        getRequestQueue().add(req);
    }

    /**
     * objectRequest入队列
     *
     * @param req
     * @param tag
     * @param <T>
     */
    private <T> void addToQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to "CoreEngine". For example, overturnSchoolList passes
        // null and ends up under the same tag as the one-argument overload. wikiList passes its
        // caller's tag, so a screen can cancel just those requests with cancelAll(tag).
        req.setTag(TextUtils.isEmpty(tag) ? "CoreEngine" : tag);
        // Unlike the one-argument overload, this path logs the URL through VolleyLog before
        // queuing. The message appears only when Volley debug logging is enabled.
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }

    /**
     * Creates the queue on first use from the application context; Volley.newRequestQueue also
     * starts its dispatcher threads. Later calls return the same object, so all requests share its
     * workers and response cache.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MainApplication.getContext());
        }
        return requestQueue;
    }

    /**
     * 老师填写标准信息请求接口
     *
     * @param type
     * @param role
     * @param status
     * @param sex
     * @param year
     * @param realname
     * @param title
     * @param subject
     * @param avatar
     * @param uploadCallback
     */
    public final void uploadSetupProfileTeacher(int type, int role, int status, int sex, int year,
            String realname, String title, String subject, String avatar, UploadCallback uploadCallback) {
        // The teacher profile goes out as a multipart entity instead of a JSON body. All nine
        // profile values are handed to the builder in the order received.
        MultipartEntity uploadEntity =
                this.paramsFactory.getSetupProfileTeacherEntity(type, role, status, sex, year, realname, title, subject, avatar);
        // The task receives both the entity and the callback. The result reaches the caller
        // through uploadCallback, not through Volley listeners.
        UploadTask uploadTask = new UploadTask(uploadEntity, uploadCallback);
        // The upload runs through UploadTask rather than the RequestQueue. It therefore carries no
        // tag, cancelAll cannot stop it, and the retry policy used by the JSON calls does not
        // apply to it.
        uploadTask.execute(AppConfig.apiUrl);
    }

    /**
     * 家长填写标准信息请求接口
     *
     * @param type
     * @param role
     * @param status
     * @param sex
     * @param year
     * @param birthday
     * @param children
     * @param listener
     * @param errorListener
     */
    public final void setupProfile(int type, int role, String status, int sex, int year, int birthday,
            String children, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The builder takes thirteen arguments, and six of them are null here. Only type, role,
        // status, sex, year, birthday and children carry caller values. status is a String here,
        // whereas uploadSetupProfileTeacher takes it as an int.
        JSONObject params = new JSONObject(this.paramsFactory.getSetupProfileParams(type, role, null, status, sex,
                year, birthday, null, null, null, null, null, children));
        // Because the body is non-null, Volley's four-argument JsonObjectRequest sends a POST with
        // the JSON text and parses the reply into a JSONObject for listener. Network, timeout and
        // parse failures go to errorListener. With Volley's default delivery, both callbacks run
        // on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        // Every JSON request in this class uses this policy: a 30000 ms first timeout, one retry,
        // and backoff multiplier 1.0. After a timeout Volley adds the timeout times the
        // multiplier, so the retry waits 30000 + 30000 × 1.0 = 60000 ms. A silent server can
        // therefore hold a call about 90 seconds before errorListener fires.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // The one-argument overload tags this with "CoreEngine" without logging the URL.
        addToQueue(jsonObjectRequest);
    }

    /**
     * 新闻列表请求
     *
     * @param type
     * @param pageSize
     * @param page
     * @param listener
     * @param errorListener
     */
    public final void getNewsList(int type, int pageSize, String page, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // News goes to baseUrl with "ac=news" appended by plain string concatenation, not to
        // apiUrl. Whatever baseUrl ends with sits directly before "ac=news".
        String url = AppConfig.baseUrl + "ac=news";
        // page arrives as a String while pageSize is an int. Both go to the builder unchanged
        // alongside type.
        JSONObject params = new JSONObject(this.paramsFactory.getNewsListParams(type, pageSize, page));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * 设为班主任请求
     *
     * @param type
     * @param userId
     * @param userCid
     * @param schoolId
     * @param listener
     * @param errorListener
     */
    public final void setClassMaster(int type, long userId, long userCid, long schoolId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // The three ids travel as longs next to the int type. Nothing here checks that they are
        // positive or non-zero.
        JSONObject params = new JSONObject(this.paramsFactory.getSetClassMasterParams(type, userId, userCid, schoolId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Queued with the default tag, so a cancelAll("CoreEngine") issued before it is delivered
        // also drops it.
        addToQueue(jsonObjectRequest);
    }

    /**
     * 添加好友请求
     *
     * @param type
     * @param phone
     * @param listener
     * @param errorListener
     */
    public final void addFriendById(int type, long phone, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The phone number is a long. Anything a long cannot hold, such as a leading zero or a
        // plus sign, is gone before the builder sees it; verifyPhoneNumber takes the number as a
        // String instead.
        JSONObject params = new JSONObject(this.paramsFactory.getAddFriendParams(type, phone));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * 新开通学校列表请求接口
     *
     * @param recommend
     * @param listener
     * @param errorListener
     */
    public final void overturnSchoolList(int recommend, Listener<JSONObject> listener, ErrorListener errorListener) {
        // recommend is the only value the caller supplies for this endpoint.
        JSONObject params = new JSONObject(this.paramsFactory.getOverturnSchoolListParams(recommend));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Passing null selects the two-argument overload. It logs the URL, then falls back to the
        // "CoreEngine" tag.
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 更新个人信息请求接口
     *
     * @param type
     * @param realname
     * @param nick
     * @param sex
     * @param birthyear
     * @param birthday
     * @param tel
     * @param email
     * @param address
     * @param relation
     * @param qqnum
     * @param weixin
     * @param listener
     * @param errorListener
     */
    public final void updateProfile(int type, String realname, String nick, int sex, int birthyear, int birthday,
            String tel, String email, String address, String relation, String qqnum, String weixin,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // All twelve profile values are forwarded exactly as given, including null or empty
        // Strings. No field is checked or trimmed before the builder receives them.
        JSONObject params = new JSONObject(this.paramsFactory
                .getUpdateProfileParams(type, realname, nick, sex, birthyear, birthday, tel, email, address, relation,
                        qqnum, weixin));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Queued under the default tag with the shared timeout and retry settings.
        addToQueue(jsonObjectRequest);
    }

    /**
     * 班级详情页信息请求接口
     *
     * @param type
     * @param classId
     * @param listener
     * @param errorListener
     */
    public final void overturnClassDetail(long type, int classId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // type is a long here and in the class calls below, while the profile calls above take an
        // int. The builder overload selected by the argument types fixes how it is written.
        JSONObject params = new JSONObject(this.paramsFactory.getOverturnClassDetailParams(type, classId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Logged and tagged "CoreEngine" through the two-argument overload.
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 开启关闭同年级交流开关请求接口
     *
     * @param type
     * @param classId
     * @param grade
     * @param listener
     * @param errorListener
     */
    public final void setClassJoinPerm(long type, long classId, int grade, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // grade is an int sent with the class id. Nothing here checks its range before it reaches
        // the builder.
        JSONObject params = new JSONObject(this.paramsFactory.getSetClassJoinPermParams(type, classId, grade));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * 班级列表页数据请求接口
     *
     * @param type
     * @param schoolId
     * @param grade
     * @param listener
     * @param errorListener
     */
    public final void overturnClassList(long type, long schoolId, long grade, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // All three values are longs, including grade, which setClassJoinPerm takes as an int.
        JSONObject params = new JSONObject(this.paramsFactory.getOverturnClassListParams(type, schoolId, grade));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 提交回答问题请求接口
     *
     * @param type
     * @param classId
     * @param questionId
     * @param faccountId
     * @param listener
     * @param errorListener
     */
    public final void answer(long type, long classId, long questionId, String faccountId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // faccountId is a String here, while viewFriendProfile and uploadEduinAvatar take it as a
        // long. Callers must convert accordingly.
        JSONObject params = new JSONObject(this.paramsFactory.getAnswerParams(type, classId, questionId, faccountId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * 班级设定请求接口
     *
     * @param type
     * @param classId
     * @param listener
     * @param errorListener
     */
    public final void setClassSetting(long type, long classId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Only type and classId reach the builder for this endpoint.
        JSONObject params = new JSONObject(this.paramsFactory.getClassSettingParams(type, classId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * 修改班级头像请求接口
     *
     * @param type
     * @param classId
     * @param img
     * @param uploadCallback
     */
    public final void uploadClassAvatar(long type, long classId, String img, UploadCallback uploadCallback) {
        // Follows the same multipart route as the teacher profile. The builder combines img with
        // the class id and type, and the outcome comes back through uploadCallback.
        MultipartEntity uploadEntity = this.paramsFactory.getSetClassAvatarParams(type, classId, img);
        UploadTask uploadTask = new UploadTask(uploadEntity, uploadCallback);
        // Sent outside the queue, so no tag, no cancelAll and no retry policy apply.
        uploadTask.execute(AppConfig.apiUrl);
    }

    /**
     * 设置班级简介请求接口
     *
     * @param type
     * @param classId
     * @param intro
     * @param listener
     * @param errorListener
     */
    public final void setClassIntro(long type, long classId, String intro, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // intro is forwarded unchanged. Its length and content are not checked before sending.
        JSONObject params = new JSONObject(this.paramsFactory.getSetClassIntroParams(type, classId, intro));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * 家长问题订阅请求接口
     *
     * @param type
     * @param classId
     * @param subject1
     * @param subject2
     * @param subject3
     * @param listener
     * @param errorListener
     */
    public final void subscribe(long type, long classId, String subject1, String subject2, String subject3,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Exactly three subject slots are passed to the builder, each as given by the caller.
        // Nothing here drops null or empty ones.
        JSONObject params = new JSONObject(this.paramsFactory.getSubscribeParams(type, classId, subject1, subject2, subject3));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * 获取家长好友信息请求接口
     *
     * @param faccountId
     * @param listener
     * @param errorListener
     */
    public final void viewFriendProfile(long faccountId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // The id is a long here. With a null tag the request is logged and still ends up under
        // "CoreEngine".
        JSONObject params = new JSONObject(this.paramsFactory.getViewFriendProfileParams(faccountId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 上传老师头像请求接口
     *
     * @param faccountId
     * @param eaccountAvatar
     * @param uploadCallback
     */
    public final void uploadEduinAvatar(long faccountId, String eaccountAvatar,
            UploadCallback uploadCallback) {
        // The builder makes the entity from faccountId and eaccountAvatar. UploadTask then sends
        // it to apiUrl outside the request queue.
        MultipartEntity uploadEntity = this.paramsFactory.getSetEduinAvatarParams(faccountId, eaccountAvatar);
        UploadTask uploadTask = new UploadTask(uploadEntity, uploadCallback);
        uploadTask.execute(AppConfig.apiUrl);
    }

    /**
     * 添加好友请求页面
     *
     * @param faccountId
     * @param request
     * @param listener
     * @param errorListener
     */
    public final void requestAddFriend(long faccountId, String request,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // request is a String. The builder overload reached here differs from the one
        // addFriendById uses because Java picks overloads by the argument types.
        JSONObject params = new JSONObject(this.paramsFactory.getAddFriendParams(faccountId, request));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 回复加入他人教育空间的请求接口
     *
     * @param classId
     * @param answer
     * @param status
     * @param listener
     * @param errorListener
     */
    public final void replyOverturnClass(long classId, String answer, String status, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // answer and status are both Strings and are forwarded unchanged with the class id.
        JSONObject params = new JSONObject(this.paramsFactory.getReplyOverturnClassParams(classId, answer, status));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 科目列表请求接口
     *
     * @param listener
     * @param errorListener
     */
    public final void overturnSubjectList(Listener<JSONObject> listener, ErrorListener errorListener) {
        // The builder is called with no arguments, so the body holds only what the builder
        // supplies itself.
        JSONObject params = new JSONObject(this.paramsFactory.getOverturnSubjectListParams());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 根据tag取消请求
     *
     * @param tag
     */
    public final void cancelAll(Object tag) {
        // The null check means cancelling never creates a queue; if nothing was queued yet,
        // nothing can be pending. Passing "CoreEngine" cancels every request queued without its
        // own tag. Volley delivers neither listener nor errorListener for a cancelled request.
        // Uploads started through UploadTask are not affected.
        if (this.requestQueue != null) {
            this.requestQueue.cancelAll(tag);
        }
    }

    /**
     * 上报请求接口
     *
     * @param wxkey
     * @param listener
     * @param errorListener
     */
    public final void appReport(String wxkey, Listener<JSONObject> listener, ErrorListener errorListener) {
        // wxkey is the only caller value and is passed to the builder unchanged.
        JSONObject params = new JSONObject(this.paramsFactory.getAppReportParams(wxkey));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    /**
     * 文件上传接口
     *
     * @param chunk
     * @param chunks
     * @param filetype
     * @param compressw
     * @param compressh
     * @param hashString
     * @param byteBuffer
     * @param uploadCallback
     */
    public final void uploadFile(String chunk, String chunks, int filetype, int compressw, int compressh,
            long hashString, String byteBuffer, UploadCallback uploadCallback) {
        // chunk and chunks arrive as Strings and pass through unchanged. The builder combines them
        // with filetype, compressw, compressh, hashString and byteBuffer into one MultipartEntity
        // for this call.
        MultipartEntity uploadEntity = this.paramsFactory
                .getUploadEntity(chunk, chunks, filetype, compressw, compressh, hashString, byteBuffer);
        UploadTask uploadTask = new UploadTask(uploadEntity, uploadCallback);
        // As with the other uploads, the result goes to uploadCallback rather than to Volley
        // listeners.
        uploadTask.execute(AppConfig.apiUrl);
    }

    /**
     * This method and many below take userId and token from the caller and pass them to the
     * builder together with the request values. Nothing here checks them for null or empty before
     * sending.
     */
    public final void sendMsg(String userId, String token, int type, int width,
            int height, long targetId, String content, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // All seven values go to the builder in the order received, with width and height as ints
        // and targetId as a long.
        JSONObject params =
                new JSONObject(this.paramsFactory.getMsgParams(userId, token, type, width, height,
                        targetId, content));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void setPrivacy(String userId, String token, int privacy,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Sends the caller's int privacy value with the credentials. privacy() further down sends
        // no caller value at all.
        JSONObject params = new JSONObject(this.paramsFactory.setPrivacyParams(userId, token, privacy));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void getRecommendation(String userId, String token, long targetId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Held in a local, but it is still apiUrl, the same endpoint most methods use.
        String url = AppConfig.apiUrl;
        JSONObject params = new JSONObject(this.paramsFactory.getRecParams(userId, token, targetId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void newFriendList(String userId, String token, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // Only the caller's credentials go into the body. The null tag routes queuing through the
        // logging overload.
        JSONObject params = new JSONObject(this.paramsFactory.getNewFriendParams(userId, token));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void eduinCommit(String userId, String token, String content, int type,
            long targetId, String extra, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // The builder's sixth argument is fixed at 0 here, so callers cannot set it. The other six
        // values pass through as given.
        JSONObject params =
                new JSONObject(this.paramsFactory.getEduinCommitParams(userId, token, content, type,
                        targetId, 0, extra));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void eduinInteraction(String userId, String token, String category, int page,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Page size is fixed at 10, so callers choose only the page number. Changing the size
        // means changing this literal.
        JSONObject params =
                new JSONObject(this.paramsFactory.getEduinInteractionParams(userId, token, category, page, 10));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void wikiList(String userId, String token, String category, int page,
            String tag, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Wiki calls go to baseUrl with "ac=wiki" appended instead of apiUrl. As with news, this
        // is plain concatenation onto baseUrl.
        String url = AppConfig.baseUrl + "ac=wiki";
        // category and page come from the caller, and the size is fixed at 10 as in
        // eduinInteraction.
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiListParams(userId, token, category, page, 10));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // The caller's tag is used only for queuing and cancelling; it is not part of the body. A
        // null or empty tag falls back to "CoreEngine".
        addToQueue(jsonObjectRequest, tag);
    }

    public final void eduinProfile(String userId, String token, String field, long targetId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // field and targetId go with the credentials. eduinProfile2 builds the same body through
        // the same builder method and endpoint.
        JSONObject params =
                new JSONObject(this.paramsFactory.getEduinProfileParams(userId, token, field, targetId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void feedback(String userId, String token, String content, long targetId,
            String contact, Listener<JSONObject> listener, ErrorListener errorListener) {
        // content and contact are forwarded as given with the credentials and targetId.
        JSONObject params =
                new JSONObject(this.paramsFactory.getFeedbackParams(userId, token, content, targetId,
                        contact));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void wikiFollowList(String userId, String token, String page,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Uses the same wiki endpoint as wikiList. page is a String here, so no conversion happens
        // before the builder.
        String url = AppConfig.baseUrl + "ac=wiki";
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiFollowListParams(userId, token, page));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void commentList(String userId, String token, String wikiId, String commentId,
            int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // page and the fixed size 10 become Strings before the builder sees them. For example,
        // page 3 becomes "3" and the size becomes "10".
        JSONObject params =
                new JSONObject(this.paramsFactory.getCommentListParams(userId, token, wikiId, commentId,
                        String.valueOf(page), String.valueOf(10)));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void wikiFollow(String userId, String token, String wikiId, String tag,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // Only wikiId is sent with the credentials. The tag parameter serves the queue, not the
        // body.
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiFollowParams(userId, token, wikiId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Tagged with the caller's tag, so cancelAll(tag) can drop a pending follow without
        // touching other requests.
        addToQueue(jsonObjectRequest, tag);
    }

    public final void searchWiki(String userId, String token, String keyword, String page,
            String size, Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // Unlike wikiList, size here comes from the caller as a String rather than the fixed 10.
        JSONObject params =
                new JSONObject(this.paramsFactory.getSearchWikiParams(userId, token, keyword, page,
                        size));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void comment(String userId, String token, String wikiId, String content,
            String replyId, String replyUserId, String extra,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // No defaults are filled in here; all seven values, including replyId and replyUserId,
        // reach the builder exactly as given.
        JSONObject params =
                new JSONObject(this.paramsFactory.getCommentParams(userId, token, wikiId, content,
                        replyId, replyUserId, extra));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void addFriend(long friendId, String tag, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // Uses the one-argument builder overload, which differs from the two reached by
        // addFriendById and requestAddFriend.
        JSONObject params = new JSONObject(this.paramsFactory.getAddFriendParams(friendId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // The caller's tag lets the calling screen cancel this request alone; null or empty gives
        // "CoreEngine".
        addToQueue(jsonObjectRequest, tag);
    }

    public final void classMessageList(int page, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // Only the page number is sent. No size is passed, unlike unansweredQuestions, which fixes
        // it at 10.
        JSONObject params = new JSONObject(this.paramsFactory.getClassMessageListParams(page));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void agreeClassMessage(long messageId, int status, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // status is an int here, whereas replyOverturnClass sends its status as a String.
        JSONObject params = new JSONObject(this.paramsFactory.getagreeClassMessageParams(messageId, status));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void classMembers(long schoolId, long classId, int page,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // page goes with the school and class ids. No page size is passed.
        JSONObject params = new JSONObject(this.paramsFactory.getClassMembersParams(schoolId, classId, page));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void removeClassMember(long schoolId, long classId, long memberId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // All three ids are longs and pass through unchecked, so a zero id is sent as 0.
        JSONObject params =
                new JSONObject(this.paramsFactory.getRemoveClassMemberParams(schoolId, classId, memberId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void teachers(long schoolId, long classId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // Sends only the school and class ids.
        JSONObject params = new JSONObject(this.paramsFactory.getTeachersParams(schoolId, classId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void acceptFriend(long friendId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // Only the friend id is sent. The null tag selects the logging overload.
        JSONObject params = new JSONObject(this.paramsFactory.getAcceptFriendParams(friendId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void joinClass(long classId, String answer, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // answer is forwarded as a String with the class id.
        JSONObject params = new JSONObject(this.paramsFactory.getJoinClassParams(classId, answer));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void updateEduinSingleProfile(long accountId, String field, String value,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Each call carries one field and value pair, so changing several fields takes several
        // requests, each with its own callbacks.
        JSONObject params =
                new JSONObject(this.paramsFactory.getUpdateEduinSingleProfileParams(accountId, field, value));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void flippedRegions(Listener<JSONObject> listener, ErrorListener errorListener) {
        // No caller values; the builder alone supplies the body.
        JSONObject params = new JSONObject(this.paramsFactory.getFlippedRegionsParams());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void baiduApiKey(String key, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // key is passed to the builder as the only value.
        JSONObject params = new JSONObject(this.paramsFactory.getBaiduApiKeyParams(key));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void msgUnread(String userId, String token, long lastId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // lastId is a long sent with the credentials.
        JSONObject params =
                new JSONObject(this.paramsFactory.getMsgUnreadParams(userId, token, lastId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void verifyPhoneNumber(String phone, String code, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // phone is a String here, so leading zeros and signs survive, unlike the long phone in
        // addFriendById.
        JSONObject params = new JSONObject(this.paramsFactory.getVerifyPhoneNumberParams(phone, code));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void eduinProfile2(String userId, String token, String field, long targetId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Identical to eduinProfile: the same builder method, endpoint, retry policy and default
        // tag.
        JSONObject params =
                new JSONObject(this.paramsFactory.getEduinProfileParams(userId, token, field, targetId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void wikiFollowList2(String userId, String token, String page,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // Builds the same body and targets the same endpoint as wikiFollowList.
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiFollowListParams(userId, token, page));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void cancelFollow(String userId, String token, String wikiId, String followId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // wikiId and followId are both Strings and pass through unchanged.
        JSONObject params =
                new JSONObject(this.paramsFactory.getCancelFollowParams(userId, token, wikiId, followId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void reportGps(String userId, String token, String longitude, String latitude,
            String address, Listener<JSONObject> listener, ErrorListener errorListener) {
        // longitude and latitude travel as Strings. Nothing here parses them or checks their
        // range.
        JSONObject params =
                new JSONObject(this.paramsFactory.getGPSParams(userId, token, longitude, latitude,
                        address));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void unansweredQuestions(long classId, int page, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // Page size is fixed at 10, as in the interaction and wiki lists.
        JSONObject params =
                new JSONObject(this.paramsFactory.getUnansweredQuestionsParams(classId, page, 10));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void courses(long schoolId, long classId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // Sends the school and class ids only.
        JSONObject params = new JSONObject(this.paramsFactory.getCoursesParams(schoolId, classId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void delSubject(long subjectId, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The subject id is the only value sent.
        JSONObject params = new JSONObject(this.paramsFactory.delSubjectParams(subjectId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void joinClassList(long classId, String status, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // status is a String here, as in replyOverturnClass.
        JSONObject params = new JSONObject(this.paramsFactory.getJoinClassListParams(classId, status));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void classConfigList(Listener<JSONObject> listener, ErrorListener errorListener) {
        // The builder supplies the whole body; the caller gives only callbacks.
        JSONObject params = new JSONObject(this.paramsFactory.getClassConfigListParams());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void searchUser(String keyword, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // keyword is forwarded as given, with no trimming or empty check.
        JSONObject params = new JSONObject(this.paramsFactory.getSearchUserParams(keyword));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void profile(String userId, String token, long targetId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // This overload sends the caller's credentials and targetId. The no-argument profile()
        // below leaves the body to the builder.
        JSONObject params = new JSONObject(this.paramsFactory.getProfileParams(userId, token, targetId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void updateProfile(String field, String value, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // A field and value overload of updateProfile. Java picks it over the twelve-field version
        // by the argument list.
        JSONObject params = new JSONObject(this.paramsFactory.getUpdateProfileParams(field, value));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void wikiFollowList3(String userId, String token, String page,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // Same body and endpoint as wikiFollowList and wikiFollowList2.
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiFollowListParams(userId, token, page));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void wikiEntity(String userId, String token, String wikiId, String entityId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // wikiId and entityId go with the credentials to the wiki endpoint.
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiEntityParams(userId, token, wikiId, entityId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void yearList(long schoolId, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Sends schoolId only.
        JSONObject params = new JSONObject(this.paramsFactory.getYearListParams(schoolId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void quitSchool(Listener<JSONObject> listener, ErrorListener errorListener) {
        // Takes no caller values.
        JSONObject params = new JSONObject(this.paramsFactory.getQuitSchoolParams());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void resetPasswordCode(String phone, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // phone is a String, so its digits are sent exactly as the caller typed them.
        JSONObject params = new JSONObject(this.paramsFactory.getResetPasswordCodeParams(phone));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void loginV2(String username, String password, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // username and password are forwarded unchanged to the builder; nothing here transforms
        // them.
        JSONObject params = new JSONObject(this.paramsFactory.getLoginParamsV2(username, password));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Queued under the default tag, so cancelAll("CoreEngine") also cancels a pending login.
        addToQueue(jsonObjectRequest);
    }

    public final void contactsList(String userId, String token, String page,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // page is a String, passed through with the credentials.
        JSONObject params =
                new JSONObject(this.paramsFactory.getContactsListParams(userId, token, page));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void wikiEntity2(String userId, String token, String wikiId, String entityId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // Same builder method and endpoint as wikiEntity.
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiEntityParams(userId, token, wikiId, entityId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void quitClass(long classId, Listener<JSONObject> listener, ErrorListener errorListener) {
        // classId is the only value sent.
        JSONObject params = new JSONObject(this.paramsFactory.getQuitClassParams(classId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void profile(Listener<JSONObject> listener, ErrorListener errorListener) {
        // The no-argument builder overload supplies the body.
        JSONObject params = new JSONObject(this.paramsFactory.getProfileParams());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void verifyCode(String code, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // code is the only caller value.
        JSONObject params = new JSONObject(this.paramsFactory.getVerifyCodeParams(code));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void resetPassword(String phone, String code, String password,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Argument order here is phone, code, password. register takes phone, password, code, so
        // callers must follow each method's own order.
        JSONObject params =
                new JSONObject(this.paramsFactory.getResetPasswordParams(phone, code, password));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void wikiEntity3(String userId, String token, String wikiId, String entityId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = AppConfig.baseUrl + "ac=wiki";
        // Same builder method and endpoint as wikiEntity and wikiEntity2.
        JSONObject params =
                new JSONObject(this.paramsFactory.getWikiEntityParams(userId, token, wikiId, entityId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(url, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest, null);
    }

    public final void classDetail(long classId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // classId is the only value sent.
        JSONObject params = new JSONObject(this.paramsFactory.getClassDetailParams(classId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void privacy(Listener<JSONObject> listener, ErrorListener errorListener) {
        // The builder's no-argument privacy body, with the default tag.
        JSONObject params = new JSONObject(this.paramsFactory.getPrivacyParams());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void register(String phone, String password, String code,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Forwarded in the order phone, password, code. This differs from resetPassword, so
        // swapping arguments at a call site would send the code as the password.
        JSONObject params = new JSONObject(this.paramsFactory.getRegisterParams(phone, password, code));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void myClassList(long schoolId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // schoolId is the only value sent.
        JSONObject params = new JSONObject(this.paramsFactory.getMyClassListParams(schoolId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void yeargrade(long schoolId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // schoolId is the only value sent, under the default tag.
        JSONObject params = new JSONObject(this.paramsFactory.getYeargradeParams(schoolId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    public final void invertedSchool(long schoolId, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // schoolId is the only value sent.
        JSONObject params = new JSONObject(this.paramsFactory.getInvertedSchoolParams(schoolId));
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(AppConfig.apiUrl, params, listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        addToQueue(jsonObjectRequest);
    }

    /**
     * ApiRequests实例的 holder
     */
    private static class InstanceHolder {

        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call, not when the outer class loads.
         */
        static final ApiRequests INSTANCE = new ApiRequests();

    }
}
