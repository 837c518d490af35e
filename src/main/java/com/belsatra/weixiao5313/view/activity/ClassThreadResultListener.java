/*
 * Ignores every result code but 6, clears the loading views, and parses the JSON into
 * ClassThreadEntity items once checkResponse accepts it. The state value echoes the one passed to
 * requestThreads by the refresh listener and receiver. The list footer is updated on every code-6
 * reply, even one that checkResponse rejects.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.service.WXResultReceiver;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;
import com.belsatra.weixiao5313.view.adapter.ForumsListAdapter;

import java.util.ArrayList;

/**
 * Announcement list from NetWorkService (result code 6): state 0 replaces the list, any other
 * state appends the page.
 */
final class ClassThreadResultListener implements WXResultReceiver.Receiver {
    final ClassThreadActivity activity;

    ClassThreadResultListener(ClassThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode != 6) {
            return;
        }
        // Loading indicators are cleared before the response check, so a rejected reply does not
        // leave them showing.
        activity.loadingLayout.setVisibility(View.GONE);
        ClassThreadActivity.stopLoading(activity);
        String json = resultData.getString("Action_Get_Class_Thread");
        int state = resultData.getInt("Action_Get_Class_Thread_State");
        if (activity.checkResponse(json)) {
            ArrayList<ClassThreadEntity> page = ResponseParser.parseMyThreads(json);
            if (state == 0) {
                // A null parse becomes an empty list, so threads is never null after a refresh and
                // later size() and addAll calls have a list to work on.
                activity.threads = page == null ? new ArrayList<ClassThreadEntity>() : page;
                activity.adapter = new ForumsListAdapter(activity.threads, activity);
                activity.listView.setAdapter(activity.adapter);
                if (activity.threads.size() == 0) {
                    ToastUtils.showTip(activity.getString(R.string.load_list_empty));
                }
            } else {
                if (page != null) {
                    activity.threads.addAll(page);
                }
                // A load-more reply can arrive before any adapter exists. In that case one is
                // built around the accumulated list.
                if (activity.adapter == null) {
                    activity.adapter = new ForumsListAdapter(activity.threads, activity);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.setList(activity.threads);
                    activity.adapter.notifyDataSetChanged();
                }
                // The tip fires when the appended page added no rows.
                if (page == null || page.size() == 0) {
                    ToastUtils.showTip(activity.getString(R.string.add_list_empty));
                }
            }
        }
        activity.listView.setFooterVisibility(activity.threads);
    }
}
