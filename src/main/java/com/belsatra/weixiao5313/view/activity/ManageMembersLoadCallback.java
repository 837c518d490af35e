/*
 * Finishes a class-member load. It ends the loading state and brings back the right-hand button.
 * It then reports an error or shows the loaded members in the list view.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.ManageMembersAdapter;

import java.util.List;

final class ManageMembersLoadCallback implements ResultCallback {
    final ManageClassMembersActivity activity;

    ManageMembersLoadCallback(ManageClassMembersActivity manageClassMembersActivity) {
        this.activity = manageClassMembersActivity;
    }

    @Override
    public final void onResult(Object result) {
        // The loading views are reset before the result is checked, so they clear on failure as
        // well as on success.
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.setContentVisibility(0);
        // The filter button, hidden while the members load, comes back once the load ends.
        this.activity.setRightVisibility(View.VISIBLE);
        // There are three outcomes. Null means no reply. A ResultEntity carries a server message
        // to show. Anything else is taken to be the member list.
        if (result == null) {
            ToastUtils.show(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            ToastUtils.showText(((ResultEntity) result).getMessage());
        } else {
            this.activity.members = (List) result;
            // The adapter is created only on the first successful load; later loads reuse it and
            // swap in the new list.
            if (this.activity.adapter == null) {
                this.activity.adapter = new ManageMembersAdapter(this.activity.members, this.activity.classId, this.activity.context);
                this.activity.listView.setAdapter(this.activity.adapter);
                return;
            }
            this.activity.adapter.updateData(this.activity.members);
            // notifyDataSetChanged follows updateData, so the list redraws with the new rows.
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
