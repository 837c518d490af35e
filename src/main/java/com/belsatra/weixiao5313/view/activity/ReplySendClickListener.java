/*
 * Sends the typed reply when the btn_send view is clicked in OverturnClassDetailActivity. It
 * passes the thread id, the text and a reply target to sendReply. Afterwards it clears the input,
 * resets the reply-to label and hides the keyboard.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class ReplySendClickListener implements View.OnClickListener {
	/** 外部类 */
	final OverturnClassDetailActivity activity;
	ReplySendClickListener(final OverturnClassDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final int id = view.getId();

        // 发送回复 
        if (id == R.id.btn_send) {
            final String content = activity.replyEdit.getText().toString();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showTextToast(activity.getString(R.string.tip_please_input_reply));
            } else {
                // While the reply-to label is hidden, "0" is sent as the target. While it is
                // visible, the pid tag stored by PostItemClickListener is sent instead.
                String replyTo = "0";
                if (activity.replyCountView.getVisibility() == View.VISIBLE) {
                    replyTo = (String) activity.replyCountView.getTag();
                }
                OverturnClassDetailActivity.sendReply(activity, activity.detail.thread.tid, content, replyTo);
            }
            // This reset runs on both branches, so even an empty submit clears any chosen reply
            // target.
            activity.replyEdit.setText("");
            activity.replyCountView.setVisibility(View.GONE);
            activity.replyCountView.setTag("");
            activity.replyCountView.setText("");

            BaseActivity.hideSoftInput(activity);
        }
	}

}
