/*
 * Collects a task title, a use time, and a post body that can hold text, a voice recording or
 * images, then sends them to NetWorkService. PostView supplies the body and media, and it gets the
 * activity's result, pause, resume and back-button events. The voice path is saved and restored
 * across recreation. A loading dialog stays up while the request is sent, and the handler is
 * registered under this class's name.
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
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.PostView;

/**
 * 发布任务界面
 */
public class TaskSendActivity extends BaseActivity {

	EditText titleEdit;
	EditText useTimeEdit;

	/**
	 * 发布中转圈
	 */
	Dialog progressDialog;

	String cid;

	Handler handler = new TaskSendHandler(this);

	PostView postView;

	/**
	 * Reads the images selected in PostView's static state, not data held by this activity.
	 */
	final String[] getAttachmentPaths() {
		return PostView.getSelectedImages();
	}

	/** 校验输入并发布任务 */
	static void sendTask(TaskSendActivity activity) {
		String title = activity.titleEdit.getText().toString();
		String content = activity.postView.getContent();
		String useTime = activity.useTimeEdit.getText().toString();
		if (StringUtils.isEmpty(title)) {
			ToastUtils.showToastRes(R.string.tip_please_input_title);
		} else if (StringUtils.isEmpty(activity.postView.getContent())
				&& StringUtils.isEmpty(activity.postView.getVoicePath())
				&& (activity.getAttachmentPaths() == null || activity.getAttachmentPaths().length == 0)) {
			ToastUtils.showToastRes(R.string.tip_please_input_thread);
		} else if (!StringUtils.isEmpty(useTime) && !"0".equals(useTime)) {
			activity.progressDialog.show();
			Intent intent = new Intent(activity, NetWorkService.class);
			intent.setAction("Action_Send_Task");
			intent.putExtra("title", title);
			intent.putExtra("thread", content);
			intent.putExtra("cid", activity.cid);
			intent.putExtra("use_time", useTime);
			intent.putExtra("paths", activity.getAttachmentPaths());
			intent.putExtra("ptt", activity.postView.getVoicePath());
			activity.startService(intent);
		} else {
			ToastUtils.showToastRes(R.string.tip_please_input_use_time);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to PostView first, so media it started picking reaches the post.
		postView.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// PostView states 1 to 3 close the open panel instead of leaving the screen; any other
		// state leaves normally.
		switch (postView.getState()) {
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerHandler(TaskSendActivity.class.getName(), handler);

		int mainViewId = R.layout.activity_task_send;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(mainViewId, null);
		setContentView(view);

		String sendText = (String) MainApplication.getInstance().getText(R.string.task_send);
		setTitleBar(sendText, R.drawable.icon_send, new TaskSendRightClickListener(this));

		titleEdit = (EditText) findViewById(R.id.et_title);
		useTimeEdit = (EditText) findViewById(R.id.et_use_time);

		progressDialog = CustomDialogs.createLoadingDialog(this);

		postView = (PostView) findViewById(R.id.post_view);
		postView.init(this);

		// Shows the task-time row inside PostView, which this screen needs for the use time.
		postView.findViewById(R.id.ll_task_time).setVisibility(View.VISIBLE);
		// Both edit fields use PostView's touch listener, so touching them goes through PostView's
		// own panel handling.
		titleEdit.setOnTouchListener(postView.getTouchListener());
		useTimeEdit.setOnTouchListener(postView.getTouchListener());

		Button wapper = (Button) findViewById(R.id.btn_media_voice);
		postView.setVoiceWapper(wapper);

		LinearLayout faceView = (LinearLayout) findViewById(R.id.faceview);
		faceView.setVisibility(View.GONE);
		postView.setFaceView(faceView);

		Intent startIntent = getIntent();
		// Read after the views are set up; sendTask passes it with the request.
		cid = startIntent.getStringExtra("cid");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Lets PostView stop its own work while the screen is paused.
		postView.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the recording path saved under "ptt_path" in onSaveInstanceState.
		postView.setVoicePath(savedInstanceState.getString("ptt_path"));
	}

	@Override
	protected void onResume() {
		super.onResume();

		postView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("ptt_path", postView.getVoicePath());
	}
}
