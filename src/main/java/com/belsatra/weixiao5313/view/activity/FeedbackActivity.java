/*
 * Feedback chat screen that lists messages through FeedMessageAdapter and sends typed text through
 * the FeedbackController singleton. Message status changes come back through the MsgChangeListener
 * callback, onMsgChanged. Existing messages load on a background thread named loadMsgThread, and
 * the unread count is cleared on open. The listener is added in onCreate and removed in onDestroy.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.FeedbackController;
import com.belsatra.weixiao5313.controller.feed.MsgChangeListener;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.FeedMessageEntity;
import com.belsatra.weixiao5313.view.adapter.FeedMessageAdapter;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, MsgChangeListener {

	FeedMessageAdapter msgAdapter;
	FeedbackController msgController;

	Button sendButton;
	private EditText inputEdit;
	ListView msgList;

	/**
	 * Read from resources when the class loads, so MainApplication must already have an instance;
	 * element 0 is used as the title in onCreate and onNewIntent.
	 */
	public static String[] bottomTitles = MainApplication.getInstance().getResources().getStringArray(R.array.setting_list_bottom);

	Handler handler = new FeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_feedback);
		this.setTitleBar(bottomTitles[0], -1, null);

		sendButton = (Button) this.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		// The send button starts disabled, and FeedbackInputWatcher receives this activity to
		// react to typing.
		sendButton.setEnabled(false);

		msgList = (ListView) this.findViewById(R.id.list_msg);

		inputEdit = (EditText) findViewById(R.id.et_msg);
		inputEdit.addTextChangedListener(new FeedbackInputWatcher(this));
		msgList.setOnTouchListener(new FeedbackTouchListener(this));

		msgController = FeedbackController.getInstance();
		// Paired with removeListener in onDestroy so the shared controller stops calling back into
		// a destroyed activity.
		msgController.addListener(this);

		msgAdapter = new FeedMessageAdapter(this);
		msgList.setAdapter(msgAdapter);
		MessageSyncController.getInstance().clearUnread();

		Thread t = new Thread(new FeedbackLoadRunnable(this), "loadMsgThread");
		t.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setTitleBar(bottomTitles[0], -1, null);
	}

	@Override
	protected void onDestroy() {
		if (msgController != null) {
			msgController.removeListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// Blank input is not sent, but the field is cleared either way.
			String content = new String(inputEdit.getText().toString());
			if (!StringUtils.isEmpty(content)) {
				msgController.send(content);
			}
			if (inputEdit != null) {
				inputEdit.setText("");
			}
			break;
		}
	}

	@Override
	public final void onMsgChanged(FeedMessageEntity msg) {
		// Status 0 and 4 fall through into case 5, so the message is added and then updated.
		// Status 5 is only updated, 1 only added, 2 only updated, and 3 shows a toast before
		// updating. Other values are ignored.
		switch (msg.status) {
		case 0:
		case 4:
			msgAdapter.addMessage(msg);
		case 5:
			msgAdapter.updateMessage(msg);
			break;
		case 1:
			msgAdapter.addMessage(msg);
			LogUtils.info("FeedbackActivity", " [ onMsgChanged Sending ] ");
			break;
		case 2:
			msgAdapter.updateMessage(msg);
			LogUtils.info("FeedbackActivity", " [ onMsgChanged Success ] ");
			break;
		case 3:
			ToastUtils.show("发送失败,请稍后再试!");
			msgAdapter.updateMessage(msg);
			LogUtils.info("FeedbackActivity", " [ onMsgChanged Failed ] ");
			break;
		default:
			break;
		}
	}
}
