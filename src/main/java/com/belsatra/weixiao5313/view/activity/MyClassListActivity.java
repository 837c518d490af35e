/*
 * Lists the user's classes under a fixed "班级通知" header row. onCreate finishes at once with a toast
 * if AvatarLoader reports the user is not logged in and was kicked out. Otherwise it registers a
 * receiver for MESSAGE_KICK_OUT, builds the header row, starts a message sync and loads the class
 * list through ClassApi. It also registers a ClassActionLogger data-change listener. onDestroy
 * undoes both registrations, and a successful child result reloads the list.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ClassActionLogger;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.MyClassEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.MyClassListAdapter;

import java.util.List;

public class MyClassListActivity extends BaseActivity {
    ListView classListView;
    MyClassListAdapter classAdapter;

    RelativeLayout noMsgLayout;
    LinearLayout listLayout;
    RelativeLayout loadingLayout;

    MyClassListViewHolder headerHolder;

    //初始化默认是没有读取过数据的
    boolean loaded = false;
    List<MyClassEntity> classes;

    private AdapterView.OnItemClickListener itemClickListener = new MyClassListItemClickListener(this);

    private View.OnClickListener titleClickListener = new MyClassListJoinClickListener(this);

    private BroadcastReceiver kickOutReceiver = null;

    Context context;

    /**
     * Loads by the session's user id. MyClassListLoadCallback receives the result with a reference
     * to this activity.
     */
    final void loadClassList() {
        long uid = UserSession.getInstance().getUserId();
        ClassApi.getInstance().loadMyClasses(uid, new MyClassListLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; other results leave the list as it is.
        if (resultCode == RESULT_OK){
            setLoadingVisibility(View.GONE);
            loadClassList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both conditions must hold to leave early. Because this returns before registration,
        // kickOutReceiver stays null, which is why onDestroy checks it.
        if (!AvatarLoader.isLoggedIn() && AvatarLoader.isKickedOut()) {
            ToastUtils.showLong(AvatarLoader.getKickOutMessage());
            finish();
            return;
        }
        IntentFilter f = new IntentFilter();
        f.addAction("MESSAGE_KICK_OUT");
        kickOutReceiver = new MyClassListReceiver(this);
        registerReceiver(kickOutReceiver, f);
        context = this;

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setContentView(LayoutInflater.from(this).inflate(
                R.layout.activity_my_class_list, null));
        setTitleBar(title, R.drawable.icon_join_class, titleClickListener);
        classListView = (ListView)findViewById(R.id.lv_classes);
        classListView.setOnItemClickListener(itemClickListener);
        //头部通知栏
        View header = View.inflate(this, R.layout.item_my_class, null);
        // The header reuses the class item layout. Its count is hidden and its apply number starts
        // at "0" with the apply badge shown.
        headerHolder = new MyClassListViewHolder(header);
        headerHolder.count.setVisibility(View.GONE);
        headerHolder.apply.setText("0");
        headerHolder.applyNum.setVisibility(View.VISIBLE);
        headerHolder.avatar.setImageResource(R.drawable.icon_class_apply);
        headerHolder.name.setText("班级通知");
        // ListView counts the header as position 0, so clicked positions run one ahead of adapter
        // indices.
        classListView.addHeaderView(header);

        loadingLayout = (RelativeLayout)findViewById(R.id.rl_loading);
        noMsgLayout = (RelativeLayout)findViewById(R.id.no_msg);
        listLayout = (LinearLayout)findViewById(R.id.list_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        setLoadingVisibility(View.GONE);
        // The sync starts before the class list request; both run without waiting on each other
        // here.
        MessageSyncController.getInstance().sync();
        loadClassList();
        ClassActionLogger.setDataChangeListener(new MyClassListRefreshListener(this));
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early-finish path, where no receiver was registered.
        if (kickOutReceiver != null) {
            unregisterReceiver(kickOutReceiver);
        }
        // Clearing the listener stops later data changes from calling into this destroyed screen.
        ClassActionLogger.setDataChangeListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
