/*
 * Follows one chat between two server users through the chat list. Li sends two texts to Han, and
 * the test waits until the server holds both for Han. It then logs in as Han, opens the contacts
 * chat tab and sees it empty. A hand-made InstanceMessage push fetches the waiting messages. The
 * test then checks the row, the unread count and the notification, that the notification opens the
 * chat, and that a click opens the chat. Last, it deletes the chat through the long-press dialog.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import static com.belsatra.weixiao5313.AppTestSupport.logIn;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.chat.MsgManager;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.model.chat.ChatEntity;
import com.belsatra.weixiao5313.view.activity.ContactsActivity;
import com.belsatra.weixiao5313.view.activity.MainActivity;
import com.belsatra.weixiao5313.view.activity.MsgActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubserver.ChatActions;
import stubserver.SchoolData;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ChatListFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void receivedMessagesListTheChatWithUnreadCountThenItOpensAndIsDeleted() throws Exception {
        SchoolData.User li = user("李雷");
        SchoolData.User han = user("韩梅梅");
        logIn(li);
        MsgManager.getInstance().sendTextMsg("第一条", han.uid, "韩梅梅", "");
        MsgManager.getInstance().sendTextMsg("第二条", han.uid, "韩梅梅", "");
        // Both texts must be queued on the server for Han before the login switches to Han.
        assertTrue(AppTestSupport.waitFor(() -> ChatActions.waitingFor(han.uid) == 2));

        logIn(han);
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
                new Intent().putExtra("title", "通讯录")).setup().get();
        // The second toolbar tab holds the chat list fragment.
        contacts.findViewById(R.id.toolbar_tabtwobg).performClick();
        final ChatListFragment chats = ChatListFragment.getInstance();
        assertTrue(AppTestSupport.waitFor(() -> chats.emptyView != null && chats.emptyView.getVisibility() == View.VISIBLE));
        assertEquals("暂无内容", ((TextView) chats.emptyView.getChildAt(0)).getText().toString());
        // the push "InstanceMessage" for han: the waiting messages are fetched
        ImageDownloader.getInstance().handleMessage(new JSONObject().put("method", "InstanceMessage").put("uid", han.uid));
        assertTrue(AppTestSupport.waitFor(() -> chats.adapter.getCount() == 1
                && ((ChatEntity) chats.adapter.getItem(0)).unreadMsg == 2));
        assertEquals(View.VISIBLE, chats.listView.getVisibility());
        View row = chats.adapter.getView(0, null, chats.listView);
        assertEquals("李雷", text(row, R.id.tv_chat_name));
        // The row shows the newest text, and the unread badge counts both messages.
        assertEquals("第二条", text(row, R.id.tv_chat_content));
        assertEquals("2", text(row, R.id.tv_chat_unread));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // the notification opens the chat; Back from there goes to the main screen
        Intent fromNotification = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MsgActivity notified = Robolectric.buildActivity(MsgActivity.class, fromNotification).setup().get();
        notified.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(notified).getNextStartedActivity().getComponent().getClassName());

        // The row view built above is passed as the clicked view; the open intent must carry Li's
        // uid.
        chats.listView.performItemClick(row, 0, 0);
        Intent open = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(li.uid, open.getLongExtra("extra_user_id", 0));

        assertTrue(chats.onItemLongClick(chats.listView, row, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除与 李雷 的对话?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The left button confirms the deletion.
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(AppTestSupport.waitFor(() -> chats.adapter.getCount() == 0));
        assertEquals(View.VISIBLE, chats.emptyView.getVisibility());
        // The chat must also be gone from storage, not only from the adapter.
        assertEquals(0, chats.chatManager.loadChats().size());
    }
}
