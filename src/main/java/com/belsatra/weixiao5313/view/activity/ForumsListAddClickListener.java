/*
 * Opens the new-thread screen for a result with request code 0. ForumsSendHandler sets result -1
 * (RESULT_OK) when the post succeeds.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class ForumsListAddClickListener implements View.OnClickListener {
    final ForumsListActivity activity;

    ForumsListAddClickListener(ForumsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ForumsSendActivity.class);
        this.activity.startActivityForResult(intent, 0);
    }

}
