/*
 * Handles the class-join application list reply for both the first load and pull-to-refresh. It
 * first stops every loading indicator. Errors show a toast and leave the list as it was. A list
 * reply replaces activity.messages, creates or updates the adapter, and switches between the list
 * and the no-message view.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ClassMessageEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.ClassMessageAdapter;

import java.util.List;

/**
 * Fills the class-join application list; an empty list shows the no-message view.
 */
final class ClassMessageListCallback implements ResultCallback {
    final ClassMessageListActivity activity;
    /** 0 for the first load, otherwise a pull-to-refresh */
    final int isRefresh;

    ClassMessageListCallback(ClassMessageListActivity activity, int isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object result) {
        // Both loading indicators stop before the result is checked, so a failed request does not
        // leave a spinner running.
        activity.loadingLayout.setVisibility(View.GONE);
        ClassMessageListActivity.stopLoading(activity);
        View noMsgLayout = activity.findViewById(R.id.no_msg);
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
            return;
        }
        // A ResultEntity in place of a list means the server sent a status message, which is shown
        // instead of touching the list.
        if (result instanceof ResultEntity) {
            ToastUtils.showMessage(((ResultEntity) result).getMessage());
            return;
        }
        // The reply replaces the stored list, so a refresh drops rows that the server no longer
        // returns.
        activity.messages = (List<ClassMessageEntity>) result;
        // The adapter is created on the first successful reply; later replies reuse it with
        // setData and notifyDataSetChanged, so the list view does not reset its adapter.
        if (activity.adapter == null) {
            activity.adapter = new ClassMessageAdapter(activity.messages, activity);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.setData(activity.messages);
            activity.adapter.notifyDataSetChanged();
        }
        // An empty reply hides the list and shows the no_msg view; a non-empty reply reverses
        // this, so the view always matches the latest reply.
        if (activity.messages.isEmpty()) {
            noMsgLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            noMsgLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
    }
}
