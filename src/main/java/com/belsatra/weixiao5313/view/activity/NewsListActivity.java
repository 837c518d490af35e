/*
 * Shows the news list for one category; its title is passed to NewsController and NewsDao to
 * select data and the last load time. Startup does not load directly but posts message 0 to
 * NewsListHandler. loadList reads a page through getNewsList, and onNewsLoaded slides in the
 * progress bar and calls refreshList for the same page. The state field steers
 * hideFirstLoadProgress: state 0 just becomes 2, state 1 slides the bar out and sends message 5
 * after 550 ms. Opening the list titled "校园公告" marks notices read through MessageSyncController.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.feed.NewsController;
import com.belsatra.weixiao5313.model.jentity.NewsJEntity;
import com.belsatra.weixiao5313.model.session.NewsDao;
import com.belsatra.weixiao5313.view.adapter.NewsListAdapter;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsListActivity extends BaseActivity {
    XListView listView;
    ProgressBar firstLoadProgress;
    RelativeLayout loadingLayout;

    NewsListAdapter adapter;

    Context context;
    Handler handler = new NewsListHandler(this);

    ArrayList<NewsJEntity> newsList = new ArrayList<>();

    int page = 0;
    int state = 0;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHandler(NewsListActivity.class.getName(), handler);
        // Every new instance starts with state 0, the "no progress animation" case in
        // hideFirstLoadProgress.
        state = 0;
        context = this;
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_news_list, null);
        setContentView(layout);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        setTitleBar(title, -1, null);
        firstLoadProgress = (ProgressBar) findViewById(R.id.pb_first_load);
        listView = (XListView) findViewById(R.id.lv_school_news);
        listView.setOnItemClickListener(itemClickListener);
        // Pull-up loading starts disabled; only pull-down refresh is active until something
        // enables it.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new NewsListRefreshListener(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The full-screen overlay stays hidden; the first load is shown through firstLoadProgress
        // instead.
        loadingLayout.setVisibility(View.GONE);
        handler.sendEmptyMessage(0);
        if("校园公告".equals(title)){
            MessageSyncController.getInstance().markNoticeRead();
        }
    }

    @Override
    protected void onDestroy() {
        //释放图片资源
        if(adapter != null){
            adapter.release();
        }
        super.onDestroy();
    }

    final int getItemHeight() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        // Converts 32 dp to pixels, rounded; for example, density 1.5 gives 32*1.5+0.5 = 48.5,
        // which truncates to 48.
        return (int) (32 * density + 0.5f);
    }

    static void refreshList(NewsListActivity activity, int page) {
        String title = activity.title;
        long lastTime = NewsDao.getLastLoadTime(title);
        // A stored time of 0 or less shows an empty refresh time rather than a formatted one.
        String time = lastTime > 0L ? new SimpleDateFormat("MM-dd HH:mm").format(new Date(lastTime)) : "";
        activity.listView.setRefreshTime(time);
        // Page size comes from a string resource; a non-numeric value would throw
        // NumberFormatException here.
        int size = Integer.valueOf(activity.getString(R.string.size));
        NewsController.getInstance().refreshNewsList(page, size, activity.title, new NewsListLoadMoreCallback(activity, page));
    }

    static void loadList(NewsListActivity activity, int page) {
        int size = Integer.valueOf(activity.getString(R.string.size));
        NewsController.getInstance().getNewsList(page, size, activity.title, new NewsListLoadCallback(activity, page));
    }

    // 首次加载的进度条向右滑出，之后发消息 5 收尾
    static void hideFirstLoadProgress(NewsListActivity activity) {
        // Only states 0 and 1 are handled; any other value, such as 2, does nothing.
        if (activity.state == 0) {
            activity.state = 2;
        } else if (activity.state == 1) {
            int offset = activity.getItemHeight();
            // Slides the bar from its place to the right by one item height.
            TranslateAnimation animation = new TranslateAnimation(0.0F, offset, 0.0F, 0.0F);
            animation.setDuration(500L);
            animation.setAnimationListener(new NewsListHideAnimationListener(activity));
            activity.firstLoadProgress.setVisibility(View.VISIBLE);
            activity.firstLoadProgress.clearAnimation();
            activity.firstLoadProgress.setAnimation(animation);
            // Message 5 is due at 550 ms, 50 ms after the 500 ms slide ends.
            activity.handler.sendEmptyMessageDelayed(5, 550L);
        }
    }

    static void stopListLoading(NewsListActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        activity.listView.setRefreshTime(time);
    }

    static void showFirstLoadProgress(NewsListActivity activity) {
        int offset = activity.getItemHeight();
        // Mirror of the hide animation, sliding in from one item height on the right back to 0.
        TranslateAnimation animation = new TranslateAnimation(offset, 0.0F, 0.0F, 0.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new NewsListAnimationStartListener(activity));
        activity.firstLoadProgress.setVisibility(View.VISIBLE);
        activity.firstLoadProgress.setAnimation(animation);
    }

    // 列表显示本地数据后，刷新时间取上次从服务器加载的时间
    final void updateLastTime() {
        long lastTime = NewsDao.getLastLoadTime(title);
        if (lastTime > 0L) {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date(lastTime)));
        }
    }

    // 本地数据显示后，显示进度条并从服务器刷新
    final void onNewsLoaded(int page) {
        showFirstLoadProgress(this);
        refreshList(this, page);
    }

    // 稍后结束下拉刷新和加载更多（列表自身的 handler 运行回调，NewsListHandler 不运行）
    final void endMessageDelayed() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopListLoading(NewsListActivity.this);
            }
        }, 550L);
    }

    AdapterView.OnItemClickListener itemClickListener = new NewsItemClickListener(this);

}
