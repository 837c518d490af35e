/*
 * Checks the feedback chat screen: sending a message, getting a push reply, and reloading the
 * history. Opening the screen loads the history on a background thread named "loadMsgThread",
 * which hands its list to the main looper. open therefore waits for that thread to end and then
 * drains the looper. send checks the send button's enabled state around typing, and last and
 * lastRow read the newest adapter entry to follow a message's status as the server accepts or
 * refuses it.
 */
package com.belsatra.weixiao5313.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.model.entity.FeedMessageEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.LoginActions;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    private static FeedbackActivity open() throws Exception {
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(MainApplication.getInstance(), FeedbackActivity.class).putExtra("title", "意见反馈"))
                .setup().get();
        // the history is loaded on the thread "loadMsgThread"; its list then reaches the main looper
        assertTrue(AppTestSupport.waitFor(() -> {
            // Returns false while any live thread still has that name; once none is left, the
            // history load is done.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("loadMsgThread".equals(thread.getName())) {
                    return false;
                }
            }
            return true;
        }));
        // Drains the main looper so the list the thread posted reaches the adapter before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void send(FeedbackActivity activity, String text) {
        EditText input = (EditText) activity.findViewById(R.id.et_msg);
        // The send button stays disabled while the input is empty and enables once text is
        // entered.
        assertFalse(activity.sendButton.isEnabled());
        input.setText(text);
        assertTrue(activity.sendButton.isEnabled());
        activity.sendButton.performClick();
        assertEquals("", input.getText().toString());
    }

    private static FeedMessageEntity last(FeedbackActivity activity) {
        return (FeedMessageEntity) activity.msgAdapter.getItem(activity.msgAdapter.getCount() - 1);
    }

    private static View lastRow(FeedbackActivity activity) {
        return activity.msgAdapter.getView(activity.msgAdapter.getCount() - 1, null, activity.msgList);
    }

    /** Send: the server keeps it, it shows as sent; the admin's reply comes by push; both are in the history. */
    @Test
    public void messageIsSentRepliedAndKept() throws Exception {
        // A fresh account whose uid the server accepts for feedback.
        final long uid = server.data().addUser("fb" + System.nanoTime(), "secret1", "").uid;
        UserSession.getInstance().setUid(uid);
        final FeedbackActivity activity = open();

        send(activity, "希望增加课表提醒");

        // Status 2 goes with the sent icon checked below; it is polled because the send is
        // asynchronous.
        assertTrue(AppTestSupport.waitFor(() -> last(activity).status == 2));
        // The server stored exactly the sent text under this uid.
        assertEquals(Collections.singletonList("希望增加课表提醒"), LoginActions.feedbackOf(uid));
        assertEquals(View.VISIBLE, lastRow(activity).findViewById(R.id.iv_send_success).getVisibility());
        assertTrue(last(activity).isMine());

        // A push in feedback_admin form for this uid adds the admin's reply as the newest,
        // not-mine entry.
        PushController.getInstance().onMessageReceived(
                "{\"method\":\"feedback_admin\",\"uid\":" + uid + ",\"content\":\"已安排\"}");
        assertTrue(AppTestSupport.waitFor(() -> "已安排".equals(last(activity).content)));
        assertFalse(last(activity).isMine());

        FeedbackActivity again = open();
        // The reloaded history has three entries: one of type -1 first, then the sent message,
        // then the reply.
        assertEquals(3, again.msgAdapter.getCount());
        assertEquals(-1, ((FeedMessageEntity) again.msgAdapter.getItem(0)).type);
        assertEquals("希望增加课表提醒",
                ((TextView) again.msgAdapter.getView(1, null, again.msgList).findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void refusedSendShowsFailed() throws Exception {
        // This uid was never added to the server, so the send is refused.
        UserSession.getInstance().setUid(999999);
        final FeedbackActivity activity = open();

        send(activity, "无人接收");

        // Status 3 goes with the failed icon and the failure toast.
        assertTrue(AppTestSupport.waitFor(() -> last(activity).status == 3));
        assertEquals("发送失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lastRow(activity).findViewById(R.id.iv_send_failed).getVisibility());
    }
}
