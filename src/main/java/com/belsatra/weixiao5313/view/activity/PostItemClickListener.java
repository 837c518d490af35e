/*
 * Prepares a reply to a tapped post in OverturnClassDetailActivity. The post is found by row id in
 * detail.posts.list, and the user's own posts get a toast instead. For other posts, replyCountView
 * shows the reply label with the author's name and stores the pid as its tag. The reply box is
 * then focused and the soft keyboard opened. ReplySendClickListener later reads that tag as the
 * reply target.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

final class PostItemClickListener implements AdapterView.OnItemClickListener {
	/** 外部类 */
	final OverturnClassDetailActivity activity;

	PostItemClickListener(final OverturnClassDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Any id outside detail.posts.list, a negative one for example, is ignored, so such taps
        // do nothing.
        if (id >= 0 && id < activity.detail.posts.list.size()) {
            final long uid = activity.detail.posts.list.get((int) id).uid;
            final String name = activity.detail.posts.list.get((int) id).username;
            final long pid = activity.detail.posts.list.get((int) id).pid;

            if (UserSession.getInstance().getUid() == uid) {
                ToastUtils.showTextToast(activity.getString(R.string.tip_cant_reply_yourself));
            } else {
                final String title = activity.getString(R.string.reply) + " " + name + ":";
                activity.replyCountView.setText(title);
                // The pid is stored as a String because ReplySendClickListener casts the tag back
                // to String.
                activity.replyCountView.setTag("" + pid);
                activity.replyCountView.setVisibility(View.VISIBLE);

                // Focusability is switched on before requestFocus, because a view that cannot be
                // focused will not take focus.
                activity.replyEdit.setFocusable(true);
                activity.replyEdit.setFocusableInTouchMode(true);
                activity.replyEdit.requestFocus();

                BaseActivity.showSoftInput(activity);
            }
        }
	}

}
