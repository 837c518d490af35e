/*
 * Shows one discussion thread: a header built from intent extras into threadInfo, a paged list of
 * replies, and a SendView for answering with text, images or voice. loadReplies either asks
 * NetWorkService for "Action_Get_Class_Forums_Detail" or, offline, reads cached content from
 * RecordCounter and posts it as message 2039 to the handler registered in onCreate.
 * ClassThreadDetailHandler holds this activity and can call showReplies, stopLoading and
 * resetSendView. showReplies replaces the list when state is 0 and appends otherwise. The
 * lifecycle hooks pass back presses, picked images, pause and resume on to sendView.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.ReplyItem;
import com.belsatra.weixiao5313.model.entity.ThreadPageEntity;
import com.belsatra.weixiao5313.model.bean.ThreadInfo;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.SendView;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ClassThreadDetailActivity extends BaseActivity {

    // 讨论区
    RelativeLayout loadingLayout;

    /**
     * One loading dialog is created in onCreate and shared with sendView through init.
     */
    Dialog loadingDialog;
    ArrayList<ReplyItem> replyList = new ArrayList<ReplyItem>();

    int forumId;
    private int uid = 0;

    /**
     * The list the adapter shows. For state 0 it is result.posts itself, and later pages are added
     * to it in place.
     */
    ArrayList<ReplyItem> replies;
    com.belsatra.weixiao5313.view.adapter.MessageListAdapter adapter;

    XListView listView;
    ThreadInfo threadInfo;
    ThreadPageEntity pageData;

    private String classId;

    private RelativeLayout mediaLayout;
    private ImageView micImage;

    SendView sendView;

    int page = 0;
    /** Page of the stored replies shown when offline. */
    int requestState = 0;

    Handler handler = new ClassThreadDetailHandler(this);

    /**
     * Online, the request carries req_page, state, forumsId and cid. Offline, req_page and state
     * are not used: the cache is read with requestState, 20 and forumId. The message's arg1 is 0
     * when requestState is 0 and 1 for any other value, so requestState 2 gives arg1 1.
     */
    private void loadReplies(int req_page, int state) {

        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, NetWorkService.class);

            intent.setAction("Action_Get_Class_Forums_Detail");
            intent.putExtra("forumsId", forumId);
            intent.putExtra("page", req_page);
            intent.putExtra("state", state);
            intent.putExtra("cid", classId);
            startService(intent);

        } else {
            // 从缓存中提示信息
            RecordCounter counter = RecordCounter.getInstance();
            String contents = counter.getPhraseWithIndex(requestState, 20, forumId);
            handler.sendMessage(handler.obtainMessage(2039,
                    requestState == 0 ? 0: 1, 0, contents));
        }
    }

    static void requestReplies(ClassThreadDetailActivity activity, int req_page, int state) {
        activity.loadReplies(req_page, state);
    }

    /**
     * result must be non-null, because its fields are read without a check. threadInfo.detail is
     * refreshed from each page, and replyList is emptied on every call. For example, with 10 rows
     * shown, a later page of 10 gives 20 rows, while an empty later page leaves 10 rows and shows
     * a toast.
     */
    static void showReplies(ClassThreadDetailActivity activity, int state, ThreadPageEntity result) {
        if (activity.threadInfo != null) {
            activity.threadInfo.detail = result.threadMessage;
        }
        activity.replyList.clear();
        if (state == 0) {
            activity.replies = result.posts;
            activity.adapter = new com.belsatra.weixiao5313.view.adapter.MessageListAdapter(activity.replies,
                    activity.threadInfo, activity);
            activity.adapter.forumsId = activity.forumId;
            // sendView is assigned near the end of onCreate, after the first loadReplies call. The
            // offline reply is a queued handler message, so it is handled only after onCreate has
            // finished.
            activity.adapter.setAudioPlayer(activity.sendView.getAudioPlayer());
            activity.listView.setAdapter(activity.adapter);
        } else {
            ArrayList<ReplyItem> items = result.posts;
            if (activity.replies != null && activity.adapter != null) {
                // This grows the same list the adapter already holds, and it is then handed back
                // through setReplies.
                activity.replies.addAll(items);
                activity.adapter.setReplies(activity.replies);
                activity.adapter.setThreadInfo(activity.threadInfo);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.replies = items;
                activity.adapter = new com.belsatra.weixiao5313.view.adapter.MessageListAdapter(activity.replies,
                        activity.threadInfo, activity);
                activity.adapter.setAudioPlayer(activity.sendView.getAudioPlayer());
                activity.adapter.forumsId = activity.forumId;
                activity.listView.setAdapter(activity.adapter);
            }
            // The empty-page toast is shown only for appended pages; an empty first page just
            // shows an empty list.
            if (items == null || items.size() == 0) {
                ToastUtils.show(activity.getString(R.string.add_list_empty_forums));
            }
        }
    }

    static void stopLoading(ClassThreadDetailActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        activity.listView.setRefreshTime(time);
    }

    static void resetSendView(ClassThreadDetailActivity activity) {
        activity.sendView.resetReply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the first loadReplies call, which happens later in onCreate.
        registerHandler(ClassThreadDetailActivity.class.getName(), handler);

        LayoutInflater code = LayoutInflater.from(this);
        View layoutView = code.inflate(R.layout.activity_class_thread_detail, null);
        setContentView(layoutView);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");

        // Defaults to 0 when missing, and is copied into threadInfo.uid below.
        uid = intent.getIntExtra("uid", 0);

        classId = intent.getStringExtra("cid");

        threadInfo = new ThreadInfo();
        threadInfo.uid = uid;
        threadInfo.subject = intent.getStringExtra("subject");
        threadInfo.time = intent.getStringExtra("time");
        threadInfo.realname = intent.getStringExtra("name");
        threadInfo.replynum = intent.getStringExtra("replynum");

        // Defaults to 0 when missing. The same id goes to the service request, the cache lookup,
        // the adapter and sendView.
        forumId = intent.getIntExtra("forumsId", 0);
        threadInfo.fid = forumId;

        setTitleBar(title, -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (XListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(itemClickListener);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new ClassThreadDetailRefreshListener(this));

        loadingDialog = CustomDialogs.createLoadingDialog(this);

        loadingLayout.setVisibility(View.VISIBLE);
        // Both are reset so the first load asks for page 0, and so that offline it reads the cache
        // with requestState 0 and posts arg1 0.
        page = 0;
        requestState = 0;
        loadReplies(page, 0);

        mediaLayout = (RelativeLayout) findViewById(R.id.inc_media_layout);
        micImage = (ImageView) findViewById(R.id.mic_move);

        sendView = (SendView) findViewById(R.id.send_view);
        sendView.init(this, classId, forumId, loadingDialog, 0);
        sendView.setVoiceWapper(mediaLayout, micImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // sendView sees every result before super, whatever its resultCode.
        sendView.loadPickedImage(requestCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when sendView returns true, so sendView can take the back press
        // for itself.
        if (sendView.handleBackPressed()) {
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

        // Media is released after super.onPause on every pause.
        sendView.releaseMedia();
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendView.restoreFocus();
    }

    private AdapterView.OnItemClickListener itemClickListener = new ClassThreadDetailItemClickListener(this);
}
