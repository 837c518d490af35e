/*
 * Routes the two menu entries on the thread list screen to the same MyForumsListActivity screen,
 * told apart only by extras. ll_faqi opens it titled my_faqi with subview "me", and ll_huiying
 * opens it titled my_huiying with subview "post". Clicks from any other view are ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;

final class ForumsListMenuClickListener implements View.OnClickListener {
    final ForumsListActivity activity;

    ForumsListMenuClickListener(ForumsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Views are compared by id, so one listener instance can serve both entries.
        int id = v.getId();
        if (id == R.id.ll_faqi) {
            Intent intent = new Intent(this.activity,
                    MyForumsListActivity.class);
            intent.putExtra("title", this.activity.getString(R.string.my_faqi));
            intent.putExtra("subview", "me");
            this.activity.startActivity(intent);
        } else if (id == R.id.ll_huiying) {
            Intent intent = new Intent(this.activity,
                    MyForumsListActivity.class);
            intent.putExtra("title",
                    this.activity.getString(R.string.my_huiying));
            intent.putExtra("subview", "post");
            this.activity.startActivity(intent);
        }
    }

}
