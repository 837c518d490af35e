/*
 * Exercises the contacts, friend-request, user-search, profile and privacy screens against the
 * stub server's SocialActions and ClassActions data. Each test creates users, links them on the
 * server, logs one in, then opens screens and waits for an adapter to reach an expected row count.
 * Some tests switch the logged-in user midway to check the other side of a request.
 * ContactsFragment is read through its static instance and static contactList, so assertions see
 * whichever fragment loaded last.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.logIn;
import static com.belsatra.weixiao5313.AppTestSupport.open;
import static com.belsatra.weixiao5313.AppTestSupport.started;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.fragment.msg.ChatListFragment;
import com.belsatra.weixiao5313.view.fragment.msg.ContactsFragment;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClassActions;
import stubserver.SchoolData;
import stubserver.SocialActions;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ContactsActivityTest {
    /**
     * Appended to the no-match search text, so each such search uses a text that differs from the
     * last.
     */
    private static int seq;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * adapter is called twice on each poll. It returns true once a non-null adapter has exactly
     * count rows, and false on timeout, so callers wrap it in assertTrue.
     */
    private static boolean loaded(final Callable<android.widget.Adapter> adapter, final int count) throws Exception {
        return AppTestSupport.waitFor(() -> adapter.call() != null && adapter.call().getCount() == count);
    }

    private static boolean friendsLoaded(int count) throws Exception {
        return loaded(() -> ContactsFragment.getInstance().adapter, count);
    }

    @Test
    public void friendsListGroupsByLetterOpensChatAndFindsFriends() throws Exception {
        SchoolData.User me = user("李雷", 0);
        SchoolData.User zhang = user("张三", 0);
        SocialActions.makeFriends(me.uid, zhang.uid);
        SocialActions.makeFriends(me.uid, user("王五", 0).uid);
        SocialActions.makeFriends(me.uid, user("张伟", 0).uid);
        logIn(me);
        ContactsActivity activity = open(ContactsActivity.class,
                new Intent().putExtra("title", "通讯录").putExtra("cid", "1"));
        // Seven rows: 新的朋友 first, the classmates entry at index 2, and the three friends sorted by
        // letter, with 王五 ahead of the Z-sorted names.
        assertTrue(friendsLoaded(7));
        assertEquals("新的朋友", ContactsFragment.contactList.get(0).getName());
        assertEquals("王五", ContactsFragment.contactList.get(4).getName());
        assertEquals("Z", ContactsFragment.contactList.get(5).sortLetters);

        ListView list = (ListView) activity.findViewById(R.id.contact_list);
        View bar = activity.findViewById(R.id.sidrbar);
        assertTrue(bar.getLeft() >= list.getRight());
        // Touches the side bar at 26.5/28 of its height; for a height of 560 that is y = 530. The
        // selection this makes must be the first Z-sorted contact.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 26.5f / 28, 0));
        assertEquals(ContactsFragment.contactList.get(5), list.getItemAtPosition(list.getSelectedItemPosition()));
        list.performItemClick(null, 6, 0);
        assertEquals(zhang.uid, started(activity, MsgActivity.class).getLongExtra("extra_user_id", 0));
        ContactsFragment.getInstance().adapter.getView(5, null, list).findViewById(R.id.contact_icon).performClick();
        assertEquals(zhang.uid, started(activity, UserProfileActivity.class).getLongExtra("extra_uid_prifile", 0));
        // Position 2 opens the classmates list with type 1 and the cid this contacts screen was
        // opened with.
        list.performItemClick(null, 2, 0);
        Intent classmates = started(activity, ContactsListActivity.class);
        assertEquals(1, classmates.getIntExtra("type", 0));
        assertEquals("1", classmates.getStringExtra("cid"));

        activity.findViewById(R.id.toolbar_tabtwobg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab swaps in the chat list fragment.
        assertTrue(ChatListFragment.getInstance().isVisible());

        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.ll_find_friend).performClick();
        SearchFriendActivity search = open(SearchFriendActivity.class, started(activity, SearchFriendActivity.class));
        // The search lists all three friends at first and filters as the text changes, with no
        // submit: "张" leaves two.
        assertEquals(3, search.adapter.getCount());
        ((EditText) search.findViewById(R.id.edit_text)).setText("张");
        assertEquals(2, search.adapter.getCount());
        ContactPersonEntity first = (ContactPersonEntity) search.adapter.getItem(0);
        ((ListView) search.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        assertEquals(first.getUid(), started(search, MsgActivity.class).getLongExtra("extra_user_id", 0));
    }

    @Test
    public void requestWithNoteAcceptedMakesBothFriends() throws Exception {
        ClassActions.SchoolClass c = ClassActions.get().addClass("1", "2026", 0);
        SchoolData.User me = user("韩梅梅", 0);
        SchoolData.User other = user("林涛", 0);
        ClassActions.get().addMember(c, me.uid, false);
        ClassActions.get().addMember(c, other.uid, false);
        logIn(me);

        final ContactsListActivity classmates = open(ContactsListActivity.class, new Intent()
                .putExtra("type", 1).putExtra("title", "我的同学").putExtra("cid", "" + c.cid));
        // The class has only the two members, so the logged-in user's classmates list shows one
        // row.
        assertTrue(loaded(() -> classmates.sortAdapter, 1));
        classmates.sortAdapter.getView(0, null, classmates.listView).findViewById(R.id.ll_add_friend).performClick();
        Intent request = started(classmates, AddFriendActivity.class);

        AddFriendActivity add = open(AddFriendActivity.class, request);
        assertEquals("林涛|学生", text(add, R.id.tv_name));
        ((EditText) add.findViewById(R.id.et_message)).setText("我是韩梅梅");
        // addFriend is called directly with a null view; it sends the request with the note and
        // finishes the screen.
        add.addFriend(null);
        assertTrue(AppTestSupport.waitFor(add::isFinishing));
        assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());

        logIn(other);
        final NewFriendActivity newFriends = open(NewFriendActivity.class, new Intent().putExtra("title", "新的朋友"));
        assertTrue(loaded(() -> newFriends.adapter, 1));
        View row = newFriends.adapter.getView(0, null, newFriends.listView);
        assertEquals("我是韩梅梅", text(row, R.id.tv_note));
        row.findViewById(R.id.btn_accept).performClick();
        // An accepted request leaves the new-friends list.
        assertTrue(loaded(() -> newFriends.adapter, 0));
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());

        for (SchoolData.User user : new SchoolData.User[] {me, other}) {
            // Logs in the other side each time and expects this user at index 4 of a five-row
            // list.
            logIn(user == me ? other : me);
            ActivityController<ContactsActivity> contacts = Robolectric.buildActivity(ContactsActivity.class).setup();
            assertTrue(friendsLoaded(5));
            assertEquals(user.uid, ContactsFragment.contactList.get(4).getUid());
            // The screen is destroyed before the next pass, so the next login gets a new fragment
            // load.
            contacts.pause().stop().destroy();
        }
    }

    @Test
    public void searchUserFindsByPhoneAndNameOnly() throws Exception {
        SchoolData.User me = user("赵六", 0);
        SchoolData.User other = user("欧阳娜娜", 6);
        logIn(me);
        final SearchUserActivity activity = open(SearchUserActivity.class, new Intent().putExtra("title", "添加好友"));
        EditText input = (EditText) activity.findViewById(R.id.edit_text);
        PhoneActivityTest.assertHinted(activity, R.id.edit_text);

        input.setText("欧");
        activity.search(null);
        // A one-character key is refused with a toast, which shows once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tip_please_input_2_or_more), ShadowToast.getTextOfLatestToast());

        // Matches both by the full mobile number and by a partial name, 欧阳娜, which is three of the
        // four characters.
        for (String key : new String[] {other.profile.get("mobile").getAsString(), "欧阳娜"}) {
            input.setText(key);
            activity.search(null);
            assertTrue(loaded(() -> activity.contactAdapter, 1));
            assertEquals(other.uid, ((ContactPersonEntity) activity.contactAdapter.getItem(0)).getUid());
            // Cleared so the next wait sees the new search's adapter and not the old one with its
            // single row.
            activity.contactAdapter = null;
        }
        input.setText("无此人" + ++seq);
        activity.search(null);
        assertTrue(loaded(() -> activity.contactAdapter, 0));
    }

    @Test
    public void profileOfOpenUserAddsDirectlyThenOffersChat() throws Exception {
        SchoolData.User me = user("吴敏", 0);
        SchoolData.User other = user("孙丽", 7);
        // With authority 1 on the profile, the add button adds the friend at once instead of
        // opening a request.
        other.profile.addProperty("authority", 1);
        other.profile.addProperty("email", "sun@school.cn");
        logIn(me);
        final UserProfileActivity activity = open(UserProfileActivity.class,
                new Intent().putExtra("extra_uid_prifile", other.uid));
        assertTrue(AppTestSupport.waitFor(() -> activity.profile != null));
        assertEquals("孙丽", activity.nameView.getText().toString());
        assertEquals("本校身份：老师", activity.positionView.getText().toString());
        // The field list holds the email at position 6.
        UserProfileFieldEntity email = (UserProfileFieldEntity) activity.fieldList.getAdapter().getItem(6);
        assertEquals("sun@school.cn", email.value);

        activity.addButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> activity.messageButton.getVisibility() == View.VISIBLE));
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        activity.messageButton.performClick();
        Intent chat = started(activity, MsgActivity.class);
        assertEquals(other.uid, chat.getLongExtra("extra_user_id", 0));
    }

    @Test
    public void nobodyMayAddMeOnceSetInPrivacySettings() throws Exception {
        SchoolData.User me = user("郑爽", 0);
        SchoolData.User other = user("冯巩", 0);
        logIn(me);
        // Loads the profile first, so the session already has the authority that the settings
        // screen reads.
        AppTestSupport.loadProfile();
        PrivacySettingActivity settings = open(PrivacySettingActivity.class, new Intent().putExtra("title", "设置"));
        ((ListView) settings.findViewById(R.id.lv_setting)).performItemClick(null, 2, 0);
        Intent set = started(settings, SetAddFriendActivity.class);

        final SetAddFriendActivity activity = open(SetAddFriendActivity.class, set);
        // The current choice is rb_task; saving rb_never sets authority 3 both on the server and
        // in the session.
        assertEquals(R.id.rb_task, ((RadioGroup) activity.findViewById(R.id.rg_set_add_friend)).getCheckedRadioButtonId());
        ((RadioGroup) activity.findViewById(R.id.rg_set_add_friend)).check(R.id.rb_never);
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(activity::isFinishing));
        assertEquals(3, me.profile.get("authority").getAsInt());
        assertEquals(3, UserSession.getInstance().getUserAuthority());
        ListView rows = (ListView) open(PrivacySettingActivity.class, new Intent()).findViewById(R.id.lv_setting);
        // A settings screen opened again shows 不允许 in that row.
        assertEquals("不允许", text(rows.getAdapter().getView(2, null, rows), R.id.tv_content));

        logIn(other);
        final UserProfileActivity profile = open(UserProfileActivity.class,
                new Intent().putExtra("extra_uid_prifile", me.uid));
        assertTrue(AppTestSupport.waitFor(() -> profile.profile != null));
        // Another user opening this profile sees a disabled button reading 拒绝添加.
        assertEquals("拒绝添加", profile.addButton.getText().toString());
        assertFalse(profile.addButton.isEnabled());
    }
}
