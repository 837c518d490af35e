/*
 * Handles the result of the grade list fetch: it hides the loading view, then toasts on a null
 * result or a server message. Otherwise it stores the list as the activity's grades and binds it
 * to the list view.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.GradeAdapter;

import java.util.List;

final class InvertedGradesLoadCallback implements ResultCallback {
    private final InvertedGradesActivity activity;

    InvertedGradesLoadCallback(final InvertedGradesActivity invertedGradesActivity) {
        this.activity = invertedGradesActivity;
    }

    @Override
    public final void onResult(Object result) {
        // The loading view is hidden before the result is checked, so it disappears on every
        // outcome, success or failure.
        this.activity.loadingLayout.setVisibility(View.GONE);
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            ToastUtils.showText(((ResultEntity) result).getMessage());
        } else {
            this.activity.grades = (List) result;
            // On first success the adapter is built and set, then the method returns without
            // notifying, because a newly attached adapter is drawn anyway. Later successes call
            // setItems and notify.
            if (this.activity.adapter == null) {
                this.activity.adapter = new GradeAdapter(this.activity.grades, this.activity);
                this.activity.listView.setAdapter(this.activity.adapter);
                return;
            }
            this.activity.adapter.setItems(this.activity.grades);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
