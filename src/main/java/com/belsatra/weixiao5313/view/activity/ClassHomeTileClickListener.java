/*
 * Dispatches taps on the four class menu tiles by view id. Announcements, homework and contacts
 * open their lists with the class id as the string extra "cid" and a fixed title. Each of those
 * three also records the action through ClassActionLogger. The timetable opens with the class name
 * and logs nothing. The contacts tile opens only when ClassRoleManager allows it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassActionLogger;
import com.belsatra.weixiao5313.controller.manager.ClassRoleManager;

/**
 * Routes taps on the class menu entries to their screens, passing the class id as a string extra
 * "cid".
 */
final class ClassHomeTileClickListener implements View.OnClickListener {
    final MyClassActicity activity;
    
    ClassHomeTileClickListener(MyClassActicity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ids that match none of the four entries are ignored.
        int id = v.getId();
        // Each branch creates its own Intent, so extras from one tile never leak into another.
        if (id == R.id.ll_class_gg) {
            Intent intent = new Intent(activity, ClassThreadActivity.class);
            // The class id is made into a string by concatenation, because the target screens read
            // "cid" as a string.
            intent.putExtra("cid", "" + activity.classId);
            intent.putExtra("title", "\u73ed\u7ea7\u516c\u544a");
            activity.startActivity(intent);
            // The log entry is made after startActivity, with the same class id string and the
            // same title string that was sent to the screen.
            ClassActionLogger.record("" + activity.classId, "\u73ed\u7ea7\u516c\u544a");
            // Marks the result OK so the previous screen refreshes after the announcement screen
            // is opened.
            activity.setResult(Activity.RESULT_OK);
        } else if (id == R.id.ll_class_zy) {
            // The homework tile follows the same pattern as announcements but does not set a
            // result on this activity.
            Intent intent = new Intent(activity, TaskListActivity.class);
            intent.putExtra("cid", "" + activity.classId);
            intent.putExtra("title", "\u4f5c\u4e1a");
            activity.startActivity(intent);
            ClassActionLogger.record("" + activity.classId, "\u4f5c\u4e1a");
        } else if (id == R.id.ll_class_kcb) {
            // Only the timetable branch logs no action.
            Intent intent = new Intent(activity, ClassTableActivity.class);
            intent.putExtra("cid", "" + activity.classId);
            intent.putExtra("title", "\u8bfe\u7a0b\u8868");
            // Only the timetable screen also receives the class name.
            intent.putExtra("className", activity.className);
            // The class name is passed along with the id because the timetable screen puts it in
            // its title.
            activity.startActivity(intent);
        } else if (id == R.id.ll_class_tx) {
            // The contacts entry does nothing unless the role manager allows viewing contacts.
            if (ClassRoleManager.canViewContacts()) {
                Intent intent = new Intent(activity, ContactsActivity.class);
                intent.putExtra("title", "\u901a\u8baf\u5f55");
                intent.putExtra("cid", "" + activity.classId);
                activity.startActivity(intent);
                // The contacts action is logged with a label different from the screen title, and
                // logLeave is called with that label right after record.
                ClassActionLogger.record("" + activity.classId, "\u540c\u5b66");
                
                // Lets the activity react after contacts have been opened, such as clearing a
                // badge.
                ClassActionLogger.logLeave("" + activity.classId, "\u540c\u5b66");
            }
        }
    }
}
