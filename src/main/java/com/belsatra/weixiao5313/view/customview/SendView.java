/*
 * A composite reply bar that switches between typed text and hold-to-talk voice input. It also
 * shows an emoji panel and an extra-actions panel, attaches one picked image, and hands the
 * finished reply to NetWorkService as an intent. init must run after inflation and before the
 * other methods, because it looks up the edit box, target label, picture and voice views, creates
 * the recorder and player, and wires the listeners. setVoiceWapper must supply the recording
 * overlay before a long press starts recording. The picture path, voice path and reply-target tag
 * are shared state: sendReply reads them and resetReply clears them.
 */
package com.belsatra.weixiao5313.view.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.controller.media.PttIndicator;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.media.PttRecorder;
import com.belsatra.weixiao5313.controller.media.RecordCallback;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.ByteBitmapDecoder;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCacheHolder;
import com.belsatra.weixiao5313.model.bean.ReplyInfo;
import com.belsatra.weixiao5313.model.entity.ReplyItem;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.ImageFolderActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 发消息的UI组合
 */
public class SendView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

    /**
     * Request code passed to the album picker. loadPickedImage does nothing for any other code.
     */
    private final int REQUEST_IMAGE = 205;

    Context context;

    Activity activity;

    EditText replyEdit;

    TextView replyTarget;

    ScrollLayoutFace faceScroll;

    ImageView picView;
    ImageView picDeleteView;
    /**
     * Path of the saved picked image. Empty or null means no picture, which decides whether the
     * send button and the add-picture icon are shown.
     */
    String picPath;
    String classId;
    /**
     * Set when a long press starts recording. deleteVoice and clearVoice set it to null and
     * resetReply sets it to empty; sendReply treats both as "no voice".
     */
    String voicePath;
    PttPlayer audioPlayer;
    Handler handler;
    TextView pttLengthText;

    PttRecorder audioRecorder;

    private PttIndicator playListener;
    ImageView voiceImage;
    TextView timeText;

    private ImageView faceIcon1;
    private ImageView faceIcon2;
    private ImageView faceIcon3;
    private ImageView faceIcon4;
    private ImageView faceIcon5;
    private ImageView hornIcon;

    private RelativeLayout voiceWrapper;

    Button voiceButton;
    LinearLayout voiceLayout;
    ImageView deleteMediaView;

    /**
     * Each helper listener is constructed with this view.
     */
    private OnTouchListener replyTouchListener = new ReplyTouchListener(this);

    private OnClickListener toolbarClickListener = new ToolbarClickListener(this);

    OnClickListener faceClickListener = new FaceClickListener(this);

    private TextWatcher replyTextWatcher = new ReplyTextWatcher(this);

    GridView faceGrid;

    Dialog progressDialog;

    /**
     * Sent as the tid extra and used to build the path of each recording file.
     */
    int taskId;

    /**
     * Bitmap of the last picked image. It is kept until savePendingImage writes it to the cache
     * and clears it.
     */
    private Bitmap pictureBitmap;

    /**
     * 回复类型 0-班级回复 1-普通回复 2-任务回复
     */
    int replyType;

    private final int STATE_IDLE = 110;
    private final int STATE_RECORDING = 111;
    private final int STATE_PLAYING = 112;

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint("NewApi")
    public SendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Clears the recording path; the return value is always null.
     */
    String resetVoicePath() {
        voicePath = null;
        return null;
    }

    void onFacePageSelected(int page) {
        selectFacePage(page);
    }

    /**
     * 新增文字时解析其附近的表情
     */
    void onReplyTextChanged(CharSequence text, int start, int before, int count) {
        // Only pure insertions are scanned, with the window widened by four characters on each
        // side so smiley text next to the insertion is matched too. Example: inserting 2 chars at
        // 10 in a 20-char text scans 6..16; inserting at 2 clamps the start to 0. When
        // appendSmileys reports a match, the builder replaces the text and the cursor goes back to
        // just after the insertion.
        if (before == 0 && count > 0) {
            int end = start + count + 4 > text.length() ? text.length() : start + count + 4;
            int begin = start - 4 > 0 ? start - 4 : 0;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (SmileyManager.getInstance().appendSmileys(text, builder, begin, end) > 0) {
                replyEdit.setText(builder);
                replyEdit.setSelection(start + count);
            }
        }
    }

    /**
     * 设置5个小点点的选中状态图标
     *
     * @param isIconOne 第一个小点点被选中
     * @param isIconTwo 第二个小点点被选中
     * @param isIconThree 第三个小点点被选中
     * @param isIconFour 第四个小点点被选中
     * @param isIconFive 第五个小点点被选中
     */
    private void setFaceIconStates(boolean isIconOne, boolean isIconTwo, boolean isIconThree, boolean isIconFour,
            boolean isIconFive) {

        faceIcon1.setBackgroundResource(isIconOne ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        faceIcon2.setBackgroundResource(isIconTwo ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        faceIcon3.setBackgroundResource(isIconThree ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        faceIcon4.setBackgroundResource(isIconFour ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        faceIcon5.setBackgroundResource(isIconFive ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
    }

    private void selectFacePage(int index) {

        // The dot views are looked up again on every page change rather than cached.
        faceIcon1 = (ImageView) findViewById(R.id.face_iamge_button1);
        faceIcon2 = (ImageView) findViewById(R.id.face_iamge_button2);
        faceIcon3 = (ImageView) findViewById(R.id.face_iamge_button3);
        faceIcon4 = (ImageView) findViewById(R.id.face_iamge_button4);
        faceIcon5 = (ImageView) findViewById(R.id.face_iamge_button5);

        // Indexes outside 0..4 leave all dots unchanged; toggleFacePanel creates exactly five
        // pages.
        switch (index) {
        case 0:
            setFaceIconStates(true, false, false, false, false);
            break;
        case 1:
            setFaceIconStates(false, true, false, false, false);
            break;
        case 2:
            setFaceIconStates(false, false, true, false, false);
            break;
        case 3:
            setFaceIconStates(false, false, false, true, false);
            break;
        case 4:
            setFaceIconStates(false, false, false, false, true);
            break;
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    private static void hideKeyboard(Activity activity) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        // Nothing happens when the input method is not active.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 切换键盘
     *
     * @param activity
     */
    static void toggleKeyboard(Activity activity) {
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null && inputMgr.isActive()) {
            // toggleSoftInput hides the keyboard if it is shown and shows it if it is hidden. That
            // is why closing a panel below calls it to bring the keyboard back.
            inputMgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    /**
     * 显示或隐藏表情面板
     */
    void toggleFacePanel() {
        // Closing the panel brings the keyboard back. Opening it hides the keyboard first and
        // focuses the edit box, so the chosen faces land there.
        if (findViewById(R.id.faceview).getVisibility() == View.VISIBLE) {
            hideFacePanel();
            toggleKeyboard(activity);
        } else {
            hideKeyboard(activity);
            findViewById(R.id.faceview).setVisibility(View.VISIBLE);
            replyEdit.setFocusable(true);
            replyEdit.setFocusableInTouchMode(true);
            replyEdit.requestFocus();
            // The pages are built only on the first open. faceScroll stays set afterwards, so
            // later opens just make the panel visible.
            if (faceScroll == null) {
                faceScroll = (ScrollLayoutFace) findViewById(R.id.scr);
                faceScroll.setPageCount(5);
                if (faceGrid != null) {
                    faceScroll.removeAllViews();
                }
                // Five empty grids become the five pages. The face icons are then found by id
                // anywhere in this view, and only ImageViews get the click listener.
                for (int i = 0; i < 5; i++) {
                    faceGrid = new GridView(context);
                    faceGrid.setHorizontalSpacing(8);
                    faceGrid.setVerticalSpacing(8);
                    faceScroll.addView(faceGrid);
                }
                selectFacePage(0);
                faceScroll.setPageListener(new SendViewFacePageListener(this));
                for (int i = 0; i < SmileyManager.smileyIds.length; i++) {
                    View faceView = findViewById(SmileyManager.smileyIds[i]);
                    if (faceView != null && faceView instanceof ImageView) {
                        faceView.setOnClickListener(faceClickListener);
                    }
                }
            }
        }
    }

    /**
     * 打开相册选择图片
     */
    void openImagePicker() {
        // Resets the shared album selection to single-image mode with nothing chosen before the
        // picker opens. loadPickedImage later reads only index 0 of this selection.
        AlbumCacheHolder.singleMode = true;
        AlbumCacheHolder.selectedImages.clear();
        AlbumCacheHolder.count = 0;
        Intent intent = new Intent("data.broadcast.action");
        activity.sendBroadcast(intent);
        Intent pickIntent = new Intent(activity, ImageFolderActivity.class);
        activity.startActivityForResult(pickIntent, REQUEST_IMAGE);
    }

    /**
     * 切换到语音输入
     */
    void showVoiceInput() {
        voiceButton.setText(R.string.media_record_press_to_talk);
        voiceButton.setVisibility(View.VISIBLE);
        replyEdit.setVisibility(View.GONE);
        findViewById(R.id.ll_voice).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_send).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_keyboard).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_mic).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_face).setVisibility(View.GONE);
        findViewById(R.id.btn_add).setVisibility(View.GONE);
        // Voice mode hides the face and add buttons and shows the keyboard button in place of the
        // mic.
        hideKeyboard(activity);
    }

    /**
     * Undoes showVoiceInput but does not show the keyboard. Send stays hidden until
     * updateButtonVisibility runs, even if text is already typed.
     */
    final void showTextInput() {
        voiceButton.setVisibility(View.GONE);
        replyEdit.setVisibility(View.VISIBLE);
        replyEdit.setFocusable(true);
        replyEdit.setFocusableInTouchMode(true);
        replyEdit.requestFocus();
        findViewById(R.id.ll_voice).setVisibility(View.GONE);
        findViewById(R.id.btn_mic).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_send).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_keyboard).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
    }

    /**
     * 通过NetWorkService发送回复
     */
    void sendReply() {
        // Sending needs typed text or a recording; with neither, only a tip is shown.
        String reply = replyEdit.getText().toString();
        if (StringUtils.isEmpty(reply) && StringUtils.isEmpty(voicePath)) {
            ToastUtils.show(context.getString(R.string.tip_please_input_reply));
        } else {
            progressDialog.show();
            String pid = "";
            // The target id is sent only while the target label is visible; otherwise pid stays
            // empty.
            if (replyTarget.getVisibility() == View.VISIBLE) {
                pid = (String) replyTarget.getTag();
            }
            Intent intent = new Intent(context, NetWorkService.class);
            // replyType picks the service action: 0 class, 1 ordinary, 2 task. Any other value
            // leaves the intent without an action.
            if (replyType == 0) {
                intent.setAction("Action_Send_Class_Reply");
            } else if (replyType == 1) {
                intent.setAction("Action_Send_Reply");
            } else if (replyType == 2) {
                intent.setAction("Action_Send_Task_Reply");
            }
            intent.putExtra("reply", reply);
            intent.putExtra("tid", taskId);
            intent.putExtra("cid", classId);
            intent.putExtra("picPath", picPath);
            intent.putExtra("pid", pid);
            intent.putExtra("ptt", voicePath);
            context.startService(intent);
        }
    }

    final void hideFacePanel() {
        findViewById(R.id.faceview).setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏附加功能面板
     */
    void toggleIconPanel() {
        // Opening the icon panel closes the face panel and returns to text input, so only one
        // panel is open at a time.
        hideKeyboard(activity);
        if (findViewById(R.id.ll_icons).getVisibility() == View.VISIBLE) {
            hideIconPanel();
            toggleKeyboard(activity);
        } else {
            findViewById(R.id.ll_icons).setVisibility(View.VISIBLE);
            hideFacePanel();
            showTextInput();
        }
    }

    final void hideIconPanel() {
        findViewById(R.id.ll_icons).setVisibility(View.GONE);
        replyEdit.setFocusable(true);
        replyEdit.setFocusableInTouchMode(true);
        replyEdit.requestFocus();

    }

    /**
     * Focuses whichever picture control is on screen: the add button when there is no picture,
     * otherwise the thumbnail.
     */
    void focusPicture() {
        if (StringUtils.isEmpty(picPath)) {
            findViewById(R.id.iv_pic_add).setFocusable(true);
            findViewById(R.id.iv_pic_add).setFocusableInTouchMode(true);
            findViewById(R.id.iv_pic_add).requestFocus();
        } else {
            picView.setFocusable(true);
            picView.setFocusableInTouchMode(true);
            picView.requestFocus();
        }
    }

    final void updateButtonVisibility() {
        // Send replaces the mic whenever there is text or a picture. Example: empty text with a
        // picture still shows send.
        if (replyEdit.length() != 0 || !StringUtils.isEmpty(picPath)) {
            findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_mic).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_keyboard).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.btn_mic).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_send).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_keyboard).setVisibility(View.INVISIBLE);
        }

        // The "has picture" marker and the add-picture icon are always opposite.
        if (StringUtils.isEmpty(picPath)) {
            findViewById(R.id.iv_have_pic).setVisibility(View.GONE);
            findViewById(R.id.iv_pic_add).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_have_pic).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_pic_add).setVisibility(View.GONE);
        }

    }

    /**
     * 模拟删除键
     */
    void deleteLastChar() {
        // A synthetic delete key-down makes the edit box erase just as the keyboard's delete key
        // would.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        replyEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    final void hideVoiceWrapper() {
        if (voiceWrapper != null && voiceWrapper.getVisibility() == VISIBLE) {
            voiceWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm is the left button and cancel the right. SendViewDialogListener receives the choice.
     */
    void showDeletePictureDialog() {
        String title = context.getString(R.string.tip_del_photo);
        String leftTxt = context.getString(R.string.ok);
        String rightTxt = context.getString(R.string.cancel);
        CustomDialogs.createCommonDialog(context, title, leftTxt, rightTxt, new SendViewDialogListener(this)).show();
    }

    /**
     * The overlay is hidden and the file deleted before the path is dropped.
     */
    void deleteVoice() {
        hideVoiceWrapper();
        FileUtils.delete(voicePath);
        voicePath = null;
    }

    /**
     * 清空回复的目标
     */
    public final void clearReply() {

        // 清空目标选择
        replyTarget.setVisibility(View.GONE);
        // The tag goes back to empty, the same value sendReply sends when no target is shown.
        replyTarget.setTag("");
        replyTarget.setText("");

        replyEdit.setFocusable(true);
        replyEdit.setFocusableInTouchMode(true);
        replyEdit.requestFocus();

        toggleKeyboard(activity);
        updateButtonVisibility();
    }

    public final void loadPickedImage(int requestCode) {
        switch (requestCode) {
        case REQUEST_IMAGE:
            try {
                // If nothing was picked, the earlier pictureBitmap is reused. If that is null, a
                // failure below is caught by the outer catch and picPath is not set.
                if (AlbumCacheHolder.selectedImages.size() > 0) {
                    pictureBitmap = AlbumCacheHolder.selectedImages.get(0).getBitmap();
                }
                Bitmap tmpBmp = pictureBitmap;
                String path = "";
                // The full image is written with a fixed file name, so each pick overwrites the
                // previous file. Without external storage the path is just the file name.
                File file = Environment.getExternalStorageDirectory();
                if (file != null) {
                    path = file.getAbsolutePath() + "/belsatra/data/";
                }

                String filename = "send_reply.et";
                BitmapProcessor.saveBitmap(tmpBmp, path, filename);
                String savedPath = path + filename;

                // A PNG copy at full quality is decoded into the bitmap shown in picView; the
                // saved file keeps the full image.
                ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                pictureBitmap.compress(Bitmap.CompressFormat.PNG, 100, bOut);
                byte[] buffer = bOut.toByteArray();
                try {
                    bOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tmpBmp = ByteBitmapDecoder.decodeBitmap(buffer, 200);
                picPath = savedPath;
                picView.setImageBitmap(tmpBmp);
                picView.setVisibility(View.VISIBLE);
                picDeleteView.setVisibility(View.VISIBLE);
                updateButtonVisibility();
            } catch (Exception e) {
                LogUtils.debug("Exception", e.toString());
            }
            break;
        }
    }


    /**
     * Must run before any other method that touches views, since the edit box, target label, voice
     * views, recorder and player are looked up or created here.
     */
    public final void init(Activity activity, String classId, int taskId, Dialog progressDialog, int replyType) {
        this.replyType = replyType;
        this.classId = classId;
        this.progressDialog = progressDialog;
        this.taskId = taskId;
        this.activity = activity;
        replyEdit = (EditText) findViewById(R.id.et_reply);

        // 监听text注册事件
        replyEdit.addTextChangedListener(replyTextWatcher);
        replyEdit.setOnTouchListener(replyTouchListener);

        findViewById(R.id.btn_mic).setOnClickListener(toolbarClickListener);
        findViewById(R.id.btn_face).setOnClickListener(toolbarClickListener);
        findViewById(R.id.btn_keyboard).setOnClickListener(toolbarClickListener);
        replyTarget = (TextView) findViewById(R.id.tv_reply);
        findViewById(R.id.btn_add).setOnClickListener(toolbarClickListener);

        // 回复按钮
        findViewById(R.id.btn_send).setOnClickListener(toolbarClickListener);

        findViewById(R.id.tv_face).setOnClickListener(toolbarClickListener);

        findViewById(R.id.iv_pic_add).setOnClickListener(toolbarClickListener);

        findViewById(R.id.tv_voice).setOnClickListener(toolbarClickListener);

        updateButtonVisibility();

        // The picture views are looked up and wired only on the first call.
        if (picView == null) {
            picView = (ImageView) findViewById(R.id.iv_pic);
            picDeleteView = (ImageView) findViewById(R.id.iv_del);
            picView.setOnClickListener(new SendViewClickListener(this));
        }

        //注册handler
        this.handler = new SendViewMicHandler(this);

        // 播放 录制动画图
        this.hornIcon = (ImageView) findViewById(R.id.icon_recive_horn_nor);

        // This view itself handles clicks on the delete-recording icon and the playback row (see
        // onClick).
        this.deleteMediaView = (ImageView) findViewById(R.id.iv_delete_media);
        this.deleteMediaView.setOnClickListener(this);

        this.pttLengthText = (TextView) findViewById(R.id.tv_ptt_length);

        this.voiceLayout = (LinearLayout) findViewById(R.id.rl_voice);
        this.voiceLayout.setOnClickListener(this);

        //注册语音相关
        this.voiceButton = (Button) findViewById(R.id.btn_media_voice);
        this.voiceButton.setOnTouchListener(this);
        this.voiceButton.setOnLongClickListener(this);
        // A new recorder and player are created on every call to init.
        this.audioRecorder = new PttRecorder();
        this.audioPlayer = new PttPlayer();

        this.playListener = new PttIndicator();
    }

    /**
     * 设置答复目标
     */
    public final void setReplyTarget(ReplyItem item) {

        // 不能回复给自己
        if (UserSession.getInstance().getUserId() == item.uid) {
            // A reply to one's own item is refused before any state changes.
            ToastUtils.show(context.getString(R.string.tip_cant_reply_yourself));
            return;
        }

        // 设置答复目标
        String prompt = context.getString(R.string.reply) + " " + item.username + ":";
        // The pid is kept as a string tag, which sendReply sends as the parent id; the prompt is
        // the reply label, the username and a colon.
        replyTarget.setText(prompt);
        replyTarget.setTag("" + item.pid);
        replyTarget.setVisibility(View.VISIBLE);

        replyEdit.setFocusable(true);
        replyEdit.setFocusableInTouchMode(true);
        replyEdit.requestFocus();
        toggleKeyboard(activity);
    }

    /**
     * 设置回复作业的target
     */
    public final void setTaskReplyTarget(ReplyInfo item) {

        // 不能回复给自己
        if (UserSession.getInstance().getUserId() == item.uid) {
            ToastUtils.show(context.getString(R.string.tip_cant_reply_yourself));
            return;
        }

        // 设置答复目标
        String prompt = context.getString(R.string.reply) + " " + item.username + ":";
        // Same steps as setReplyTarget, for a task reply item.
        replyTarget.setText(prompt);
        replyTarget.setTag("" + item.pid);
        replyTarget.setVisibility(View.VISIBLE);

        replyEdit.setFocusable(true);
        replyEdit.setFocusableInTouchMode(true);
        replyEdit.requestFocus();
        toggleKeyboard(activity);
    }

    public final void savePendingImage(String fileName) {
        if (pictureBitmap != null) {
            // The bitmap is written to the image cache under a name built from fileName plus
            // ".et". It is then dropped, so it is saved at most once.
            String filename = StringUtils.toFileName(fileName);
            filename += ".et";
            String path = PlaceholderImageLoader.getCachePath();
            BitmapProcessor.saveBitmap(pictureBitmap, path, filename);
            pictureBitmap = null;
        }
    }


    /**
     * 重置回复控件
     */
    public final void resetReply() {
        // The paths are cleared to empty strings rather than null; both count as absent in
        // sendReply and updateButtonVisibility.
        replyEdit.setText("");
        replyTarget.setVisibility(View.GONE);
        replyTarget.setTag("");
        replyTarget.setText("");
        picPath = "";
        voicePath = "";
        picView.setVisibility(View.GONE);
        picDeleteView.setVisibility(View.GONE);
        findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        updateButtonVisibility();
    }


    public final String getVoicePath() {
        return this.voicePath;
    }

    /**
     * Hides the playback row and its delete icon without deleting the file.
     */
    public final void clearVoice() {
        voicePath = null;
        voiceLayout.setVisibility(View.GONE);
        deleteMediaView.setVisibility(View.GONE);
    }

    public final PttPlayer getAudioPlayer() {
        return this.audioPlayer;
    }

    /**
     * 注册播放监听并让当前可见的控件获取焦点
     */
    public final void restoreFocus() {
        // The play listener is added on every call and releaseMedia removes it, so the two calls
        // go in pairs. Focus goes to the first visible of: face panel, picture thumbnail,
        // add-picture button.
        audioPlayer.addListener(playListener);
        if (findViewById(R.id.faceview) != null && findViewById(R.id.faceview).getVisibility() == View.VISIBLE) {
            findViewById(R.id.faceview).setFocusable(true);
            findViewById(R.id.faceview).setFocusableInTouchMode(true);
            findViewById(R.id.faceview).requestFocus();
        } else if ((picView != null) && picView.getVisibility() == View.VISIBLE) {
            picView.setFocusable(true);
            picView.setFocusableInTouchMode(true);
            picView.requestFocus();
        } else if (findViewById(R.id.iv_pic_add) != null && findViewById(R.id.iv_pic_add).getVisibility() == View.VISIBLE) {
            findViewById(R.id.iv_pic_add).setFocusable(true);
            findViewById(R.id.iv_pic_add).setFocusableInTouchMode(true);
            findViewById(R.id.iv_pic_add).requestFocus();
        }
    }

    public final void releaseMedia() {
        // Stops playback and finishes (not cancels) an active recording, then detaches the play
        // listener and the recorder callback.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (audioRecorder.isRecording()) {
            audioRecorder.finishRecording();
        }
        if (audioPlayer != null) {
            audioPlayer.removeListener(playListener);
        }

        audioRecorder.clearCallback();
    }

    /**
     * 活动中的返回按钮 主要返回的是贴图资源
     *
     * @return boolean 本view未处理返回键时返回true, 否则返回false
     */
    public final boolean handleBackPressed() {

        // Each press closes one layer, in the order face panel, voice mode, icon panel; true is
        // returned only when none was open.
        boolean handle = false;

        if (findViewById(R.id.faceview).getVisibility() == View.VISIBLE) {
            hideFacePanel();
        } else if (findViewById(R.id.ll_voice).getVisibility() == View.VISIBLE) {
            showTextInput();
        } else if (findViewById(R.id.ll_icons).getVisibility() == View.VISIBLE) {
            hideIconPanel();
        } else {
            // 本view不进行处理会把控制权交给别人 这个时候返回true
            handle = true;
        }

        return handle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_voice:
            // Tapping the playback row toggles playback of the current recording, with the horn
            // icon handed to the player.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            } else {
                audioPlayer.play(voicePath, false, hornIcon);
            }
            break;
        // Deletion goes through a confirm dialog whose choice DeleteVoiceListener receives.
        case R.id.iv_delete_media:
            String title = context.getString(R.string.tip_del_amr);

            String leftTxt = context.getString(R.string.ok);
            String rightTxt = context.getString(R.string.cancel);

            Dialog dialog = CustomDialogs.createCommonDialog(context, title, leftTxt, rightTxt, new DeleteVoiceListener(this));
            dialog.show();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
        case R.id.btn_media_voice:
            // 执行长按事件
            voiceWrapper.setVisibility(View.VISIBLE);
            // Needs setVoiceWapper to have run, or voiceWrapper above is null. Each recording gets
            // a new .amr path built from taskId and a millisecond timestamp, and the screen stays
            // on until the touch ends.
            audioRecorder.setCallback(voiceRecordCallback);
            voicePath = MediaFiles.getReplyFilePath(taskId, System.currentTimeMillis() + ".amr");
            audioRecorder.startRecording(voicePath);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            voiceButton.setText(R.string.media_record_up_over);
            LogUtils.debug("owen", "[ start record ]");
            break;
        default:
            break;
        }
        // Returning false leaves the long press unconsumed; the end of the recording is handled in
        // onTouch.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        case R.id.btn_media_voice: {
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger has slid above the button's top edge. Example: y =
                // -30 shows the release-to-cancel text.
                if (event.getY() < 0) {
                    voiceButton.setText("手指松开取消录音");
                } else {
                    voiceButton.setText(R.string.media_record_up_over);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // A system cancel, or a release above the button, discards the recording;
                // otherwise the recording is finished. The keep-screen-on flag is cleared first in
                // both cases.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
                    audioRecorder.cancelRecording();
                } else {
                    audioRecorder.finishRecording();
                }

                audioRecorder.clearCallback();
                hideVoiceWrapper();
                LogUtils.debug("owen", "[ stop record ]");
                voiceButton.setText(R.string.media_record_press_to_talk);
                break;
            }

        } break;
        default:
            break;
        }
        // Returning false keeps the button's own touch handling running, which is what still
        // detects the long press.
        return false;
    }

    /**
     * Handed to audioRecorder on each long press and removed when the touch ends or in
     * releaseMedia.
     */
    private RecordCallback voiceRecordCallback = new SendViewRecordListener(this);

    /**
     * Must be called before the first long press. The overlay has to contain the time text view.
     */
    public void setVoiceWapper(RelativeLayout voiceWrapper, ImageView voiceImage) {
        this.voiceWrapper = voiceWrapper;
        this.voiceImage = voiceImage;
        this.timeText = (TextView) this.voiceWrapper.findViewById(R.id.time_text);
    }

}
