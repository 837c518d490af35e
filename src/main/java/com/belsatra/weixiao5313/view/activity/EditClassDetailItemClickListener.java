/*
 * Each editor receives the class id and the activity's current value for that setting. The request
 * code always equals the row position, 0 to 2, and positions beyond 2 are ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the editor of a class setting row, in the order of edit_class_list: picture (request 0),
 * join permission (request 1), introduction (request 2).
 */
final class EditClassDetailItemClickListener implements AdapterView.OnItemClickListener {
    final EditClassDetailActivity activity;

    EditClassDetailItemClickListener(EditClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(activity, SetClassAvatarActivity.class);
                intent.putExtra("cid", activity.cid);
                // pic, joinPerm and note are read from the activity at tap time, so each editor
                // opens with whatever the activity holds at that moment.
                intent.putExtra("pic", activity.pic);
                activity.startActivityForResult(intent, 0);
                break;
            case 1:
                intent = new Intent(activity, ChooseClassJoinPermActivity.class);
                intent.putExtra("cid", activity.cid);
                intent.putExtra("joinPerm", activity.joinPerm);
                activity.startActivityForResult(intent, 1);
                break;
            case 2:
                intent = new Intent(activity, EditClassIntroActivity.class);
                intent.putExtra("cid", activity.cid);
                // The introduction is held as note on the activity but is sent under the intro
                // key.
                intent.putExtra("intro", activity.note);
                activity.startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }
}
