/*
 * Routes taps on the account edit screen by view id: the avatar row opens the avatar picker for a
 * result, the birthday row posts message 10 to the activity's handler, and the title bar's right
 * button saves. Any other id is ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;

final class AccountEditClickListener implements View.OnClickListener {
    private final AccountEditActivity activity;

    AccountEditClickListener(final AccountEditActivity accountEditActivity) {
        this.activity = accountEditActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.ll_avatar:
            intent = new Intent(this.activity, SetAvatarActivity.class);
            intent.setAction("setAvatar");
            // Request code 2 lets the activity tell this result apart from other results when the
            // avatar screen returns.
            this.activity.startActivityForResult(intent, 2);
            break;
        case R.id.ll_set_birthday:
            // The message carries no data, so the activity's handler does the birthday work on its
            // own looper using only the code 10.
            this.activity.handler.sendEmptyMessage(10);
            break;
        case R.id.sub_title_bar_ll_right:
            AccountEditActivity.save(this.activity);
            break;
        default:
            break;
        }
    }
}
