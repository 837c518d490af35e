/*
 * Compose screen for a new class discussion thread. PostView holds the text, an optional voice
 * recording and the images chosen through AlbumCache. The send button and the back area go to
 * click-listener objects that hold this activity, and ClassThreadSendHandler is registered under
 * this class's name. Static helpers give those classes the text, the voice path, the selected
 * image paths and the isEmptyPost check. Leaving the screen clears the shared AlbumCache selection
 * and broadcasts "data.broadcast.action".
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.PostView;

public class ClassThreadSendActivity extends BaseActivity {

    String classId;
    String text;
    PostView postView;
    Dialog loadingDialog;
    Handler handler = new ClassThreadSendHandler(this);

    @Override
    public void finish() {
        super.finish();
        // onDestroy repeats these steps, which covers destruction that does not go through
        // finish(). Here the selection is dropped as soon as finish is called.
        AlbumCache.selectedList.clear();
        AlbumCache.selectedCount = 0;
        sendBroadcast(new Intent(
                "data.broadcast.action"));
    }

    final String[] getSelectedPaths() {

        // Reads PostView's static selection, not state held by this activity's postView.
        return PostView.getSelectedImages();
    }

    static String getContentText(ClassThreadSendActivity activity) {
        return activity.postView.getContent();
    }

    static String getRichText(ClassThreadSendActivity activity) {
        return activity.postView.getContent();
    }

    // 文字、语音和图片都为空时返回 true
    static boolean isEmptyPost(ClassThreadSendActivity activity) {
        // For example, empty text, no voice path and a null or empty image array give true, while
        // a single picked image gives false.
        return StringUtils.isEmpty(activity.postView.getContent())
                && StringUtils.isEmpty(activity.postView.getVoicePath())
                && (activity.getSelectedPaths() == null || activity.getSelectedPaths().length == 0);
    }

    static String getVoicePath(ClassThreadSendActivity activity) {
        return activity.postView.getVoicePath();
    }

    @Override
    public void onBackPressed() {
        int state = postView.getState();
        // For states 1 to 3, back only calls closePanel and the screen stays open; any other state
        // leaves normally.
        switch (state) {
            case 1:
            case 2:
            case 3:
                postView.closePanel();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // PostView is given every result first, whatever the request or result code.
        postView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The voice path is kept under "ptt_path" so a recording survives recreation. postView is
        // set up in onCreate, which runs before onRestoreInstanceState reads the path back.
        outState.putString("ptt_path", postView.getVoicePath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        postView.setVoicePath(savedInstanceState.getString("ptt_path"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        registerHandler(ClassThreadSendActivity.class.getName(), handler);

        LayoutInflater code = LayoutInflater.from(this);
        View layoutView = code.inflate(R.layout.activity_class_thread_send, null);
        setContentView(layoutView);

        Intent intent = getIntent();
        classId = intent.getStringExtra("cid");

        setTitleBar(getString(R.string.title_send_class_news), R.drawable.icon_send,
                new ClassThreadSendClickListener(this));

        View.OnClickListener leftClickListener = new ClassThreadSendBackClickListener(this);

        RelativeLayout leftRl = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
        // The left area may be missing from the layout, so the listener is attached only when it
        // is found.
        if (leftRl != null) {
            leftRl.setOnClickListener(leftClickListener);
        }

        loadingDialog = CustomDialogs.createLoadingDialog(this);

        postView = (PostView) findViewById(R.id.post_view);
        postView.init(this);

        Button voicebtn = (Button) findViewById(R.id.btn_media_voice);
        postView.setVoiceWapper(voicebtn);
        LinearLayout faceView = (LinearLayout) findViewById(R.id.faceview);
        // The face view starts hidden and is then handed to PostView, which controls it from here
        // on.
        faceView.setVisibility(View.GONE);
        postView.setFaceView(faceView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AlbumCache.selectedList.clear();
        AlbumCache.selectedCount = 0;
        sendBroadcast(new Intent("data.broadcast.action"));
    }

    @Override
    protected void onResume() {

        super.onResume();
        // PostView is resumed after the activity itself.
        postView.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // PostView is paused after super.onPause.
        postView.onPause();
    }
}
