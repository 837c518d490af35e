/*
 * Plays the class video by starting VideoActivity. The detail thread's message goes as the url
 * extra, with start set to true.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * 视频被点击
 */
final class VideoClickListener implements View.OnClickListener {
    /** 外部类 */
    final OverturnClassDetailActivity activity;

    VideoClickListener(final OverturnClassDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final View v) {
        // Clicks made before any detail has been stored are ignored.
        if (activity.detail != null) {
            final Intent intent = new Intent(activity, VideoActivity.class);
            intent.putExtra("url", activity.detail.thread.message);
            intent.putExtra("start", true);
            activity.startActivity(intent);
        }
    }
}
