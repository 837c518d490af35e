/*
 * Entry point for push messages and push-service binding. onMessageReceived parses incoming text
 * as JSON and filters it by session id and user id. It then saves the message as a SystemMessage,
 * passes it to the registered MessageListener, and maps its method field to a numeric code. That
 * code is posted to a PushMessageHandler on a dedicated HandlerThread, so the per-kind handling
 * runs off the caller's thread. Binding runs the other way: startPushWork starts PushManager,
 * onBaiduBindResult stores the bind info in UserSession and asks NetWorkService to register it
 * with the server, and onUnbindResult clears that state.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.DeviceInfo;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.bean.SystemMessage;
import com.belsatra.weixiao5313.model.session.SystemMessageDao;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushController extends BaseController{

    public final static String TAG = PushController.class.getSimpleName();
    private static PushController instance;

    /**
     * Worker thread whose Looper drives messageHandler. The constructor starts it before building
     * the handler, because HandlerThread.getLooper returns null for a thread that has not started.
     */
    private HandlerThread workThread = new HandlerThread("msgThread");
    private PushMessageHandler messageHandler;
    private PushSyncManager syncManager;
    /**
     * Single listener slot: setMessageListener replaces any earlier listener, and null stops
     * delivery.
     */
    private MessageListener messageListener;

    private PushController(){
        workThread.start();
        messageHandler = new PushMessageHandler(workThread.getLooper());
        syncManager = PushSyncManager.getInstance();
    }

    /**
     * Lazily creates the controller on first call; that first call also starts the worker thread.
     */
    public static PushController getInstance(){
        if (instance == null){
            instance = new PushController();
        }
        return instance;
    }

    /**
     * Posts the JSON to the worker thread with Message.what set to the code and Message.obj set to
     * the JSON; a null JSON is dropped without posting.
     */
    private void dispatchMessage(int what, JSONObject jsonObject){
        if (messageHandler != null && jsonObject != null){
            messageHandler.obtainMessage(what, jsonObject).sendToTarget();
        }
    }


    /**
     * Reads the method field the same way onMessageReceived does; a parse failure leaves method
     * null, which matches none of the branches.
     */
    public static Intent filterPushMethod(String message){
        Intent intent = null;
        String method = null;
        try {
            JSONObject bubbleMessage = new JSONObject(message);
            method = bubbleMessage.getString("method");
        } catch (Exception e1) {

        }
        // The first four groups also need a logged-in user (uid > 0), while the later methods are
        // compared regardless of uid.
        if(UserSession.getInstance().getUid() > 0 && ("news".equals(method) || "event".equals(method) || "thread".equals(method) || "knowledgeroot".equals(method))){// 校园公告消息
        }else if(UserSession.getInstance().getUid() > 0 && "homework".equals(method)){// 家庭作业
        }else if(UserSession.getInstance().getUid() > 0 && "joinclass".equals(method)){// 同学录
        }else if(UserSession.getInstance().getUid() > 0 && "announcement".equals(method)){// 班级公告
        }else if("pushLogout".equals(method)){// 踢用户下线
        }else if("InstanceMessage".equals(method)){
        }else if("friend.new".equals(method)){//好友请求
        }else if("feedback_admin".equals(method)){//回复用户反馈
        }else if("login_on_other_device".equals(method)){ // 多地登录
        }else if("classapply".equals(method)){ // 用户申请入班
        }else if("classapply_yes".equals(method)){ // 同意入班
        }else if("classapply_no".equals(method)){ // 拒绝入班
        }else if("class_remove_member".equals(method)){ // 移出班级
        }
        return intent;
    }

    /**
     * PushManager is started only for a logged-in user (uid > 0). The log line is written either
     * way and shows the uid the check used.
     */
    public static void startPushWork(String api_key){
        if (UserSession.getInstance().getUid() > 0){
            PushManager.startWork(MainApplication.getInstance(), 0, api_key);
        }
        LogUtils.log(TAG, " [ start badu work uid=" + UserSession.getInstance().getUid() + " ]");
    }

    public static void stopPushWork(){
        PushManager.stopWork(MainApplication.getInstance());
        LogUtils.log(TAG, " [ stop badu work ] ");
    }

    /**
     * resultCode 0 means success. The bind info is stored in UserSession even with no logged-in
     * user, but bindToServer runs only when uid > 0, so the server registration waits for a login.
     */
    public final void onBaiduBindResult(int resultCode, String appId, String userId, String channelId, String requestId){
        if (resultCode == 0){
            UserSession.getInstance().setPushBound(true);
            UserSession.getInstance().setPushBindInfo(appId, userId, channelId, requestId);
            if (UserSession.getInstance().getUid() > 0){
                bindToServer();
            }
            LogUtils.log(TAG, "[ baidu service bind success ] ");
        } else {
            LogUtils.log(TAG, "[ baidu service bind error ] ");
        }
    }

    /**
     * On resultCode 0 the bound flag is cleared before the server unbind request is sent; any
     * other code only logs.
     */
    public static void onUnbindResult(int resultCode){
        if (resultCode == 0){
            UserSession.getInstance().setPushBound(false);
            unbindFromServer();
            LogUtils.log(TAG, "[ push service unbind success ] ");
        } else {
            LogUtils.log(TAG, "[ push service unbind error ] ");
        }
    }

    /**
     * Reads the app, client and channel ids stored by onBaiduBindResult and sends them to
     * NetWorkService with DEV_ID 3. It then reports the device with action bind. startService
     * returns at once, so the report request does not wait for the server registration.
     */
    public final void bindToServer(){
        LogUtils.log(TAG, "[ start bind2Server ]");
        String appId = UserSession.getInstance().getPushAppId();
        String clientId = UserSession.getInstance().getPushClientId();
        String channelId = UserSession.getInstance().getPushChannelId();
        Intent intent = new Intent(MainApplication.getInstance(), NetWorkService.class);
        intent.setAction("Action_bing2Server");
        intent.putExtra("appId", appId);
        intent.putExtra("clientId", clientId);
        intent.putExtra("channelId", channelId);
        intent.putExtra("DEV_ID", 3);
        MainApplication.getInstance().startService(intent);

        // Report
        reportDevice("bind");
    }

    /**
     * Asks NetWorkService to unregister; unlike bindToServer it attaches no ids.
     */
    public static void unbindFromServer(){
        Intent intent = new Intent(MainApplication.getInstance(), NetWorkService.class);
        intent.setAction("Action_unbing2Server");
        MainApplication.getInstance().startService(intent);
    }

    public final void setMessageListener(MessageListener listener){
        messageListener = listener;
    }

    public final void onMessageReceived(String message){
        // The if has no braces, so it guards only the try block: empty text or no logged-in user
        // means nothing is parsed, saved or dispatched.
        if (!TextUtils.isEmpty(message) && UserSession.getInstance().getUid() > 0)
        try {
            JSONObject bubbleMessage = new JSONObject(message);

            // A message carrying a sid is dropped unless the sid equals AppConfig.sid; a message
            // without a sid passes.
            if (bubbleMessage.has("sid")){
                String sid = bubbleMessage.getString("sid");
                if (!AppConfig.sid.equals(sid)){
                    return;
                }
            }

            // Same rule for uid: a uid that differs from the logged-in user's drops the message,
            // and a message without a uid passes.
            if(bubbleMessage.has("uid")) {
                long uid = bubbleMessage.getLong("uid");
                if (uid != UserSession.getInstance().getUid()) {
                    return;
                }
            }

            // The message is saved and given to the listener before method is read. A message with
            // no method is therefore still stored and delivered, and the getString below throws
            // JSONException, so no code is dispatched.
            SystemMessage sysMessage = new SystemMessage();
            sysMessage.content = message;
            SystemMessageDao sysMessageDao = new SystemMessageDao();
            sysMessageDao.saveMessage(sysMessage);

            if (messageListener != null){
                messageListener.onMessage(sysMessage);
            }

            String method = bubbleMessage.getString("method");

            // Maps each method to the code that PushMessageHandler switches on; for example
            // homework gives 1002 and login_on_other_device gives 1010. An unknown method is
            // stored but not dispatched.
            if(UserSession.getInstance().getUid() > 0 && ("news".equals(method) || "event".equals(method) || "thread".equals(method) || "knowledgeroot".equals(method))){// 校园公告消息
                dispatchMessage(1001, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "homework".equals(method)){// 收到新的作业
                dispatchMessage(1002, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "joinclass".equals(method)){// 收到同学通知
                dispatchMessage(1003, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "announcement".equals(method)){// 收到新的公告
                dispatchMessage(1005, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "pushLogout".equals(method)){// 踢用户下线
                dispatchMessage(1007, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "InstanceMessage".equals(method)){
                dispatchMessage(1008, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "friend.new".equals(method)){//好友请求
                dispatchMessage(1009, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "feedback_admin".equals(method)){//回复用户反馈
                dispatchMessage(1011, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "login_on_other_device".equals(method)){//多地登录
                dispatchMessage(1010, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "classapply".equals(method)){//用户申请入班
                dispatchMessage(1012, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "classapply_yes".equals(method)){//同意入班
                dispatchMessage(1013, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "classapply_no".equals(method)){//拒绝入班
                dispatchMessage(1014, bubbleMessage);
            }else if(UserSession.getInstance().getUid() > 0 && "class_remove_member".equals(method)){//移出班级
                dispatchMessage(1015, bubbleMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void restartPushWork(){
        // With no stored API key, only a config load is started. With a key, push work starts at
        // once and the config is then reloaded. The log line is written in both cases.
        String api_key = UserSession.getInstance().getPushApiKey();
        if (StringUtils.isEmpty(api_key)){
            syncManager.loadConfig();
        } else {
            startPushWork(api_key);
            PushSyncManager.getInstance().reloadConfig();
        }
        LogUtils.log(TAG, " [ start badu work api_key=" + api_key + " ]");
    }

    /**
     * Builds a pipe-separated remark in a fixed order: 10, action, sid, uid, 3, app code, version
     * code, brand, model, Android, OS release, device id. For action bind and uid 42 it begins
     * 10|bind|, then the sid, then |42|3|. A null field becomes the text null through string
     * concatenation.
     */
    public final void reportDevice(String action){
        String sid = AppConfig.sid;
        long uid = UserSession.getInstance().getUid();
        int app = DeviceInfo.getAppCode();
        String vercode = DeviceInfo.getVersionCode();
        String manufacture = Build.BRAND;
        String model =  Build.MODEL;
        String osversion = Build.VERSION.RELEASE;
        TelephonyManager tm = (TelephonyManager) MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSubscriberId();
        String imei = tm.getDeviceId();
        String remark = "10|"+action+"|"+sid+"|"+uid+"|"+3+"|"+app+"|"+vercode+"|"+manufacture+"|"+model+"|"+"Android"+"|"+osversion+"|"+imei;
        ApiRequests.getInstance().appReport(remark, new BindSuccessListener(this), new BindErrorListener(this));
    }

    public static void clearState(){
    }

    /**
     * Reads the stored system messages from a new SystemMessageDao on each call; this class keeps
     * no copy.
     */
    public static List<SystemMessage> getCachedStudentList(){
        SystemMessageDao dao = new SystemMessageDao();
        List<SystemMessage> list = dao.getMessages();
        return list;
    }

}
