/*
 * Shows a task and its replies in a pull-to-refresh list, with a SendView at the bottom for
 * composing replies, including voice and picked images. Task header fields arrive as intent extras
 * and are copied into a TaskInfo. Loading is asynchronous: loadTaskDetail either asks
 * NetWorkService for a page or, when offline, posts stored text to the TaskDetailHandler
 * registered in onCreate. The handler and listener classes then call back through the static
 * helpers to fill the list, stop the refresh indicators and reset the reply box. Back presses,
 * activity results, pause and resume are forwarded to the SendView.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.bean.ReplyInfo;
import com.belsatra.weixiao5313.model.bean.TaskDetailResult;
import com.belsatra.weixiao5313.model.bean.TaskInfo;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.TopicReplyAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.SendView;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskDetailActivity extends BaseActivity{
    /**
     * Built in the constructor and registered in onCreate under this class's full name;
     * loadTaskDetail posts offline results to it directly.
     */
    Handler handler;

    RelativeLayout loadingLayout;

    XListView listView;

    ArrayList<ReplyInfo> cachedItems = new ArrayList<ReplyInfo>();
    /**
     * Backing list of the adapter: page 0 replaces it with the result's posts, and later pages
     * append into it.
     */
    ArrayList<ReplyInfo> taskDetails;

    TaskDetailResult taskDetailResult;

    private RelativeLayout voiceLayout;

    private ImageView micImage;

    SendView sendView;

    Dialog loadingDialog;

    TaskInfo taskInfo;

    /**
     * Task id from the "taskId" extra, 0 when absent; it goes with every load request and is also
     * given to the SendView and the adapter.
     */
    int taskId;

    private String classId;

    TopicReplyAdapter adapter;
    private int userId = 0;
    private AdapterView.OnItemClickListener itemClickListener;
    public TaskDetailActivity() {
        this.handler = new TaskDetailHandler(this);
        this.itemClickListener = new TaskDetailItemClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHandler(TaskDetailActivity.class.getName(), handler);

        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_task_detail, null));

        Intent intentData = getIntent();

        String title = intentData.getStringExtra("title");
        userId = intentData.getIntExtra("uid", 0);
        classId = intentData.getStringExtra("cid");
        // An empty or missing "cid" extra falls back to the signed-in session's class id.
        if(StringUtils.isEmpty(classId)){
            classId = UserSession.getInstance().getClassId();
        }
        // The adapter's header data is rebuilt from the extras; its message text is filled in only
        // when a detail result arrives in showTaskDetail.
        taskInfo = new TaskInfo();
        taskInfo.uid = userId;
        taskInfo.subject = intentData.getStringExtra("subject");
        taskInfo.time = intentData.getStringExtra("time");
        taskInfo.useTime = intentData.getStringExtra("useTime");
        taskInfo.name = intentData.getStringExtra("name");
        taskInfo.replyNum = intentData.getStringExtra("replynum");
        taskInfo.viewCount = intentData.getStringExtra("viewnum");
        taskId = intentData.getIntExtra("taskId", 0);
        taskInfo.taskId = taskId;

        setTitleBar(title, -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (XListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(itemClickListener);

        // Pull-up loading is enabled, and refresh and load-more events go to
        // TaskDetailRefreshListener.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new TaskDetailRefreshListener(this));

        // The loading dialog is created here but handed to the SendView; the list's own first load
        // shows loadingLayout instead.
        loadingDialog = CustomDialogs.createLoadingDialog(this);
        loadingLayout.setVisibility(View.VISIBLE);

        // The first load asks for page 0 with state 0, and showTaskDetail treats page 0 as a full
        // replacement of the list.
        page = 0;
        loadTaskDetail(page, 0);

        voiceLayout = (RelativeLayout) findViewById(R.id.inc_media_layout);
        micImage = (ImageView) findViewById(R.id.mic_move);

        sendView = (SendView) findViewById(R.id.send_view);
        // showTaskDetail later hands this SendView's audio player to every adapter it builds, so
        // the replies and the send box share one player.
        sendView.init(this, classId, taskId, loadingDialog, 2);
        sendView.setVoiceWapper(voiceLayout, micImage);
    }

    int page = 0;
    /** Page of the stored detail shown when offline. */
    int cacheIndex = 0;

    // 加载作业详情：有网络时交给后台服务，否则读取本地缓存
    private void loadTaskDetail(int refreshDirection, int isHead){
        // Online, the request goes to NetWorkService with action "Action_Get_Task_Detail", the
        // refreshDirection argument as the "page" extra and isHead as "state"; the reply comes
        // back asynchronously.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intentService = new Intent(this, NetWorkService.class);
            intentService.setAction("Action_Get_Task_Detail");
            intentService.putExtra("taskId", taskId);
            intentService.putExtra("cid", classId);
            intentService.putExtra("page", refreshDirection);
            intentService.putExtra("state", isHead);
            startService(intentService);
        }else {
            // Offline, stored text for cacheIndex and this task is read from RecordCounter and
            // posted as message 2015, with the text as obj and arg1 0 for the first stored page
            // and 1 for any other. For example, cacheIndex 0 gives arg1 0.
            String str = RecordCounter.getInstance().getPhraseWithIndex(cacheIndex, 7, taskId);
            Message msg;
            msg = handler.obtainMessage(2015, cacheIndex == 0 ? 0 : 1, 0, str);
            handler.sendMessage(msg);
        }
    }

    /**
     * Gives the handler and listener classes, which cannot call the private loader, a way to start
     * a load.
     */
    static void startLoadTaskDetail(TaskDetailActivity activity, int refreshDirection, int isHead) {
        activity.loadTaskDetail(refreshDirection, isHead);
    }

    // page 0 replaces the list, later pages are appended
    static void showTaskDetail(TaskDetailActivity activity, int page, TaskDetailResult result) {
        if (activity.taskInfo != null) {
            activity.taskInfo.message = result.threadMessage;
        }
        activity.cachedItems.clear();
        // Page 0 always builds a fresh adapter over the result's posts and drops whatever was
        // shown before.
        if (page == 0) {
            activity.taskDetails = result.posts;
            activity.adapter = new TopicReplyAdapter(activity.taskDetails, activity.taskInfo, activity);
            activity.adapter.topicId = activity.taskId;
            activity.adapter.setAudioPlayer(activity.sendView.getAudioPlayer());
            activity.listView.setAdapter(activity.adapter);
        } else {
            ArrayList<ReplyInfo> replies = result.posts;
            // Later pages append into the existing list and refresh the adapter; if no first page
            // was ever shown, this page becomes the list.
            if (activity.taskDetails != null && activity.adapter != null) {
                activity.taskDetails.addAll(replies);
                activity.adapter.setReplies(activity.taskDetails);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.taskDetails = replies;
                activity.adapter = new TopicReplyAdapter(activity.taskDetails, activity.taskInfo, activity);
                activity.adapter.topicId = activity.taskId;
                activity.adapter.setAudioPlayer(activity.sendView.getAudioPlayer());
                activity.listView.setAdapter(activity.adapter);
            }
            // A later page with no posts shows the add_list_empty_forums toast; page 0 never does.
            if (replies == null || replies.size() == 0) {
                ToastUtils.showToast(activity.getString(R.string.add_list_empty_forums));
            }
        }
    }

    /**
     * Ends both the pull-down and pull-up indicators, since either may be active, and stamps the
     * list's refresh time with the current month, day, hour and minute.
     */
    static void stopListLoading(TaskDetailActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        activity.listView.setRefreshTime(time);
    }

    static void resetSendView(TaskDetailActivity activity) {
        activity.sendView.resetReply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the SendView by request code alone; the result code and data
        // are not given to it.
        sendView.loadPickedImage(requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SendView gets the first chance at the back press, and the activity closes only when
        // it returns true.
        boolean torefesh = sendView.handleBackPressed();
        if(torefesh){
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Media held by the SendView is released whenever the screen leaves the foreground.
        sendView.releaseMedia();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendView.restoreFocus();
    }

}
