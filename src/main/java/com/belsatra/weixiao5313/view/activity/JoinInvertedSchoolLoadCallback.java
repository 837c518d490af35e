/*
 * Handles the result of the school list fetch: it hides the loading view and shows the content
 * area, then toasts on a null result or a server message. Otherwise it stores the schools and
 * either binds a new adapter or refreshes the existing one.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.SchoolListAdapter;

import java.util.List;

final class JoinInvertedSchoolLoadCallback implements ResultCallback {
    private final JoinInvertedSchoolListActivity activity;

    JoinInvertedSchoolLoadCallback(final JoinInvertedSchoolListActivity joinInvertedSchoolListActivity) {
        this.activity = joinInvertedSchoolListActivity;
    }

    @Override
    public final void onResult(Object result) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        // This runs before the result is checked, so the content area appears even when loading
        // failed.
        this.activity.setContentVisibility(0);
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            ToastUtils.showText(((ResultEntity) result).getMessage());
        } else {
            this.activity.schools = (List) result;
            // The first success builds the adapter with the activity's context and returns. Later
            // successes swap the items and call notifyDataSetChanged.
            if (this.activity.adapter == null) {
                this.activity.adapter = new SchoolListAdapter(this.activity.schools, this.activity.context);
                this.activity.listView.setAdapter(this.activity.adapter);
                return;
            }
            this.activity.adapter.setItems(this.activity.schools);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
