/*
 * Shows a pull-to-refresh list of class threads above the user's name, avatar and two clickable
 * count rows. When the device is online, each load starts NetWorkService with a page and a state.
 * When it is offline, it posts message 2035 to its own handler with a phrase from RecordCounter.
 * ForumsListHandler is registered under this class's name. The click, item, refresh and broadcast
 * listeners each get this activity and call back through the static requestForums and
 * onLoadFinished helpers. The receiver registered in onCreate must be unregistered once, in
 * onDestroy.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;
import com.belsatra.weixiao5313.view.adapter.ForumsListAdapter;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForumsListActivity extends BaseActivity {

    XListView listView;
    ArrayList<ClassThreadEntity> forums;
    ForumsListAdapter adapter;

    RelativeLayout loadingLayout;
    String title;
    TextView postCountView;
    TextView replyCountView;
    Context context;
    private ImageView avatarView;
    private TextView nameView;

    /**
     * Built when the field is initialised, before onCreate, so it already exists when onCreate
     * registers it and when the offline branch of loadForums sends to it.
     */
    Handler handler = new ForumsListHandler(this);
    /**
     * Server page for the next request; onCreate and every RESULT_OK child result set it back to
     * 0.
     */
    int page = 0;
    /** Page of the stored list shown when offline. */
    int pageIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHandler(ForumsListActivity.class.getName(), handler);
        context = this;
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_forums_list, null);
        setContentView(rootView);
        title = this.getIntent().getStringExtra("title");
        // Teachers and school admins get an edit icon wired to ForumsListAddClickListener;
        // everyone else gets a bare title, with -1 and null meaning no right-hand button.
        if (AvatarLoader.isTeacher() || AvatarLoader.isSchoolAdmin()) {
            setTitleBar(title, R.drawable.icon_edit_forums, new ForumsListAddClickListener(this));
        } else {
            setTitleBar(title, -1, null);
        }
        listView = (XListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(itemClickListener);
        // Load-more is switched on from the start; both pull-down and pull-up gestures go to
        // ForumsListRefreshListener.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new ForumsListRefreshListener(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        postCountView = (TextView) findViewById(R.id.tv_faqi_count);
        replyCountView = (TextView) findViewById(R.id.tv_huiying_count);
        nameView = (TextView) findViewById(R.id.tv_name);

        nameView.setText(AvatarLoader.getRealName());
        findViewById(R.id.ll_faqi).setOnClickListener(clickListener);
        findViewById(R.id.ll_huiying).setOnClickListener(clickListener);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        AvatarLoader.showAvatar(avatarView);
        // The overlay is shown before the first request; loadForums does not hide it.
        loadingLayout.setVisibility(View.VISIBLE);
        page = 0;
        pageIndex = 0;
        loadForums(page, 0);
        // Two broadcast actions share one receiver; the same receiver object is unregistered in
        // onDestroy, so the field must not be swapped out in between.
        IntentFilter mFilter = new IntentFilter("action_refresh_reply");
        //一些刷新的动作
        mFilter.addAction("action_refresh_send");
        registerReceiver(refreshReceiver, mFilter);
    }

    private View.OnClickListener clickListener = new ForumsListMenuClickListener(this);


    private BroadcastReceiver refreshReceiver = new ForumsListReceiver(this);

    @Override
    protected void onPause() {
        // Runs on every pause, not only on exit, so the ClassConfigManager state is cleared as
        // soon as another screen covers this one.
        ClassConfigManager.clear();
        ClassConfigManager.remove(title);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException if a
        // receiver is unregistered twice.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    AdapterView.OnItemClickListener itemClickListener = new ForumsListItemClickListener(this);



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child that returns RESULT_OK reloads from page 0 with state 0, whatever the
        // requestCode; pageIndex is left as it is.
        if (resultCode == RESULT_OK) {
            loadingLayout.setVisibility(View.VISIBLE);
            page = 0;
            loadForums(page, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The page parameter shadows the field. Online, it is sent with state as service extras and
     * the reply comes later. Offline, both parameters are ignored and pageIndex picks the stored
     * phrase: pageIndex 0 gives arg1 0, while pageIndex 3 gives arg1 1.
     */
    private void loadForums(int page, int state) {
        if (NetworkUtils.isConnected(this)) {
            Intent intent = new Intent(this, NetWorkService.class);
            intent.setAction("Action_Get_Forums_List");
            intent.putExtra("page", page);
            intent.putExtra("state", state);
            this.startService(intent);
        } else {
            String phrase = RecordCounter.getInstance().getPhrase(pageIndex, 4);
            Message message = handler.obtainMessage(2035, pageIndex == 0 ? 0 : 1, 0, phrase);
            handler.sendMessage(message);
        }
    }

    /**
     * loadForums is private, so the package's listener and handler classes start a load through
     * this helper.
     */
    static void requestForums(ForumsListActivity activity, int page, int state) {
        activity.loadForums(page, state);
    }

    // 停止刷新和加载更多，并更新刷新时间
    static void onLoadFinished(ForumsListActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        // Month-day and 24-hour time, for example "11-05 09:30", formatted with the configuration
        // locale; it is shown as the last refresh time.
        String time = new SimpleDateFormat("MM-dd HH:mm", activity.getResources().getConfiguration().locale)
                .format(new Date());
        activity.listView.setRefreshTime(time);
    }

}
