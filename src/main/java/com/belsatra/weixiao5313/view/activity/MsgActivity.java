/*
 * Runs a one-to-one chat screen with the user whose id, name and avatar arrive as intent extras.
 * onCreate finds the views, registers this activity with MsgManager as a message listener and
 * starts a background loader, and from then on onMsgChanged feeds that peer's new or changed
 * messages into the MsgAdapter. The bottom bar is a small state machine: button clicks call
 * setInputMode, which stores inputMode and shows or hides views for text, emoji, image, voice and
 * send states. Voice notes are recorded between a long press and a touch release on the talk
 * button, kept in voicePath, and sent, played or deleted from the send-voice panel. Lifecycle
 * order matters: onStart/onStop mark this peer as the current chat, onResume/onPause attach and
 * detach the playback indicator, and onDestroy leaves the chat and unregisters the listener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.chat.ChatFiles;
import com.belsatra.weixiao5313.controller.chat.ConversationManager;
import com.belsatra.weixiao5313.controller.chat.MsgManager;
import com.belsatra.weixiao5313.controller.chat.OnMsgChangedListener;
import com.belsatra.weixiao5313.controller.chat.PhotoFile;
import com.belsatra.weixiao5313.controller.core.NotifyController;
import com.belsatra.weixiao5313.controller.media.PttIndicator;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.media.PttRecorder;
import com.belsatra.weixiao5313.controller.media.RecordCallback;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.model.chat.ChatEntity;
import com.belsatra.weixiao5313.view.adapter.MsgAdapter;
import com.belsatra.weixiao5313.view.customview.CustomPopupWindow;
import com.belsatra.weixiao5313.view.customview.ScrollLayoutFace;
import com.belsatra.weixiao5313.view.customview.SmileyManager;

/**
 * One instance is the click, long-click and touch listener for all of its own buttons and popup
 * items, so each handler dispatches on the view id.
 */
public class MsgActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener, OnMsgChangedListener {

	/**
	 * 字符
	 */
	private final static int INPUT_MODE_TEXT = 1;
	/**
	 * setInputMode treats SENDFACE exactly like SENDTEXT, while the send button only acts in
	 * SENDTEXT or SENDVOICE.
	 */
	private final static int INPUT_MODE_SENDTEXT = 2;
	private final static int INPUT_MODE_FACE = 3;
	private final static int INPUT_MODE_SENDFACE = 4;

	/**
	 * 语音
	 */
	private final static int INPUT_MODE_VOICE = 5;
	/**
	 * In SENDVOICE the send button sends voicePath as media type 2; every other mode ignores
	 * voicePath when sending.
	 */
	private final static int INPUT_MODE_SENDVOICE = 6;

	/**
	 * 图片
	 */
	private final static int INPUT_MODE_IMAGE = 7;

	/**
	 * 控件
	 */
	private LinearLayout voiceLayout;
	private LinearLayout faceLayout;
	private ScrollLayoutFace faceScrollLayout;
	private GridView faceGridView;
	private ImageView faceTab1;
	private ImageView faceTab2;
	private ImageView faceTab3;
	private ImageView faceTab4;
	private ImageView faceTab5;
	private ImageView deleteMediaButton;

	/**
	 * Holds the camera and library rows and the voice playback panel; it is shown by the IMAGE and
	 * SENDVOICE modes and hidden by TEXT, VOICE and FACE.
	 */
	private LinearLayout expandLayout;

	/**
	 * 语音
	 */
	private PttRecorder voiceRecorder;
	private PttPlayer voicePlayer;
	private PttIndicator voicePlayCallback;
	/**
	 * Path of the most recent recording; set in onLongClick, set to null by the delete button and
	 * discardRecord, and read by send and play.
	 */
	String voicePath;
	int pttDuration;

	/**
	 * 行为
	 */
	private final static int CODE_TAKE_PHOTO = 101;
	private final static int CODE_PICK_IMAGE_LIB = 102;
	int recordCode;

	/**
	 * 控制器
	 */
	MsgManager msgManager;
	ConversationManager conversationManager;

	MsgAdapter msgAdapter;
	ListView msgList;

	/**
	 * 对方信息
	 */
	long toUserId;
	String toUserName;
	String toUserAvatar;

	/**
	 * 消息发送状态
	 */
	private final int stateSendingCode = 110; // 正在发送
	private final int stateFailedCode = 111; // 发送失败
	private final int stateSuccessCode = 112; // 发送成功

	/**
	 * When true, pressing back also brings MainActivity to the front before finishing.
	 */
	private boolean fromNotification;

	/**
	 * 弹窗
	 */
	private CustomPopupWindow menuPopup;
	/**
	 * Each popup is built on first use by showMsgMenu and reused afterwards.
	 */
	private CustomPopupWindow imageMenuPopup;

	/**
	 * 被点中的消息
	 */
	private ChatMessage selectedMsg;

	/**
	 * 控件
	 */
	EditText inputEdit;
	private Button pressToTalkButton;
	private Button sendButton;
	private ImageButton keyboardButton;
	private ImageButton faceButton;
	private ImageButton voiceButton;
	private ImageButton imageButton;
	private LinearLayout takeCameraLayout;
	private LinearLayout takeLibLayout;
	ImageView micIcon;
	TextView timeText;
	TextView pttLengthText;
	private RelativeLayout mediaLayout;
	private ImageView hornIcon;
	private FrameLayout playVoiceLayout;

	/**
	 * 输入模式
	 */
	private int inputMode = INPUT_MODE_TEXT;

	@SuppressLint("HandlerLeak")
	Handler msgSendHandler = new MsgListHandler(this);
	@SuppressLint("HandlerLeak")
	Handler msgChangeHandler = new MsgVoiceLevelHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before any listener is attached below, because the listeners
		// dereference these fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		/**
		 * 控件
		 */
		msgList = (ListView) findViewById(R.id.list_msg);
		expandLayout = (LinearLayout) findViewById(R.id.ll_msg_expend);
		sendButton = (Button) findViewById(R.id.btn_send);
		pressToTalkButton = (Button) findViewById(R.id.btn_press_to_talk);
		voiceButton = (ImageButton) findViewById(R.id.btn_voice);
		keyboardButton = (ImageButton) findViewById(R.id.btn_keyboard);
		imageButton = (ImageButton) findViewById(R.id.btn_image);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		takeCameraLayout = (LinearLayout) findViewById(R.id.ll_msg_take_camera);
		takeLibLayout = (LinearLayout) findViewById(R.id.ll_msg_take_lib);
		playVoiceLayout = (FrameLayout) findViewById(R.id.fl_play_voice);
		mediaLayout = (RelativeLayout) findViewById(R.id.inc_media_layout);
		timeText = (TextView) findViewById(R.id.time_text);
		micIcon = (ImageView) findViewById(R.id.mic_move);
		hornIcon = (ImageView) findViewById(R.id.icon_recive_horn_nor);
		deleteMediaButton = (ImageView) findViewById(R.id.iv_delete_media);
		pttLengthText = (TextView) findViewById(R.id.tv_ptt_length);
		voiceLayout = (LinearLayout) findViewById(R.id.rl_voice);
		faceLayout = (LinearLayout) findViewById(R.id.faceview);
		inputEdit = (EditText) findViewById(R.id.et_msg);

		// inputWatcher is a field initializer, so it already exists when onCreate runs even though
		// it is declared further down.
		inputEdit.addTextChangedListener(inputWatcher);

		/**
		 * 列表
		 */
		inputEdit.setOnTouchListener(new MsgTouchHideListener(this));
		msgList.setOnTouchListener(new MsgTouchHideBaseListener(this));

		/**
		 * 点击事件
		 */
		sendButton.setOnClickListener(this);
		pressToTalkButton.setOnClickListener(this);
		// The talk button needs all three listeners: a long press starts recording, and ACTION_UP
		// or ACTION_CANCEL in onTouch ends it.
		pressToTalkButton.setOnTouchListener(this);
		pressToTalkButton.setOnLongClickListener(this);
		voiceButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		deleteMediaButton.setOnClickListener(this);
		findViewById(R.id.btn_msg_take_camera).setOnClickListener(this);
		findViewById(R.id.btn_msg_take_lib).setOnClickListener(this);

		/**
		 * 初始化用户参数
		 */
		toUserId = getIntent().getLongExtra("extra_user_id", -1L);
		toUserName = getIntent().getStringExtra("extra_user_name");
		toUserAvatar = getIntent().getStringExtra("extra_user_avatar");

		fromNotification = getIntent().getBooleanExtra("extra_from_notification", false);
		setTitleBar(toUserName, -1, null);

		LogUtils.d("MsgActivity", " [  toUserId=" + toUserId + " ]");

		msgManager = MsgManager.getInstance();
		// Registered here and removed in onDestroy; in between, onMsgChanged receives message
		// changes and filters them by toUserId.
		msgManager.addListener(this);
		conversationManager = ConversationManager.getInstance();

		msgAdapter = new MsgAdapter(this);
		msgAdapter.setDefaultAvatar(toUserAvatar);
		msgList.setAdapter(msgAdapter);
		voiceRecorder = new PttRecorder();
		voicePlayer = new PttPlayer();
		voicePlayCallback = new PttIndicator();
		// The adapter and the send-voice panel share this one PttPlayer, so onPause stops playback
		// for both.
		msgAdapter.setPlayer(voicePlayer);

		// The loader thread gets this activity and starts only after the adapter is attached to
		// the list.
		new MsgLoadThread(this, "msgLoadThread").start();

		NotifyController.getInstance().clearNotifications();
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before the activity closes, on both the notification and the
		// normal path.
		hideSoftInput(this);

		if (fromNotification) {
			Intent intent = new Intent();
			// CLEAR_TOP reuses an existing MainActivity in the task and removes activities above
			// it, so back leads to the main screen instead of closing the app.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(MsgActivity.this, MainActivity.class);
			startActivity(intent);
		}

		// finish runs on both paths, so this screen always closes on back.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored without any message.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_PICK_IMAGE_LIB:
			case CODE_TAKE_PHOTO:
				LogUtils.d("MsgActivity", "[ on take photo back ]");
				// A null result intent sends nothing; otherwise the returned Uri is wrapped in
				// PhotoFile and its path is sent as media type 1.
				if (data != null) {
					LogUtils.d("MsgActivity", "[ send photo to server" + data.getData() + " ]");
					Uri uri = data.getData();
					PhotoFile photoFile = new PhotoFile(this, uri);
					msgManager.sendMediaMsg(toUserId, 1, photoFile.getPath(), toUserName, toUserAvatar);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// The send button's meaning depends on the current mode, because voice and text share
			// the same button.
			if (inputMode == INPUT_MODE_SENDVOICE) {
				// An empty voicePath shows a failure toast, but the bar still returns to text mode
				// so the user can try again.
				if (!TextUtils.isEmpty(voicePath)) {
					msgManager.sendMediaMsg(toUserId, 2, voicePath, toUserName, toUserAvatar);
				} else {
					ToastUtils.show("录音失败,请重新录音");
				}
				setInputMode(INPUT_MODE_TEXT);
			} else if (inputMode == INPUT_MODE_SENDTEXT) {
				/**
				 * 发送文字消息
				 */
				String content = inputEdit.getText().toString();
				// Empty text is not sent and the input is left untouched; on success the box is
				// cleared through clearInput.
				if (!TextUtils.isEmpty(content)) {
					msgManager.sendTextMsg(content, toUserId, toUserName, toUserAvatar);
					clearInput();
				}
			}
			break;
		case R.id.btn_voice:
			/**
			 * 语音
			 */
			setInputMode(INPUT_MODE_VOICE);
			break;
		case R.id.btn_keyboard:
			/**
			 * 键盘
			 */
			setInputMode(INPUT_MODE_TEXT);
			break;
		case R.id.btn_face:
			/**
			 * 表情
			 */
			setInputMode(INPUT_MODE_FACE);
			break;
		case R.id.btn_image:
			/**
			 * 图片
			 */
			setInputMode(INPUT_MODE_IMAGE);
			break;
		case R.id.btn_msg_take_camera:
			/**
			 * 拍摄
			 */
			Intent intent = new Intent(this, TakePhotoActivity.class);
			// The camera and library buttons differ only in the take_type extra and the request
			// code; both pass the peer id.
			intent.putExtra("take_type", 0);
			intent.putExtra("to_user_id", toUserId);
			startActivityForResult(intent, CODE_TAKE_PHOTO);
			break;
		case R.id.btn_msg_take_lib:
			/**
			 * 图库
			 */
			Intent intent_pick = new Intent(this, TakePhotoActivity.class);
			intent_pick.putExtra("take_type", 1);
			intent_pick.putExtra("to_user_id", toUserId);
			startActivityForResult(intent_pick, CODE_PICK_IMAGE_LIB);
			break;
		case R.id.rl_voice:
			/**
			 * 播放或停止语音
			 */
			if (voicePlayer.isPlaying()) {
				voicePlayer.stop();
			} else {
				voicePlayer.play(voicePath, false, hornIcon);
			}
			break;
		case R.id.iv_delete_media:
			/**
			 * 删除媒体文件,回到语音输入模式
			 */
			if (voicePlayer.isPlaying()) {
				voicePlayer.stop();
			}
			FileUtils.deleteFile(voicePath);
			voicePath = null;
			setInputMode(INPUT_MODE_VOICE);
			break;
		case R.id.tv_msg_pop_del:
		case R.id.tv_msg_image_pop_del:
			/**
			 * 删除聊天记录
			 */
			dismissPopups();

			// The message is removed from the adapter and then from MsgManager; clearing
			// selectedMsg makes a second delete tap a no-op.
			if (selectedMsg != null) {
				msgAdapter.removeMessage(selectedMsg);
				msgAdapter.notifyDataSetChanged();
				msgManager.deleteMsg(selectedMsg);
				selectedMsg = null;
			}

			/**
			 * 用最后一条消息更新会话摘要
			 */
			ChatMessage lastMsg = msgAdapter.getLastMessage();
			// The conversation summary is rebuilt from whatever message is now last: type 1 gets
			// the image label, type 2 the voice label, anything else its text content, and an
			// empty list gets an empty string.
			ChatEntity conversation = ConversationManager.getInstance().getConversation(toUserId);
			if (lastMsg != null) {
				if (lastMsg.type == 1) {
					conversation.latestMsg = "[ 图片 ]";
				} else if (lastMsg.type == 2) {
					conversation.latestMsg = "[ 语音 ]";
				} else {
					conversation.latestMsg = lastMsg.content;
				}
			} else {
				conversation.latestMsg = "";
			}
			ConversationManager.getInstance().saveConversation(conversation);
			// The summary is saved before listeners are notified with event code 4, so anything
			// that reloads the conversation sees the new text.
			ConversationManager.getInstance().notifyListeners((short) 4, conversation);
			break;
		case R.id.tv_msg_pop_copy:
			/**
			 * 复制消息
			 */
			dismissPopups();
			if (selectedMsg != null) {
				String msg = selectedMsg.content;
				if (!TextUtils.isEmpty(msg)) {
					// Before Honeycomb only the text ClipboardManager exists; from Honeycomb on,
					// the content ClipboardManager takes a ClipData with an empty label.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						c.setText(msg);
					} else {
						android.content.ClipboardManager c = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						c.setPrimaryClip(android.content.ClipData.newPlainText("", msg));
					}
				}
				ToastUtils.show("已复制");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 清空输入框
	 */
	private void clearInput() {
		// Guarded because clearInput is also reached through setInputMode.
		if (inputEdit != null) {
			inputEdit.setText("");
		}
	}

	/**
	 * 在输入框中把新输入文字附近的表情文字显示为表情
	 */
	static void replaceSmileys(MsgActivity activity, CharSequence text, int start, int before, int count) {
		// Runs only for pure insertions (nothing replaced, something added). The scan window is
		// the inserted text widened by 4 chars on each side and clamped to the text. Example:
		// start 3, count 2, length 10 gives end = min(3+2+4, 10) = 9 and begin = max(3-4, 0) = 0.
		// The text is replaced only when appendSmileys reports at least one match, and the cursor
		// goes back to just after the inserted characters (3+2 = 5).
		if (before == 0 && count > 0) {
			int end = start + count + 4 > text.length() ? text.length() : start + count + 4;
			int begin = start - 4 > 0 ? start - 4 : 0;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			if (SmileyManager.getInstance().appendSmileys(text, builder, begin, end) > 0) {
				activity.inputEdit.setText(builder);
				activity.inputEdit.setSelection(start + count);
			}
		}
	}

	/**
	 * 更新表情按钮
	 */
	private void setFaceTabs(boolean tab1, boolean tab2, boolean tab3, boolean tab4, boolean tab5) {
		// Highlights only the tabs passed as true; selectFacePage always passes exactly one true,
		// and it must run first because it is what assigns the faceTab fields.
		faceTab1.setBackgroundResource(tab1 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceTab2.setBackgroundResource(tab2 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceTab3.setBackgroundResource(tab3 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceTab4.setBackgroundResource(tab4 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceTab5.setBackgroundResource(tab5 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
	}

	/**
	 * 长按消息: 文字消息可复制或删除, 图片和语音只能删除
	 */
	public final void showMsgMenu(View anchor, ChatMessage message) {
		// Stored so the copy and delete handlers in onClick know which message the popup refers
		// to.
		selectedMsg = message;
		CustomPopupWindow popup;
		// Type 0 (text) gets the menu with copy and delete; every other type gets the image menu,
		// which offers delete only.
		if (message.type == 0) {
			if (menuPopup == null) {
				menuPopup = createMenuPopup(R.layout.layout_msg_popup);
			}
			popup = menuPopup;
		} else {
			if (imageMenuPopup == null) {
				imageMenuPopup = createMenuPopup(R.layout.layout_msg_image_popup);
			}
			popup = imageMenuPopup;
		}
		popup.showAsDropDown(anchor);
	}

	private CustomPopupWindow createMenuPopup(int layoutId) {
		View view = getLayoutInflater().inflate(layoutId, null);
		// Both layouts share this helper; only the ids that exist in the inflated layout get a
		// listener, and onClick handles them all.
		for (int id : new int[] { R.id.tv_msg_pop_copy, R.id.tv_msg_pop_del, R.id.tv_msg_image_pop_del }) {
			if (view.findViewById(id) != null) {
				view.findViewById(id).setOnClickListener(this);
			}
		}
		CustomPopupWindow popup = new CustomPopupWindow();
		popup.setContentView(view);
		popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// PopupWindow only dismisses on outside touches when it has a background, so a transparent
		// ColorDrawable is set.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		return popup;
	}

	/**
	 * 关闭弹窗
	 */
	private void dismissPopups() {
		/**
		 * 普通弹窗
		 */
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}

		/**
		 * 图片弹窗
		 */
		if (imageMenuPopup != null && imageMenuPopup.isShowing()) {
			imageMenuPopup.dismiss();
		}
	}

	final void hideMediaLayout() {
		// Only a visible panel is hidden; calling this again is harmless.
		if (mediaLayout != null && mediaLayout.getVisibility() == View.VISIBLE) {
			mediaLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏输入框面板
	 */
	final void hideInputPanels() {
		expandLayout.setVisibility(View.GONE);
		takeLibLayout.setVisibility(View.GONE);
		takeCameraLayout.setVisibility(View.GONE);
	}

	/**
	 * 改变输入模式
	 * 
	 * @param mode
	 */
	final void setInputMode(int mode) {
		// Each case changes only the views it names, so any other view keeps the visibility left
		// by the previous mode. For example, FACE leaves the send and voice buttons as they were.
		inputMode = mode;
		switch (mode) {
		case INPUT_MODE_FACE:
			hideSoftInput(MsgActivity.this);
			faceLayout.setVisibility(View.VISIBLE);
			inputEdit.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			// The emoji panel is built only on the first switch to FACE: five GridView pages, page
			// 0 selected, a page listener, and click listeners on every smiley ImageView found by
			// SmileyManager.smileyIds.
			if (faceScrollLayout == null) {
				faceScrollLayout = (ScrollLayoutFace) findViewById(R.id.scr);
				faceScrollLayout.setPageCount(5);
				if (faceGridView != null) {
					faceScrollLayout.removeAllViews();
				}

				for (int i = 0; i < 5; i++) {
					faceGridView = new GridView(MsgActivity.this);
					faceGridView.setHorizontalSpacing(8);
					faceGridView.setVerticalSpacing(8);
					faceScrollLayout.addView(faceGridView);
				}

				selectFacePage(0);
				faceScrollLayout.setPageListener(new MsgPageChangeListener(this));

				for (int i = 0; i < SmileyManager.smileyIds.length; i++) {
					View smileyView = findViewById(SmileyManager.smileyIds[i]);
					if (smileyView != null && smileyView instanceof ImageView) {
						smileyView.setOnClickListener(faceClickListener);
					}
				}
			}
			// Emoji mode closes the photo rows so the two panels never show at once.
			hideInputPanels();
			break;
		case INPUT_MODE_IMAGE:
			// Image mode discards typed text and the keyboard before showing the camera and
			// library rows.
			clearInput();
			inputEdit.clearFocus();
			hideSoftInput(MsgActivity.this);
			expandLayout.setVisibility(View.VISIBLE);
			takeLibLayout.setVisibility(View.VISIBLE);
			takeCameraLayout.setVisibility(View.VISIBLE);
			playVoiceLayout.setVisibility(View.GONE);
			hideFacePanel();
			break;
		case INPUT_MODE_SENDFACE:
		case INPUT_MODE_SENDTEXT:
			// The send states only reveal the send button and hide the voice button; the emoji and
			// image buttons keep their current visibility.
			inputEdit.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			break;
		case INPUT_MODE_SENDVOICE:
			// The send-voice panel hides every other entry button so the only actions left are
			// send, play and delete.
			expandLayout.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			playVoiceLayout.setVisibility(View.VISIBLE);
			faceButton.setVisibility(View.GONE);
			imageButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.GONE);
			takeLibLayout.setVisibility(View.GONE);
			takeCameraLayout.setVisibility(View.GONE);

			break;
		case INPUT_MODE_VOICE:
			/**
			 * 切换语音模式
			 */
			clearInput();
			inputEdit.clearFocus();
			hideSoftInput(MsgActivity.this);
			/**
			 * 隐藏键盘,按钮.显示说话按钮
			 */
			faceButton.setVisibility(View.GONE);
			imageButton.setVisibility(View.GONE);
			inputEdit.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			pressToTalkButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.VISIBLE);

			expandLayout.setVisibility(View.GONE);
			takeLibLayout.setVisibility(View.GONE);
			takeCameraLayout.setVisibility(View.GONE);
			playVoiceLayout.setVisibility(View.GONE);

			hideFacePanel();

			break;
		case INPUT_MODE_TEXT:
			/**
			 * 文字输入
			 */
			inputEdit.setVisibility(View.VISIBLE);
			faceButton.setVisibility(View.VISIBLE);
			imageButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.VISIBLE);
			pressToTalkButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);

			hideInputPanels();
			hideFacePanel();

			break;
		default:
			break;
		}
	}

	final void hideFacePanel() {
		faceLayout.setVisibility(View.GONE);
	}

	final void selectFacePage(int page) {
		// The tab views are looked up again on every call; a page outside 0 to 4 leaves all tabs
		// unchanged.
		faceTab1 = (ImageView) findViewById(R.id.face_iamge_button1);
		faceTab2 = (ImageView) findViewById(R.id.face_iamge_button2);
		faceTab3 = (ImageView) findViewById(R.id.face_iamge_button3);
		faceTab4 = (ImageView) findViewById(R.id.face_iamge_button4);
		faceTab5 = (ImageView) findViewById(R.id.face_iamge_button5);

		switch (page) {
		case 0:
			setFaceTabs(true, false, false, false, false);
			break;
		case 1:
			setFaceTabs(false, true, false, false, false);
			break;
		case 2:
			setFaceTabs(false, false, true, false, false);
			break;
		case 3:
			setFaceTabs(false, false, false, true, false);
			break;
		case 4:
			setFaceTabs(false, false, false, false, true);
			break;
		default:
			break;
		}
	}

	/**
	 * 取消录音,删除录音文件
	 */
	static void discardRecord(MsgActivity activity) {
		// Hides the recording overlay, deletes the file and clears voicePath, so a later send
		// finds no recording.
		activity.hideMediaLayout();
		FileUtils.deleteFile(activity.voicePath);
		activity.voicePath = null;
	}

	/**
	 * 模拟删除键,删除输入框中的一个字符
	 */
	static void deleteInputChar(MsgActivity activity) {
		// Only a key-down DEL is sent, which is enough for EditText to delete one character before
		// the cursor, as the hardware key would.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		activity.inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
	}

	private TextWatcher inputWatcher = new MsgInputWatcher(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_press_to_talk:
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Clears the keep-screen-on flag that onLongClick set for the length of the
				// recording.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				/**
				 * 根据y"轴坐标判断 松开取消录音 or 录音完成
				 */
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
					voiceRecorder.cancelRecording();
				} else {
					voiceRecorder.finishRecording();
				}

				// The callback is detached after every gesture, and onLongClick attaches it again
				// for the next one.
				voiceRecorder.clearCallback();
				hideMediaLayout();
				LogUtils.d("MsgActivity", "[ stop record ]");
				pressToTalkButton.setText(R.string.media_record_press_to_talk);
				break;
			case MotionEvent.ACTION_MOVE:
				// While the finger moves, the label tells the user whether letting go now will
				// cancel (above the button) or finish.
				if (event.getY() < 0) {
					pressToTalkButton.setText("手指松开取消录音");
				} else {
					pressToTalkButton.setText(R.string.media_record_up_over);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Returning false lets the button keep its normal processing, so the long-click that
		// starts recording is still detected.
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.btn_press_to_talk:
			/**
			 * 开始录音
			 */
			mediaLayout.setVisibility(View.VISIBLE);
			// The callback is attached before recording starts, and each recording gets a fresh
			// path for this peer with the amr extension.
			voiceRecorder.setCallback(recordStateListener);
			voicePath = ChatFiles.newMediaPath(toUserId, "amr");
			voiceRecorder.startRecording(voicePath);
			pressToTalkButton.setText(R.string.media_record_up_over);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			LogUtils.d("MsgActivity", "[ start record ]");
			break;
		default:
			break;
		}
		// Returning false lets a click follow the long press; onClick has no case for this button,
		// so that click does nothing.
		return false;
	}

	private RecordCallback recordStateListener = new MsgRecordCallback(this);

	/**
	 * Ends the recording when the 60 s limit is reached, as releasing the button does.
	 */
	final void stopRecording() {
		// Does the same as the finishing branch of onTouch, but leaves the recorder callback
		// attached.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		voiceRecorder.finishRecording();
		hideMediaLayout();
		pressToTalkButton.setText(R.string.media_record_press_to_talk);
	}

	private View.OnClickListener faceClickListener = new MsgEmojiClickListener(this);

	/**
	 * Resends by message id: type 0 as text, types 1 and 2 as media; any other type is ignored.
	 */
	public final void handleMsgStatus(ChatMessage message) {
		if (message.type == 0) {
			msgManager.resendTextMsg(message.msgId, toUserId);
		} else if (message.type == 1 || message.type == 2) {

			msgManager.resendMediaMsg(message.msgId, toUserId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This peer is marked as the current chat only while the screen is visible, and onStop
		// resets it to -1.
		msgManager.setCurrentUserId(toUserId);
	}

	@Override
	protected void onStop() {
		msgManager.setCurrentUserId(-1L);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Leaves the chat and unregisters before the adapter stops loading, so no more callbacks
		// reach this activity afterwards.
		if (msgManager != null) {
			msgManager.exitChat(toUserId);
			msgManager.removeListener(this);
		}
		msgAdapter.stopLoading();
		hideSoftInput(MsgActivity.this);
		super.onDestroy();
	};

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 停止播放
		 */
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
		}
		/**
		 * 停止录音
		 */
		if (voiceRecorder.isRecording()) {
			voiceRecorder.finishRecording();
		}

		voicePlayer.removeListener(voicePlayCallback);
		voiceRecorder.clearCallback();
	}

	@Override
	public void onResume() {
		super.onResume();
		voicePlayer.addListener(voicePlayCallback);
	}

	@Override
	public final void onMsgChanged(ChatMessage newMsg) {
		// Changes for other chats are ignored.
		if (newMsg.isWithUser(toUserId)) {

			// Statuses 0 and 4 (logged as unread) and 1 (sending) add a row; 2 (success) and 3
			// (failed, with a toast) update the existing row; 5 replaces it; any other status is
			// ignored.
			switch (newMsg.status) {
			case 0:
			case 4:
				msgAdapter.addMessage(newMsg);
				LogUtils.d("MsgActivity", " [ onMsgChanged Unread ] ");
				break;
			case 1:
				msgAdapter.addMessage(newMsg);
				LogUtils.d("MsgActivity", " [ onMsgChanged Sending ] ");
				break;
			case 2:
				msgAdapter.updateMessage(newMsg);
				LogUtils.d("MsgActivity", " [ onMsgChanged Success ] ");
				break;
			case 3:
				ToastUtils.showLong("发送失败,请稍后再试!");
				msgAdapter.updateMessage(newMsg);
				LogUtils.d("MsgActivity", " [ onMsgChanged Failed ] ");
				break;
			case 5:
				msgAdapter.replaceMessage(newMsg);
				break;
			default:
				break;
			}
		}
	}
}
