/*
 * Combines the post editor's text field, a photo grid, an emoji panel and a hold-to-talk recorder,
 * and keeps one state number that switchMode moves between panels. The host must call init after
 * inflation, then setVoiceWapper and setFaceView, and must forward onResume, onPause and
 * onActivityResult; until then the voice and face views are null. Typed text reaches
 * onContentChanged through a text watcher. Recording starts in onLongClick and ends in onTouch
 * through finishRecording or cancelRecording, and the recorder reports back to
 * PostViewRecordListener. Selected photos live in the static AlbumCache, which the album screens
 * share.
 */
package com.belsatra.weixiao5313.view.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.controller.media.PttIndicator;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.media.PttRecorder;
import com.belsatra.weixiao5313.controller.media.RecordCallback;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;
import com.belsatra.weixiao5313.controller.utils.album.AlbumPhoto;

import java.io.File;

/**
 * 发帖/发作业的输入组合: 正文 (可插表情)、最多 9 张图片、一段语音。
 * 三个面板 (1 表情, 2 图片, 3 语音) 同时只开一个; 4 表示在打字, 0 表示都收起。
 */
public class PostView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {

	/** 选图请求码, PostViewItemClickListener 用它打开相册 */
	static final int REQUEST_PICK_PHOTO = 0;

	Context context;
	Activity activity;
	EditText contentEdit;
	PostPhotoAdapter photoAdapter;
	Handler handler;

	/** 录音时浮层上的音量图和秒数 */
	ImageView voiceImage;
	TextView timeText;
	private View voiceWrapper;

	/** 录好的语音: 长度、时长文字和所在的一栏 */
	String voicePath;
	int voiceLength;
	TextView pttLengthText;
	View voiceInfoLayout;

	private Button voiceButton;
	private ImageView hornIcon;
	private View deleteMediaView;
	private GridView photoGrid;
	private LinearLayout faceView;
	private ScrollLayoutFace faceScroll;

	private PttRecorder audioRecorder;
	private PttPlayer audioPlayer;
	private PttIndicator playListener;

	/** 当前面板: 0 收起, 1 表情, 2 图片, 3 语音, 4 打字 */
	private int state = 0;

	/**
	 * These helper listeners are created at construction, so getTouchListener hands out the same
	 * instance before and after init.
	 */
	private final OnTouchListener touchListener = new PostViewTouchListener(this);
	private final OnClickListener clickListener = new PostViewClickListener(this);
	private final RecordCallback recordListener = new PostViewRecordListener(this);

	public PostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PostView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 布局加载后调用: 找到各控件并挂上监听。
	 */
	public final void init(Activity activity) {
		this.activity = activity;
		// The handler only exists after init, so anything that posts to it must run after init.
		handler = new PostViewMicHandler(this);

		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.addTextChangedListener(new PostViewTextWatcher(this));
		contentEdit.setOnTouchListener(touchListener);

		findViewById(R.id.btn).setOnClickListener(clickListener);
		findViewById(R.id.btn_class_image).setOnClickListener(clickListener);
		// The voice button is handled by this view's own onClick, while btn and btn_class_image go
		// to the helper click listener.
		findViewById(R.id.btn_voice).setOnClickListener(this);

		photoGrid = (GridView) findViewById(R.id.gv_photo);
		photoAdapter = new PostPhotoAdapter(this, context);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PostViewItemClickListener(this));

		voiceInfoLayout = findViewById(R.id.rl_voice);
		voiceInfoLayout.setOnClickListener(this);
		// The voice bar and the delete icon start hidden; showVoiceInfo reveals them once a clip
		// exists.
		voiceInfoLayout.setVisibility(View.GONE);
		pttLengthText = (TextView) findViewById(R.id.tv_ptt_length);
		hornIcon = (ImageView) findViewById(R.id.icon_recive_horn_nor);
		deleteMediaView = findViewById(R.id.iv_delete_media);
		deleteMediaView.setOnClickListener(this);
		deleteMediaView.setVisibility(View.GONE);

		audioRecorder = new PttRecorder();
		audioPlayer = new PttPlayer();
		playListener = new PttIndicator();
	}

	/** 按住说话的按钮; 录音浮层 (rl_voice_wrapper) 在活动的布局里找 */
	public final void setVoiceWapper(Button button) {
		voiceButton = button;
		voiceButton.setOnTouchListener(this);
		voiceButton.setOnLongClickListener(this);
		voiceButton.setVisibility(View.GONE);
		// These views are looked up in the activity's layout, not inside this view;
		// hideVoiceWrapper and onLongClick both allow voiceWrapper to be null.
		voiceWrapper = activity.findViewById(R.id.rl_voice_wrapper);
		voiceImage = (ImageView) activity.findViewById(R.id.iv_voice_level);
		timeText = (TextView) activity.findViewById(R.id.time_text);
	}

	/** 表情面板, 第一次打开时才建立分页 */
	public final void setFaceView(LinearLayout faceView) {
		this.faceView = faceView;
	}

	public final OnTouchListener getTouchListener() {
		return touchListener;
	}

	/** 0 收起, 1 表情, 2 图片, 3 语音, 4 打字 */
	public final int getState() {
		return state;
	}

	/** 收起当前面板 */
	public final void closePanel() {
		// All three panels are hidden, but the photo grid stays visible while photos are selected,
		// because hidePhotoPanel checks for that.
		hideFacePanel();
		hideRecordPanel();
		hidePhotoPanel();
		state = 0;
	}

	public final String getContent() {
		return contentEdit.getText().toString();
	}

	/** 录好的语音 (语音栏显示着时), 没有则为 null */
	public final String getVoicePath() {
		// The visibility of the voice bar decides the result, so a path that onLongClick set for a
		// recording later cancelled is not reported.
		return voiceInfoLayout.getVisibility() == View.VISIBLE ? voicePath : null;
	}

	/** 恢复已录好的语音 (活动重建后) */
	public final void setVoicePath(String path) {
		// Empty paths and missing files are ignored and the current state is left as it is.
		// Otherwise the length shown is the number from PttPlayer.getDurationSeconds followed by
		// the media_ptt_time suffix.
		if (StringUtils.isEmpty(path) || !new File(path).exists()) {
			return;
		}
		voicePath = path;
		showVoiceInfo();
		voiceLength = PttPlayer.getDurationSeconds(voicePath);
		pttLengthText.setText(voiceLength + context.getString(R.string.media_ptt_time));
	}

	/** 已选图片的文件路径, 没有图片时是空数组 */
	public static String[] getSelectedImages() {
		// Reads the static AlbumCache, so the result reflects selections made on any screen; 3
		// selected photos give their 3 paths in list order.
		String[] paths = new String[AlbumCache.selectedImages.size()];
		for (int i = 0; i < paths.length; i++) {
			AlbumPhoto photo = AlbumCache.selectedImages.get(i);
			paths[i] = photo.getImagePath();
		}
		return paths;
	}

	/** 从相册回来: 刷新图片格子 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, so a cancelled pick still reloads the grid and opens the
		// photo panel. The state test skips switchMode when the panel is already open, because
		// switchMode would toggle it closed.
		if (requestCode == REQUEST_PICK_PHOTO) {
			photoAdapter.loadPhotos();
			if (state != 2) {
				switchMode(2);
			}
		}
	}

	public final void onResume() {
		// onPause removes this listener, so the two calls must stay paired.
		audioPlayer.addListener(playListener);
	}

	public final void onPause() {
		if (audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
		// A recording still in progress is finished, not cancelled, when the screen pauses.
		if (audioRecorder.isRecording()) {
			finishRecording();
		}
		audioRecorder.clearCallback();
		audioPlayer.removeListener(playListener);
	}

	/**
	 * 切换面板: 1 表情, 2 图片, 3 语音 (再点一次同一个则收起), 4 打字 (收起面板)。
	 */
	final void switchMode(int mode) {
		// Choosing the same mode twice closes everything: tapping voice while state is 3 returns
		// to 0. Mode 4 never toggles, so repeated taps while typing keep state 4. The grid is not
		// hidden when switching to 2, so it is not hidden and then shown again.
		if (mode == state && mode != 4) {
			closePanel();
			return;
		}
		hideFacePanel();
		hideRecordPanel();
		if (mode != 2) {
			hidePhotoPanel();
		}
		switch (mode) {
		case 1:
			hideSoftInput();
			showFacePanel();
			break;
		case 2:
			hideSoftInput();
			photoGrid.setVisibility(View.VISIBLE);
			break;
		case 3:
			hideSoftInput();
			// 已有一段语音时不再显示录音按钮
			if (StringUtils.isEmpty(voicePath)) {
				voiceButton.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		// Mode 4 and any unknown value only hide the panels and store the mode.
		state = mode;
	}

	final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both null checks let this run before init and when the input service is unavailable.
		if (imm != null && contentEdit != null) {
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		}
	}

	private void showFacePanel() {
		faceView.setVisibility(View.VISIBLE);
		// Focus is moved to the text field while the keyboard stays hidden.
		contentEdit.requestFocus();
		// 五页表情只建一次
		if (faceScroll == null) {
			faceScroll = (ScrollLayoutFace) faceView.findViewById(R.id.scr);
			// The page count of 5 matches the five page dots in onFacePageChanged.
			faceScroll.setPageCount(5);
			onFacePageChanged(0);
			faceScroll.setPageListener(new PostViewProgressListener(this));
			OnClickListener emojiListener = new EmojiClickListener(this);
			// Smiley ids missing from the panel layout are skipped.
			for (int i = 0; i < SmileyManager.smileyIds.length; i++) {
				View smiley = faceView.findViewById(SmileyManager.smileyIds[i]);
				if (smiley != null) {
					smiley.setOnClickListener(emojiListener);
				}
			}
		}
	}

	final void hideFacePanel() {
		if (faceView != null) {
			faceView.setVisibility(View.GONE);
		}
	}

	final void hideRecordPanel() {
		if (voiceButton != null) {
			voiceButton.setVisibility(View.GONE);
		}
	}

	/** 已选了图片时格子一直显示 */
	private void hidePhotoPanel() {
		if (photoGrid != null && AlbumCache.selectedImages.isEmpty()) {
			photoGrid.setVisibility(View.GONE);
		}
	}

	/** 表情页码小点 */
	final void onFacePageChanged(int page) {
		int[] dots = { R.id.face_iamge_button1, R.id.face_iamge_button2, R.id.face_iamge_button3,
				R.id.face_iamge_button4, R.id.face_iamge_button5 };
		for (int i = 0; i < dots.length; i++) {
			View dot = faceView.findViewById(dots[i]);
			if (dot != null) {
				dot.setBackgroundResource(i == page ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
			}
		}
	}

	/** 新输入的文字附近有表情代码时换成表情图 */
	final void onContentChanged(CharSequence text, int start, int before, int count) {
		// Only pure insertions are scanned. The inserted range is widened by 4 characters on each
		// side and clamped to the text, so a code completed by this input is found: inserting 1
		// character at 10 in a 20-character text scans 6 to 15. The re-entrant call caused by
		// setText has before equal to the old length, which is not zero, so that text is not
		// scanned again.
		if (before == 0 && count > 0) {
			int end = start + count + 4 > text.length() ? text.length() : start + count + 4;
			int begin = start - 4 > 0 ? start - 4 : 0;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			if (SmileyManager.getInstance().appendSmileys(text, builder, begin, end) > 0) {
				contentEdit.setText(builder);
				contentEdit.setSelection(start + count);
			}
		}
	}

	/** 退格, 一次删掉一个表情 */
	final void delete() {
		// Goes through onKeyDown rather than editing the text, so the editor's normal key handling
		// decides what one backspace removes.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
	}

	/** 点了一张已选的图片: 确认后删除 */
	final void onDeleteRun(int position) {
		String title = context.getString(R.string.tip_del_photo);
		// This only asks for confirmation; the deletion itself happens in
		// PostViewDeleteDialogListener, which receives the position.
		CustomDialogs.createCommonDialog(context, title, context.getString(R.string.ok),
				context.getString(R.string.cancel), new PostViewDeleteDialogListener(this, position)).show();
	}

	/** 录好一段语音后: 收起录音按钮, 显示语音栏 */
	final void showVoiceInfo() {
		hideVoiceWrapper();
		if (voiceButton != null) {
			voiceButton.setVisibility(View.GONE);
		}
		voiceInfoLayout.setVisibility(View.VISIBLE);
		deleteMediaView.setVisibility(View.VISIBLE);
	}

	final void hideVoiceWrapper() {
		if (voiceWrapper != null && voiceWrapper.getVisibility() == View.VISIBLE) {
			voiceWrapper.setVisibility(View.GONE);
		}
	}

	/** 结束录音 (松手或到时), 结果经 PostViewRecordListener 回来 */
	final void finishRecording() {
		// Clears the keep-screen-on flag that onLongClick set.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		audioRecorder.finishRecording();
		hideVoiceWrapper();
	}

	private void deleteVoice() {
		if (audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
		// The file is deleted before the fields are reset. If the voice panel is open, the record
		// button comes back so a new clip can be made.
		FileUtils.deleteFile(voicePath);
		voicePath = null;
		voiceLength = 0;
		voiceInfoLayout.setVisibility(View.GONE);
		deleteMediaView.setVisibility(View.GONE);
		if (state == 3) {
			voiceButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_voice:
			switchMode(3);
			break;
		case R.id.rl_voice:
			// Tapping the bar toggles playback of the clip on and off.
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
			} else {
				audioPlayer.play(voicePath, false, hornIcon);
			}
			break;
		case R.id.iv_delete_media:
			deleteVoice();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// 长按开始录音, 录音时屏幕常亮
		voicePath = MediaFiles.newPttFilePath();
		if (voicePath == null) {
			return false;
		}
		if (voiceWrapper != null) {
			voiceWrapper.setVisibility(View.VISIBLE);
		}
		audioRecorder.setCallback(recordListener);
		audioRecorder.startRecording(voicePath);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		voiceButton.setText(R.string.media_record_up_over);
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 手指移到按钮上方, 松开即取消
			if (audioRecorder.isRecording()) {
				// A negative Y, in the button's own coordinates, means the finger is above the
				// button's top edge.
				if (event.getY() < 0) {
					voiceButton.setText("手指松开取消录音");
				} else {
					voiceButton.setText(R.string.media_record_up_over);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (audioRecorder.isRecording()) {
				// A system cancel or a release above the button discards the clip, and a release
				// on the button keeps it. Either way the button text returns to press-to-talk,
				// even if no recording was running.
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					audioRecorder.cancelRecording();
					hideVoiceWrapper();
				} else {
					finishRecording();
				}
			}
			voiceButton.setText(R.string.media_record_press_to_talk);
			break;
		default:
			break;
		}
		// Returning false lets the button's normal handling continue, which the long-click
		// detection depends on.
		return false;
	}
}
