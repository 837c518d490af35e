/*
 * Handles the result of the class list fetch: it hides the loading view and shows the content
 * area, then toasts on failure or a server message, or stores the classes and binds them. The
 * refresh flag, fixed by whoever created this callback, decides how an existing adapter learns of
 * new items.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.JoinClassListAdapter;

import java.util.List;

final class JoinClassListLoadCallback implements ResultCallback {
    private final JoinClassListActivity activity;
    private final boolean refresh;

    JoinClassListLoadCallback(final JoinClassListActivity joinClassListActivity, final boolean refresh) {
        this.activity = joinClassListActivity;
        this.refresh = refresh;
    }

    @Override
    public final void onResult(Object result) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        // This runs before the result is examined, so the content area is shown on every outcome,
        // including errors.
        this.activity.setContentVisibility(0);
        // 请求失败
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            ToastUtils.showText(((ResultEntity) result).getMessage());
        } else {
            this.activity.classes = (List) result;
            // The first load creates and attaches the adapter, then returns without notifying.
            if (this.activity.adapter == null) {
                this.activity.adapter = new JoinClassListAdapter(this.activity.classes, this.activity.context);
                this.activity.listView.setAdapter(this.activity.adapter);
                return;
            }
            this.activity.adapter.setItems(this.activity.classes);
            // On a refresh, notifyDataSetInvalidated tells the list view the old data is no longer
            // valid, so it rebuilds fully. Otherwise notifyDataSetChanged only asks it to redraw
            // with the new items.
            if (this.refresh) {
                this.activity.adapter.notifyDataSetInvalidated();
            } else {
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
