/*
 * Caches the views of one feed message body row: the text, the send-failed and send-success icons,
 * the avatar frame and image, and the progress spinner. The incoming and outgoing layouts share
 * this holder, so both must use these ids; findViewById returns null for any id a layout lacks.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class FeedViewHolder {
    TextView textView;
    ImageView sendFailedView;
    ImageView sendSuccessView;
    FrameLayout avatarFrame;
    ImageView avatarView;
    ProgressBar progressView;

    public FeedViewHolder(View root) {
        textView = (TextView) root.findViewById(R.id.tv_msg);
        sendFailedView = (ImageView) root.findViewById(R.id.iv_send_failed);
        sendSuccessView = (ImageView) root.findViewById(R.id.iv_send_success);
        avatarFrame = (FrameLayout) root.findViewById(R.id.fl_avatar);
        avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
        progressView = (ProgressBar) root.findViewById(R.id.progress_circular);
    }
}
