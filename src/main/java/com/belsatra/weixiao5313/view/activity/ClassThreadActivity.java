/*
 * Lists the discussion threads of one class in an XListView with pull-to-refresh and load-more.
 * loadThreads starts NetWorkService with "Action_Get_Class_Thread", the cid, a start, a state and
 * a WXResultReceiver. That receiver's listener, ClassThreadResultListener, holds this activity.
 * The refresh listener, item click listener and broadcast receiver are helper objects that hold
 * this activity and can call requestThreads and stopLoading. The edit button appears only when
 * AvatarLoader.isEnabled() returns true. The broadcast receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ClassActionLogger;
import com.belsatra.weixiao5313.controller.feed.ClassMessageHandler;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.service.WXResultReceiver;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ClassThreadActivity extends BaseActivity {

    String title;
    String classId;

    XListView listView;
    RelativeLayout loadingLayout;

    private WXResultReceiver resultReceiver;
    com.belsatra.weixiao5313.view.adapter.ForumsListAdapter adapter;
    ArrayList<ClassThreadEntity> threads = new ArrayList<ClassThreadEntity>();

    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater code = LayoutInflater.from(this);
        View layoutView = code.inflate(R.layout.activity_class_thread_list, null);
        setContentView(layoutView);

        Intent intent = getIntent();

        classId = intent.getStringExtra("cid");
        title = intent.getStringExtra("title");

        if (AvatarLoader.isEnabled()) {
            setTitleBar(title, R.drawable.icon_edit_forums, new ClassThreadEditClickListener(this));
        } else {
            setTitleBar(title, -1, null);
        }


        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        listView = (XListView) findViewById(R.id.list_view);
        
        listView.setXListViewListener(refreshListener);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(itemClickListener);

        // The Handler is created on the main thread here, so results sent through this receiver
        // run on the UI thread and may touch views.
        resultReceiver = new WXResultReceiver(new Handler());
        resultReceiver.setReceiver(new ClassThreadResultListener(this));

        // The first request asks for start 0 and state 0. It must come after resultReceiver is set
        // up, because the intent carries that receiver.
        loadThreads(0, 0);

        // 增加刷新班级讨论区帖子列表的监听
        IntentFilter filter = new IntentFilter("action_refresh_class_reply");
        filter.addAction("action_refresh_class_send");
        // Registered in onCreate rather than onResume, so reply and send broadcasts still reach
        // the list while the screen is paused, until onDestroy unregisters it.
        registerReceiver(refreshReceiver, filter);

        MessageSyncController.getInstance().refresh();

    }

    @Override
    protected void onDestroy() {

        unregisterReceiver(refreshReceiver);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // These run on every pause, not only when the screen is left for good, so the leave log,
        // the unsubscribe and the sync refresh can happen several times per visit.
        ClassActionLogger.logLeave(classId, "班级公告");

        ClassMessageHandler.unsubscribeClassChannels();
        MessageSyncController.getInstance().refresh();

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void loadThreads(int start, int state) {
        Intent intent = new Intent(this, NetWorkService.class);
        intent.setAction("Action_Get_Class_Thread");
        intent.putExtra("cid", classId);
        intent.putExtra("wx_receiver", resultReceiver);
        intent.putExtra("start", start);
        intent.putExtra("state", state);
        startService(intent);
    }

    /**
     * Static bridge that lets helper classes trigger the private loadThreads.
     */
    static void requestThreads(ClassThreadActivity activity, int start, int state) {
        activity.loadThreads(start, state);
    }

    /**
     * Ends both the refresh and the load-more animations and stamps the header with the current
     * month-day hour:minute.
     */
    static void stopLoading(ClassThreadActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        activity.listView.setRefreshTime(time);
    }

    private AdapterView.OnItemClickListener itemClickListener = new ClassThreadItemClickListener(this);

    private PullRefreshListener refreshListener = new ClassThreadRefreshListener(this);

    private BroadcastReceiver refreshReceiver = new ClassThreadRefreshReceiver(this);
}
