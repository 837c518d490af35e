/*
 * Ends the fourth contact load. It hides the loading view, shows a network error when the result
 * is null, and otherwise passes the list to showContacts with 4.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.util.List;

final class MultiMsgFourthLoadCallback implements ResultCallback {
    final MultiMsgActivity activity;

    MultiMsgFourthLoadCallback(MultiMsgActivity multiMsgActivity) {
        this.activity = multiMsgActivity;
    }

    @Override
    public final void onResult(Object result) {
        // The loading view is hidden before the null check, so it clears even when the load fails.
        this.activity.loadingLayout.setVisibility(View.GONE);
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
            return;
        }
        // Any non-null result is cast to List without a check. The 4 is the only value that
        // differs from the other load callbacks, which pass 1, 2 and 3.
        MultiMsgActivity.showContacts(this.activity, (List) result, 4);
    }
}
