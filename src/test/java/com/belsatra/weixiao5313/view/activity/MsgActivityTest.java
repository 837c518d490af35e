/*
 * Robolectric tests that drive the one-to-one chat screen against the stub server: text with a
 * face icon, recorded voice, a gallery photo, a failed then resent message, group sending from the
 * contacts menu, and the long-press copy and delete menu. Each test creates users, logs in as the
 * sender, opens the chat with `openChat`, and waits with `AppTestSupport.waitFor` for the
 * background send. It then logs in as the peer, opens the reverse chat and calls `pushArrives` to
 * fetch what the server holds. `ChatActions.waitingFor` counts the messages still queued for a
 * user, which shows both delivery and pickup.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.logIn;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.model.bean.ChatMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ChatActions;
import stubserver.SchoolData;
import stubserver.SocialActions;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class MsgActivityTest {
    /**
     * Bumped before each use in a file name, so pictures made by different tests in the same run
     * get distinct paths on the shared SD card.
     */
    private static int seq;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * The three extras name the peer, and the avatar URL is built from the peer's uid. `setup()`
     * runs the activity through create, start and resume, so views and adapter exist on return.
     */
    static MsgActivity openChat(SchoolData.User peer) {
        return Robolectric.buildActivity(MsgActivity.class, new Intent()
                .putExtra("extra_user_id", peer.uid)
                .putExtra("extra_user_name", peer.profile.get("name").getAsString())
                .putExtra("extra_user_avatar", AvatarLoader.getAvatarUrl(peer.uid, 0))).setup().get();
    }

    /**
     * Returns whatever the adapter reports as its last message, or null before anything is loaded,
     * which is why several waits test for null first.
     */
    static ChatMessage last(MsgActivity activity) {
        return activity.msgAdapter.getLastMessage();
    }

    /** What the app does on the push {"method":"InstanceMessage","uid":me}. */
    static void pushArrives(long uid) throws Exception {
        // Passing the peer's own uid makes the app fetch the messages the server queued for the
        // logged-in user.
        ImageDownloader.getInstance().handleMessage(new JSONObject().put("method", "InstanceMessage").put("uid", uid));
    }

    @Test
    public void textIsSentStoredAndReachesThePeersOpenChat() throws Exception {
        SchoolData.User li = user("李雷");
        SchoolData.User han = user("韩梅梅");
        logIn(li);
        final MsgActivity chat = openChat(han);
        EditText input = (EditText) chat.findViewById(R.id.et_msg);

        // With an empty input the send button adds nothing, so the adapter stays at zero rows.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, chat.msgAdapter.getCount());
        input.setText("你好");
        // Puts the cursor after the two typed characters, so the face code is inserted at the end
        // and the expected text is "你好[f000]".
        input.setSelection(2);
        chat.findViewById(R.id.btn_face).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.faceview).getVisibility());
        chat.findViewById(R.id.f000).performClick();
        assertEquals("你好[f000]", input.getText().toString());
        // The inserted code is shown as a picture, so exactly one ImageSpan covers the text.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        chat.findViewById(R.id.btn_send).performClick();
        // Sending runs in the background, so the test polls until the last message reaches status
        // 2 before checking its content.
        assertTrue(AppTestSupport.waitFor(() -> last(chat) != null && last(chat).status == 2));
        assertEquals("你好[f000]", last(chat).content);
        assertTrue(row(chat, last(chat)).findViewById(R.id.tv_msg).getBackground() != null);
        assertEquals("", input.getText().toString());
        // Exactly one message now waits on the server for the peer; after the peer's chat takes
        // it, the count drops to 0.
        assertEquals(1, ChatActions.waitingFor(han.uid));

        // stored: the chat opened again shows it under a date title
        chat.finish();
        // Reopening after `finish` loads the conversation from local storage rather than from the
        // adapter of the closed activity.
        final MsgActivity again = openChat(han);
        assertTrue(AppTestSupport.waitFor(() -> again.msgAdapter.getCount() == 2));
        assertEquals(-1, ((ChatMessage) again.msgAdapter.getItem(0)).type);

        logIn(han);
        final MsgActivity peer = openChat(li);
        pushArrives(han.uid);
        assertTrue(AppTestSupport.waitFor(() -> last(peer) != null));
        assertEquals("你好[f000]", last(peer).content);
        assertEquals(li.uid, last(peer).uid);
        assertEquals(0, ChatActions.waitingFor(han.uid));
    }

    /** Runs the main looper for ms of real time (the recorder's timer and threads run on the clock). */
    static void runFor(long ms) throws Exception {
        // Uses the wall clock rather than Robolectric's scheduler, because the recorder's timer
        // and threads keep real time. Each pass drains the main looper and then sleeps 10 ms, so
        // posted UI updates run while real time passes.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static byte[] get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The whole response body is read into memory, and the stream is closed in `finally`
            // even when reading fails.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    static View row(MsgActivity activity, ChatMessage msg) {
        // Fails unless `msg` is the last adapter item, then builds a fresh row view for that
        // position so its child views can be checked or clicked.
        int position = activity.msgAdapter.getCount() - 1;
        assertEquals(msg, activity.msgAdapter.getItem(position));
        return activity.msgAdapter.getView(position, null, activity.msgList);
    }

    @Test
    public void voiceIsRecordedSentAndPlayedBackAfterDownload() throws Exception {
        // the microphone: 8 kHz 16-bit samples in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // At 8 kHz with 2 bytes per sample the microphone yields 16 bytes per
                    // millisecond, so a read of 1600 bytes sleeps 100 ms before reporting all
                    // bytes filled.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupted read reports no bytes, which lets the recording thread stop
                    // without an exception.
                    return 0;
                }
                return size;
            }
        });
        // Every media source reports a 1500 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Collects the shadow of every MediaPlayer the app creates, so the test can later find the
        // one that started and end its clip.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SchoolData.User li = user("李雷");
        SchoolData.User han = user("韩梅梅");
        logIn(li);
        final MsgActivity chat = openChat(han);

        chat.findViewById(R.id.btn_voice).performClick();
        Button talk = (Button) chat.findViewById(R.id.btn_press_to_talk);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // slid up and released: cancelled
        talk.performLongClick();
        // Moving the finger to a negative y, above the button, switches the hint to "release to
        // cancel" before the finger is lifted.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -5, 0));
        assertEquals("手指松开取消录音", talk.getText().toString());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -5, 0));
        // Drains the main looper so the cancel handling runs before the checks: no voice file is
        // kept and the playback bar stays hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.voicePath == null);
        assertEquals(View.GONE, chat.findViewById(R.id.fl_play_voice).getVisibility());
        // the picture button that leaves voice mode shows its word
        ArrayList<View> keyboardWord = new ArrayList<View>();
        chat.getWindow().getDecorView().findViewsWithText(keyboardWord, "键盘", View.FIND_VIEWS_WITH_TEXT);
        // A width above zero shows the word "键盘" is laid out and visible, not just present in the
        // view tree.
        assertTrue(keyboardWord.get(0).getWidth() > 0);

        talk.performLongClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.inc_media_layout).getVisibility());
        // Keeps recording for 800 ms of real time, during which the source above feeds the
        // recorder at the 8 kHz rate.
        runFor(800);
        assertEquals("59\"", text(chat, R.id.time_text));
        // Lifting at a positive y, inside the button, ends the recording normally instead of
        // cancelling it.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.findViewById(R.id.inc_media_layout).getVisibility());
        assertEquals("2″", chat.pttLengthText.getText().toString());
        byte[] recorded = Files.readAllBytes(Paths.get(chat.voicePath));
        // The first six bytes must be the AMR file header.
        assertEquals("#!AMR\n", new String(recorded, 0, 6, "US-ASCII"));
        // The file must be longer than the 6-byte header plus ten blocks of 13 bytes, i.e. more
        // than 136 bytes, so it holds real recorded audio.
        assertTrue(recorded.length > 6 + 10 * 13);

        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> last(chat).status == 2));
        assertEquals(2, last(chat).type);
        // The uploaded file at the message URL must match the local recording byte for byte.
        assertTrue(Arrays.equals(recorded, get(last(chat).url)));

        logIn(han);
        final MsgActivity peer = openChat(li);
        pushArrives(han.uid);
        assertTrue(AppTestSupport.waitFor(() -> last(peer) != null));
        final ChatMessage voice = last(peer);
        assertEquals(2, voice.type);
        SensorManager sensors = (SensorManager) peer.getSystemService(Context.SENSOR_SERVICE);
        // A proximity sensor with a maximum range of 5 is registered before playback, so the app
        // can listen to it when a voice clip starts.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensors).addSensor(proximity);
        // Clicking the bubble makes the app download the clip and then start a player; the wait
        // checks for any collected player in the STARTED state.
        row(peer, voice).findViewById(R.id.ll_msg_body).performClick();
        assertTrue(AppTestSupport.waitFor(() -> players.stream()
                .anyMatch(player -> player.getState() == ShadowMediaPlayer.State.STARTED)));
        // The downloaded copy at the message's local path must equal the sender's recording.
        assertTrue(Arrays.equals(recorded, Files.readAllBytes(Paths.get(voice.localPath))));
        // held to the ear: the earpiece plays it, and the loudspeaker is back once the clip ends
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0}).build());
        AudioManager audio = (AudioManager) peer.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        // Firing the completion listener of every started player simulates the clip ending, after
        // which the mode must be back to normal.
        players.stream().filter(player -> player.getState() == ShadowMediaPlayer.State.STARTED)
                .forEach(ShadowMediaPlayer::invokeCompletionListener);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void failedSendShowsAsFailedAndResends() throws Exception {
        SchoolData.User li = user("李雷");
        SchoolData.User han = user("韩梅梅");
        logIn(li);
        final MsgActivity chat = openChat(han);
        // the peer's account is gone for a moment: the server refuses the message
        server.data().users.remove(han.uid);
        ((EditText) chat.findViewById(R.id.et_msg)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The failed send ends at status 3 with a toast, and the row shows the failed-send icon
        // that acts as the resend button.
        assertTrue(AppTestSupport.waitFor(() -> last(chat).status == 3));
        assertEquals("发送失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
        View failed = row(chat, last(chat)).findViewById(R.id.iv_send_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // The peer is restored before the resend, so the second attempt succeeds.
        server.data().users.put(han.uid, han);
        failed.performClick();
        assertTrue(AppTestSupport.waitFor(() -> last(chat).status == 2));
        // After the resend the adapter still has two items and the server holds exactly one
        // message for the peer.
        assertEquals(2, chat.msgAdapter.getCount());
        assertEquals(1, ChatActions.waitingFor(han.uid));
    }

    /** A mounted SD card with room, and a picture on it. */
    static File pictureOnSdCard(String name, int width, int height) throws Exception {
        // Marks external storage as mounted and registers 100000 blocks with 50000 free and
        // available. The app finds a usable SD card only with both in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
        File picture = new File(sd, name);
        // Creates subfolders in `name`, such as `Pictures/`, before the file is written.
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        // The picture is a solid red PNG of the given size, so a decoded copy can be checked
        // later.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return picture;
    }

    @Test
    public void photoFromGalleryIsSentThenViewedAndSavedByThePeer() throws Exception {
        // `seq` makes the file name unique, so a picture left by an earlier test in the run is not
        // reused.
        File picture = pictureOnSdCard("Pictures/red" + ++seq + ".png", 40, 30);
        SchoolData.User li = user("李雷");
        SchoolData.User han = user("韩梅梅");
        logIn(li);
        final MsgActivity chat = openChat(han);
        chat.findViewById(R.id.btn_image).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_msg_take_lib).getVisibility());
        chat.findViewById(R.id.btn_msg_take_lib).performClick();
        ShadowActivity.IntentForResult take = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), take.intent.getComponent().getClassName());
        // Opening the gallery starts the photo-taking screen for a result with take_type 1; in
        // this test that screen then opens a chooser.
        assertEquals(1, take.intent.getIntExtra("take_type", -1));

        // Robolectric does not chain the two activities, so the taker is built from the captured
        // intent and handed the picked file by hand.
        TakePhotoActivity taker = Robolectric.buildActivity(TakePhotoActivity.class, take.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(taker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(taker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(((android.widget.ImageView) taker.findViewById(R.id.iv_photos_result)).getDrawable() != null);
        taker.findViewById(R.id.btn_bottom_left).performClick();
        assertTrue(taker.isFinishing());
        // Passes the taker's result code and intent back to the chat, which then starts the send.
        shadowOf(chat).receiveResult(take.intent, shadowOf(taker).getResultCode(), shadowOf(taker).getResultIntent());
        assertTrue(AppTestSupport.waitFor(() -> last(chat) != null && last(chat).status == 2));
        assertEquals(1, last(chat).type);
        byte[] sent = get(last(chat).imageUrl);
        // The uploaded image must decode as a bitmap, so the server received a complete picture.
        assertTrue(BitmapFactory.decodeByteArray(sent, 0, sent.length) != null);

        logIn(han);
        final MsgActivity peer = openChat(li);
        pushArrives(han.uid);
        assertTrue(AppTestSupport.waitFor(() -> last(peer) != null));
        // On the peer's side, clicking the image bubble starts the gesture image viewer with an
        // intent, and the test builds that viewer itself.
        row(peer, last(peer)).findViewById(R.id.ll_msg_body).performClick();
        Intent view = shadowOf(peer).getNextStartedActivity();
        assertEquals(MsgGestureImageActivity.class.getName(), view.getComponent().getClassName());
        final MsgGestureImageActivity viewer = Robolectric.buildActivity(MsgGestureImageActivity.class, view).setup().get();
        // Polls until the picture is shown, since the viewer downloads it in the background; after
        // that the loading layout is hidden.
        assertTrue(AppTestSupport.waitFor(() -> viewer.imageView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, viewer.loadingLayout.getVisibility());
        viewer.findViewById(R.id.sub_title_bar_ll_right).performClick();
        String dcim = Environment.getExternalStorageDirectory() + "/DCIM";
        assertEquals("图片已保存到" + dcim, ShadowToast.getTextOfLatestToast());
        // The file saved in DCIM carries the name of the peer's local copy and must equal the
        // uploaded bytes.
        assertTrue(Arrays.equals(sent, Files.readAllBytes(Paths.get(dcim, new File(last(peer).localPath).getName()))));
        // saved again: a file of that name is there, the user is asked whether to overwrite
        viewer.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupSendFromContactsMenuReachesTheCheckedFriendsOnly() throws Exception {
        SchoolData.User li = user("李雷");
        SchoolData.User han = user("韩梅梅");
        SchoolData.User wang = user("王五");
        SocialActions.makeFriends(li.uid, han.uid);
        SocialActions.makeFriends(li.uid, wang.uid);
        logIn(li);
        // The contacts screen is opened with a title extra. Its top-right button opens a popup
        // menu whose group-send entry starts MultiMsgActivity.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
                new Intent().putExtra("title", "通讯录")).setup().get();
        contacts.findViewById(R.id.sub_title_bar_ll_right).performClick();
        contacts.popupWindow.getContentView().findViewById(R.id.ll_group_send).performClick();
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MultiMsgActivity.class.getName(), intent.getComponent().getClassName());

        final MultiMsgActivity multi = Robolectric.buildActivity(MultiMsgActivity.class, intent).setup().get();
        // Waits until the friend list has loaded three rows for the two friends made above.
        assertTrue(AppTestSupport.waitFor(() -> multi.adapter.getCount() == 3));
        // nobody checked: the OK button opens nothing
        multi.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(multi.sendDialog == null);
        // Row 1 is the first friend's row; clicking it checks that friend.
        View hanRow = multi.adapter.getView(1, null, (android.view.ViewGroup) multi.findViewById(R.id.list_multi_msg));
        assertEquals("韩梅梅", text(hanRow, R.id.tv_multi_name));
        hanRow.findViewById(R.id.ll_multi_item).performClick();
        multi.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // Drains the main looper so the send dialog is shown and laid out before its views are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = multi.sendDialog.getWindow().getDecorView();
        assertEquals("取消", text(dialog, R.id.tv_left));
        assertEquals("发送", text(dialog, R.id.tv_right));
        assertTrue(dialog.findViewById(R.id.tv_right).getWidth() > 0);
        // The message box must end above the buttons, so the two don't overlap in the laid-out
        // dialog.
        assertTrue(dialog.findViewById(R.id.edit_multi_msg).getBottom() <= dialog.findViewById(R.id.btn_left).getTop());
        ((EditText) multi.sendDialog.findViewById(R.id.edit_multi_msg)).setText("明天开会");
        multi.sendDialog.findViewById(R.id.btn_right).performClick();
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(multi.isFinishing());
        // Only the checked friend gets a message on the server; the unchecked one gets none.
        assertTrue(AppTestSupport.waitFor(() -> ChatActions.waitingFor(han.uid) == 1));
        assertEquals(0, ChatActions.waitingFor(wang.uid));
    }

    @Test
    public void longPressOnABubbleCopiesOrDeletesIt() throws Exception {
        SchoolData.User li = user("李雷");
        SchoolData.User han = user("韩梅梅");
        logIn(li);
        final MsgActivity chat = openChat(han);
        ((EditText) chat.findViewById(R.id.et_msg)).setText("复制我");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> last(chat).status == 2));

        View body = row(chat, last(chat)).findViewById(R.id.ll_msg_body);
        assertTrue(body.findViewById(R.id.tv_msg) != null);
        // A long press on the bubble opens a popup with copy and delete entries; the test takes
        // the latest popup from the application shadow.
        body.performLongClick();
        android.widget.PopupWindow menu = shadowOf(chat.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_msg_pop_copy).performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied clip holds the plain message text.
        assertEquals("复制我", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(chat, last(chat)).findViewById(R.id.ll_msg_body).performLongClick();
        // The delete click goes through the popup obtained on the first long press. It must close
        // the popup and empty both the adapter and the messages `MsgManager` keeps for the peer.
        menu.getContentView().findViewById(R.id.tv_msg_pop_del).performClick();
        assertTrue(!menu.isShowing());
        assertEquals(0, chat.msgAdapter.getCount());
        assertTrue(com.belsatra.weixiao5313.controller.chat.MsgManager.getInstance().getMessages(han.uid).isEmpty());
    }
}
