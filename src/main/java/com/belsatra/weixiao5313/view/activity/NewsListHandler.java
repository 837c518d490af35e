/*
 * Main-thread handler that drives NewsListActivity's loading steps by message code. Code 0 starts
 * a load with argument 0, 6 shows the loading view, 3, 4 and 5 advance the shared state value and
 * hide the first-load progress, and 2 delivers a parsed page. For code 2, an arg1 of 0 replaces
 * the list and any other value appends, and arg2 gives the source. Only a replace from source 0
 * updates the last-load time and calls onNewsLoaded.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.model.jentity.NewsListJEntity;
import com.belsatra.weixiao5313.view.adapter.NewsListAdapter;

final class NewsListHandler extends Handler {
    final NewsListActivity activity;
    
    NewsListHandler(NewsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what == 0) {
            NewsListActivity.loadList(activity, 0);
        } else if (msg.what == 6) {
            /* 处于重新加载状态 */
            activity.loadingLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == 3) {
            // State 0 becomes 1, and state 2 also becomes 1 and then sends code 4 to hide the
            // first-load progress. Any other state is left unchanged.
            if (activity.state == 0) {
                activity.state = 1;
            } else if (activity.state == 2) {
                activity.state = 1;
                activity.handler.sendEmptyMessage(4);
            }
        } else if (msg.what == 4) {
            NewsListActivity.hideFirstLoadProgress(activity);
        } else if (msg.what == 5) {
            /* 加载完成 */
            activity.state = 3;
            activity.firstLoadProgress.setVisibility(View.GONE);
        } else if (msg.what == 2) {
            int newsOpt = msg.arg1;
            int from = msg.arg2;

            if (msg.obj != null) {
                NewsListJEntity newsList = (NewsListJEntity) msg.obj;
                if (newsOpt == 0) {
                    activity.newsList = newsList.getList();
                    activity.adapter = new NewsListAdapter(activity.newsList, activity.context);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    // Appending needs an existing list and adapter; otherwise the page's list
                    // becomes the whole list and a new adapter is set.
                    if (activity.newsList != null && activity.adapter != null) {
                        if (newsList.getList() != null) {
                            activity.newsList.addAll(newsList.getList());
                        }
                        activity.adapter.setList(activity.newsList);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.newsList = newsList.getList();
                        activity.adapter = new NewsListAdapter(activity.newsList, activity.context);
                        activity.listView.setAdapter(activity.adapter);
                    }
                }
                // Load-more stays enabled only while the server reports another page.
                activity.listView.setPullLoadEnable(newsList.isHasNext());
            }
            // These run even when msg.obj is null, so the loading indicators also stop on an empty
            // result.
            activity.loadingLayout.setVisibility(View.GONE);
            NewsListActivity.stopListLoading(activity);
            if ((from == 0) && (newsOpt == 0)) {
                activity.updateLastTime();
                activity.onNewsLoaded(newsOpt);
            }
        }
    }
}
