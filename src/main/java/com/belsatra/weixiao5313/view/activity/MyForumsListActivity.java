/*
 * Shows a pull-to-refresh list of forum threads, either the user's own (subview "me") or another
 * user's. All loading goes through loadForums. With a network, it hands page, state and subview to
 * NetWorkService in an intent. Without one, it posts message 2035 to its own handler, carrying a
 * phrase from RecordCounter. MyForumsListHandler, MyForumsRefreshListener and
 * MyForumsItemClickListener each hold the activity and reach back through its package-private
 * fields and the static helpers requestForums and stopListLoading.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;
import com.belsatra.weixiao5313.view.adapter.ForumsListAdapter;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyForumsListActivity extends BaseActivity {
    Context context;
    String title;
    private String subview;	//区分列表是否是本人的，me 为本人
    XListView listView;
    ForumsListAdapter adapter;
    RelativeLayout loadingLayout;
    ArrayList<ClassThreadEntity> forums;

    Handler handler = new MyForumsListHandler(this);

    /**
     * Current page index; it is set back to 0 before every full reload, in onCreate and in
     * onActivityResult.
     */
    int page = 0;
    boolean notSelf = false;
    /** Page of the stored list shown when offline. */
    int loadMoreCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child returning RESULT_OK, whatever its requestCode, causes a full reload from page
        // 0 with the overlay shown; a cancelled result leaves the list untouched.
        if(resultCode == RESULT_OK){
            loadingLayout.setVisibility(View.VISIBLE);
            page = 0;
            loadForums(page, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is registered under this class's name before the first request goes out.
        registerHandler(MyForumsListActivity.class.getName(), handler);
        context = this;
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_my_forums_list, null);
        setContentView(layout);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        subview = intent.getStringExtra("subview");
        // notSelf is false only for exactly "me"; a missing extra (null) or any other value counts
        // as not self.
        notSelf = "me".equals(subview) ? false : true;
        setTitleBar(title, -1, null);
        listView = (XListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(itemClickListener);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new MyForumsRefreshListener(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        page = 0;
        loadForums(page, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadForums(int page, int state){
        // Only the online branch starts the service; the offline branch never touches the network
        // and answers through the handler at once.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, NetWorkService.class);
            intent.setAction("Action_Get_Forums_List");
            intent.putExtra("page", page);
            intent.putExtra("state", state);
            intent.putExtra("subview", subview);
            startService(intent);
        } else {
            // 无网络时直接给出提示文字
            int object = "me".equals(subview) ? 18 : 19;
            String noNet = RecordCounter.getInstance().getPhrase(loadMoreCount, object);
            // arg1 is 0 when loadMoreCount is 0 and 1 for any other value (for example, 3 gives
            // 1); the phrase itself travels as the message's obj.
            handler.sendMessage(handler.obtainMessage(2035, loadMoreCount == 0 ? 0 : 1, 0, noNet));
        }
    }

    /**
     * Static bridge so helper classes in this package can request a page without reaching the
     * private loadForums.
     */
    static void requestForums(MyForumsListActivity activity, int page, int state) {
        activity.loadForums(page, state);
    }

    /**
     * Ends both the pull-down and pull-up animations, then stamps the list with the current time
     * as month-day hour:minute.
     */
    static void stopListLoading(MyForumsListActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        activity.listView.setRefreshTime(time);
    }

    AdapterView.OnItemClickListener itemClickListener = new MyForumsItemClickListener(this);
}
