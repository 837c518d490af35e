/*
 * Main-thread handler for MyForumsListActivity's forum-list responses, which arrive with code
 * 2035. It hides the loading view, stops the list's loading indicators, checks the raw response
 * and parses it into a page of posts. When arg1 is 0 the page replaces the list and a new adapter
 * is built; any other arg1 appends the page. An empty result shows a toast. The footer is updated
 * from the final list even when the check fails.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;
import com.belsatra.weixiao5313.model.entity.ForumsPageEntity;
import com.belsatra.weixiao5313.view.adapter.ForumsListAdapter;

import java.util.ArrayList;

final class MyForumsListHandler extends Handler {
    final MyForumsListActivity activity;
    
    MyForumsListHandler(MyForumsListActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 2035:
        {
            activity.loadingLayout.setVisibility(View.GONE);
            
            String response = (String) msg.obj;
            // checkResponse runs before loading is stopped, but the list indicators are stopped
            // whether or not the check passes.
            boolean success = activity.checkResponse(response);
            MyForumsListActivity.stopListLoading(activity);
            if (success) {
                ForumsPageEntity pageEntity = ResponseParser.parseUserStats(response);
                if (msg.arg1 == 0) {
                    activity.forums = pageEntity.list;
                    activity.adapter = new ForumsListAdapter(activity.forums, activity.context, activity.notSelf);
                    activity.listView.setAdapter(activity.adapter);
                    if (activity.forums == null||activity.forums.size()==0) {
                        ToastUtils.showText(activity.getString(R.string.load_list_empty));
                    }
                    
                } else {
                    
                    ArrayList<ClassThreadEntity> addList = pageEntity.list;
                    // Appending needs both an existing list and an adapter. Otherwise the page
                    // becomes the whole list, for example when a load-more result arrives before
                    // any first load has finished.
                    if (activity.forums != null && activity.adapter != null) {
                        activity.forums.addAll(addList);
                        activity.adapter.setList(activity.forums);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.forums = addList;
                        activity.adapter = new ForumsListAdapter(activity.forums, activity.context, activity.notSelf);
                        activity.listView.setAdapter(activity.adapter);
                    }
                    if (addList==null||addList.size()==0) {
                        ToastUtils.showText(activity.getString(R.string.add_list_empty));
                    }
                    
                }
            }
            // This runs after both branches and also after a failed check, so the footer always
            // matches the list that is current.
            activity.listView.setFooterVisibility(activity.forums);
        }
            break;
        default:
            break;
        }
    }
}
