/*
 * Compose screen for a forum post: a title field plus a PostView that holds the text, a voice
 * recording, selected images and an emoji face panel. The send icon in the title bar goes to
 * ForumsSendClickListener. The static helpers give it the content, the voice path and an emptiness
 * check. Resume, pause and activity results are passed on to PostView. The voice path is saved
 * under "ptt_path" so it survives recreation.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.PostView;

public class ForumsSendActivity extends BaseActivity {
	Handler handler = new ForumsSendHandler(this);

	EditText titleEdit;
	PostView postView;
	Dialog progressDialog;
	String mediaPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerHandler(ForumsSendActivity.class.getName(), handler);
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_forums_send, null));
		setTitleBar((String) MainApplication.getInstance().getText(R.string.forums_send), R.drawable.icon_send, new ForumsSendClickListener(this));
		titleEdit = (EditText) findViewById(R.id.et_title);
		progressDialog = CustomDialogs.createLoadingDialog(ForumsSendActivity.this);

		postView = (PostView) findViewById(R.id.post_view);
		postView.init(this);

		// Touches on the title field go through PostView's own touch listener, the same object
		// that controls the panels.
		titleEdit.setOnTouchListener(postView.getTouchListener());

		Button pttBtn = (Button) findViewById(R.id.btn_media_voice);
		postView.setVoiceWapper(pttBtn);

		LinearLayout faceView = (LinearLayout) findViewById(R.id.faceview);
		// The face panel starts hidden and is handed to PostView, which controls its visibility
		// from then on.
		faceView.setVisibility(View.GONE);
		postView.setFaceView(faceView);
	}

	@Override
	public void onBackPressed() {
		// For PostView states 1, 2 and 3, back only calls closePanel and the screen stays open;
		// any other state leaves normally.
		switch (postView.getState()) {
		case 1:
		case 2:
		case 3:
			postView.closePanel();
			return;
		default:
			super.onBackPressed();
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this after onCreate, so postView already exists when the path saved in
		// onSaveInstanceState is put back.
		postView.setVoicePath(savedInstanceState.getString("ptt_path"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("ptt_path", postView.getVoicePath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PostView gets every result, whatever the request code, before the base class does.
		postView.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		postView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		postView.onPause();
	}

	/**
	 * Reads the selection from PostView's static state, not from this screen's view instance.
	 */
	final String[] getSelectedImages() {
		return PostView.getSelectedImages();
	}

	static String getPostContent(ForumsSendActivity activity) {
		return activity.postView.getContent();
	}

	// 内容、语音和图片都为空
	static boolean isPostEmpty(ForumsSendActivity activity) {
		// The title is not checked; a null image array counts the same as an empty one.
		return StringUtils.isEmpty(activity.postView.getContent())
				&& StringUtils.isEmpty(activity.postView.getVoicePath())
				&& (activity.getSelectedImages() == null || activity.getSelectedImages().length == 0);
	}

	static String getPostPttPath(ForumsSendActivity activity) {
		return activity.postView.getVoicePath();
	}
}
