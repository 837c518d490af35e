/*
 * Handles the class popup menu items by view id. They open the class profile editor, the class
 * master screen or the member manager, or show the quit dialog.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;

final class MyClassMenuClickListener implements View.OnClickListener {
    final MyClassActicity activity;

    MyClassMenuClickListener(MyClassActicity myClassActicity) {
        this.activity = myClassActicity;
    }

    @Override
    public final void onClick(View v) {
        int vId = v.getId();
        // Each screen gets its own request code: 0 for the profile editor, 2 for the master screen
        // and 1 for members, so onActivityResult can tell which one returned.
        if (vId == R.id.ll_set_profile) {
            Intent intent = new Intent(this.activity, EditClassDetailActivity.class);
            intent.putExtra("cid", this.activity.classId);
            intent.putExtra("className", this.activity.className);
            this.activity.startActivityForResult(intent, 0);
        } else if (vId == R.id.ll_master) {
            Intent ii = new Intent(this.activity, ClassMasterActivity.class);
            ii.putExtra("cid", this.activity.classId);
            this.activity.startActivityForResult(ii, 2);
        } else if (vId == R.id.ll_member) {
            Intent in = new Intent(this.activity, ManageClassMembersActivity.class);
            in.putExtra("cid", this.activity.classId);
            this.activity.startActivityForResult(in, 1);
        } else if (vId == R.id.ll_quite) {
            MyClassActicity.showQuitDialog(this.activity);
        }
        // The popup is dismissed after every click, including clicks on ids that match no item.
        this.activity.popupWindow.dismiss();
    }
}
