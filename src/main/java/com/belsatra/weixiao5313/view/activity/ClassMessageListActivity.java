/*
 * Lists class notices in a pull-to-refresh XListView, with load-more turned off. loadMessages asks
 * ClassApi for the notices and passes the isRefresh flag both to the request and to
 * ClassMessageListCallback, which holds this activity. The list-related fields are package-visible
 * so such helper classes can reach them. Tapping an item goes to ClassMessageItemClickListener.
 * When a started screen returns OK, the list reloads and the OK result is passed on to this
 * activity's own caller.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.model.jentity.ClassMessageEntity;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassMessageListActivity extends BaseActivity {

    private String title;
    private RelativeLayout noMsgLayout;
    RelativeLayout loadingLayout;
    private Context context;
    XListView listView;
    com.belsatra.weixiao5313.view.adapter.ClassMessageAdapter adapter;
    List<ClassMessageEntity> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_message_list);
        context = this;

        title = "班级通知";
        setTitleBar(title, -1, null);

        listView = (XListView) findViewById(R.id.lv_classes);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(itemClickListener);
        listView.setXListViewListener(new ClassMessageListRefreshListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        noMsgLayout = (RelativeLayout) findViewById(R.id.no_msg);
        noMsgLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The first load passes 0 as isRefresh, the same value used when a child screen reports a
        // change.
        loadMessages(0);
    }

    final void loadMessages(final int isRefresh) {
        ClassApi.getInstance().getClassMessages(isRefresh, new ClassMessageListCallback(this, isRefresh));
    }

    /**
     * Ends both the refresh and the load-more animations. It then stamps the list header with the
     * current time as month-day hour:minute in the default locale.
     */
    static void stopLoading(ClassMessageListActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        activity.listView.setRefreshTime(time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is the value of Activity.RESULT_OK.
        if (resultCode == -1) {
            loadingLayout.setVisibility(View.VISIBLE);
            // Passing the OK result upward lets the caller know that a notice was handled here.
            setResult(-1);
            loadMessages(0);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new ClassMessageItemClickListener(this);
}
