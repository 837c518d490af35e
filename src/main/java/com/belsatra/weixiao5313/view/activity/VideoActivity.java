/*
 * Plays the video named by the "url" extra in a VideoView with a MediaController, and requests
 * landscape unless told otherwise. A cancelable loading dialog stays up while the video prepares.
 * The dialog is handed to the prepared and error listeners, and cancelling it goes to
 * VideoCancelListener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 视频播放Activity
 */
public class VideoActivity extends BaseActivity {
    LinearLayout background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        this.background = (LinearLayout) this.findViewById(R.id.ll_bg);
        String path = getIntent().getStringExtra("url");
        // Playback starts immediately unless the caller passes false for "start".
        boolean isStart = getIntent().getBooleanExtra("start", true);
        if (StringUtils.isEmpty(path)) {
            // In debug builds an empty path falls back to a built-in test stream. Otherwise the
            // user sees an error, and the return stops the rest of the setup.
            if (AppConfig.DEBUG) {
                path = "http://203.0.113.10/anime/j36/1.mp4";
            } else {
                ToastUtils.showError("无效播放地址");
                finish();
                return;
            }
        }
        // This flag defaults to true, so landscape is requested unless the extra is explicitly
        // false.
        boolean isFull = getIntent().getBooleanExtra("", true);
        if (isFull) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Any exception while parsing the URI or binding the player shows an error and closes the
        // screen.
        try {
            Uri uri = Uri.parse(path);
            final VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
            MediaController mc = new MediaController(this); // 实例化控制器
            videoView.setMediaController(mc); // 将控制器绑定到播放器
            videoView.setVideoURI(uri);
            if (isStart) {
                videoView.start();
            }
            videoView.requestFocus();
            final Dialog dialog = CustomDialogs.createLoadingDialog(this);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new VideoCancelListener(this));
            dialog.show();
            videoView.setOnPreparedListener(new VideoPreparedListener(this, dialog));
            videoView.setOnErrorListener(new VideoErrorListener(this, dialog));
        } catch (Exception e) {
            ToastUtils.showError("视频无法播放");
            finish();
        }
    }
}
