/*
 * Opens the member filter screen and passes it the role and role name the activity currently
 * holds.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class ManageMembersSiftClickListener implements View.OnClickListener {
    final ManageClassMembersActivity activity;

    ManageMembersSiftClickListener(ManageClassMembersActivity manageClassMembersActivity) {
        this.activity = manageClassMembersActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, SiftClassMembersActivity.class);
        intent.putExtra("role", this.activity.role);
        intent.putExtra("roleName", this.activity.roleName);
        // The activity's result handling sees request code 0 when the filter screen returns.
        this.activity.startActivityForResult(intent, 0);
    }
}
