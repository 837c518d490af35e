/*
 * Every tap only shows a toast with the please_wait string. Neither the view nor the wiki screen
 * is read, so each repeated tap shows the toast again.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * Title-bar search icon of the wiki. The app has no wiki search screen, so, as for a menu module
 * without a screen, it only shows the "please wait" tip.
 */
final class WikiSearchClickListener implements View.OnClickListener {
    final WikiActivity activity;

    WikiSearchClickListener(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ToastUtils.showToast(R.string.please_wait);
    }
}
