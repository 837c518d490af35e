/*
 * Drives the event list and detail screens against the stub server. Setup logs in a user and
 * creates two events: one that ended an hour ago and one running until tomorrow, which has a
 * picture and a comment. Lists and tabs load through services that the helpers run with
 * AppTestSupport.runStartedServices. The helpers then poll until a field changes identity: a new
 * list object or a new flag value shows that the load has finished. The tests cover paging, the
 * ended, current and mine filters, the detail tabs, joining and quitting, and showing the cached
 * page when offline.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.web.ImageJsInterface;
import com.belsatra.weixiao5313.model.entity.EventCommentEntity;
import com.belsatra.weixiao5313.model.entity.EventDetailEntity;
import com.belsatra.weixiao5313.model.entity.EventMemberEntity;
import com.belsatra.weixiao5313.model.entity.EventPhotoEntity;
import com.belsatra.weixiao5313.view.customview.viewpager.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.EventActions;
import stubserver.SchoolData;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class EventsTest {
    private StubServer server;
    private SchoolData.User user;
    /**
     * A per-test nanoTime tag keeps titles unique, because events from every test stay in the
     * shared server data.
     */
    private String tag;
    private EventActions.Event going;
    private EventActions.Event ended;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        user = AccountTestSupport.logIn(server.data(), "李雷", 1);
        tag = "" + System.nanoTime();
        // Timestamps are in seconds. The ended event ran from two hours ago to one hour ago; the
        // going event started an hour ago and ends 86400 seconds from now.
        long now = System.currentTimeMillis() / 1000;
        ended = EventActions.addEvent("已结束" + tag, "操场", "class", "<p>结束了</p>", now - 7200, now - 3600);
        going = EventActions.addEvent("进行中" + tag, "礼堂", "league", "<p>欢迎<img src=\"a.png\"/></p>", now - 3600, now + 86400);
        EventActions.addPicture(server.data(), going);
        // A comment is a two-element array of author name and text.
        going.comments.add(new String[] {"王老师", "评论" + tag});
    }

    private EventListActivity openList() throws Exception {
        return openList(new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class));
    }

    private EventListActivity openList(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume; the list counts as loaded
        // once its adapter exists.
        final EventListActivity activity = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
        load(activity, () -> activity.adapter != null);
        return activity;
    }

    /**
     * Robolectric queues started services without running them, so they are run here before done
     * is polled.
     */
    private static void load(Activity activity, Callable<Boolean> done) throws Exception {
        AppTestSupport.runStartedServices();
        assertTrue(waitFor(done));
    }

    private static List<String> titles(EventListActivity activity) {
        List<String> titles = new ArrayList<String>();
        for (EventDetailEntity event : activity.items) {
            titles.add(event.title);
        }
        return titles;
    }

    private void filter(final EventListActivity activity, int button) throws Exception {
        // A finished reload replaces the items list, so a reference compare against the old list
        // tells when the filtered data is in.
        final Object before = activity.items;
        activity.findViewById(button).performClick();
        load(activity, () -> activity.items != before);
    }

    private static EventDetailActivity openDetail(EventListActivity list, EventActions.Event event) throws Exception {
        // The click position is index + 1 because the list has one row ahead of the items; the id
        // argument is the plain index.
        int index = titles(list).indexOf(event.title);
        list.listView.performItemClick(null, index + 1, index);
        Intent intent = shadowOf(list).getNextStartedActivity();
        final EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        load(detail, () -> detail.eventDetail != null);
        return detail;
    }

    private static List<Long> members(final EventDetailActivity detail) throws Exception {
        final Object before = detail.memberItems;
        // The first call opens the members tab, which triggers its load; later calls reload
        // through the refresh callback. In both cases the call waits for a new list.
        if (before == null) {
            detail.findViewById(R.id.ll_member).performClick();
        } else {
            new EventDetailMemberRefreshCallback(detail).onRefresh();
        }
        load(detail, () -> detail.memberItems != before);
        List<Long> uids = new ArrayList<Long>();
        for (EventMemberEntity member : detail.memberItems) {
            uids.add(member.uid);
        }
        return uids;
    }

    private void joinOrQuit(final EventDetailActivity detail) throws Exception {
        // Joining and quitting both flip joined, so waiting for the flip works for either
        // direction.
        final boolean before = detail.joined;
        detail.btnJoin.performClick();
        load(detail, () -> detail.joined != before);
    }

    @Test
    public void mainMenuOpensTheSchoolsEventsNewestFirst() throws Exception {
        Intent intent = OverturnSchoolActivityTest.fromMenu("校园活动");

        long now = System.currentTimeMillis() / 1000;
        // Twenty events on one page fill the first page, so the setUp events land on the second
        // page.
        for (int i = 1; i <= 20; i++) {
            EventActions.addEvent("讲座" + i + "-" + tag, "报告厅", "school", "<p>讲座</p>", now, now + 3600);
        }

        final EventListActivity list = openList(intent);

        assertEquals("校园活动", list.title);
        assertEquals(20, list.items.size());
        // All twenty start at the same second, so the most recently added one comes first.
        assertEquals("讲座20-" + tag, list.items.get(0).title);
        // pulling up loads the next page (offset 20) below the first
        new EventListRefreshCallback(list).onLoadMore();
        load(list, () -> list.items.size() > 20);
        // On the next page the current event precedes the ended one.
        assertEquals(going.title, list.items.get(20).title);
        assertEquals(ended.title, list.items.get(21).title);
        View shown = list.adapter.getView(20, null, list.listView);
        assertEquals("礼堂", text(shown, R.id.tv_event_location));
    }

    @Test
    public void overFilterShowsOnlyEndedEvents() throws Exception {
        EventListActivity list = openList();

        filter(list, R.id.btn_over);

        assertTrue(titles(list).contains(ended.title));
        assertFalse(titles(list).contains(going.title));
        for (EventDetailEntity event : list.items) {
            // In these items status is true for every ended event.
            assertTrue(event.status);
        }
        // an ended event can't be joined
        assertFalse(openDetail(list, ended).btnJoin.isEnabled());
        filter(list, R.id.btn_now);
        assertTrue(titles(list).contains(going.title));
        assertFalse(titles(list).contains(ended.title));
    }

    @Test
    public void detailShowsTheEventsPageAndItsTabs() throws Exception {
        EventListActivity list = openList();
        final EventDetailActivity detail = openDetail(list, going);

        assertEquals(going.title, text(detail, R.id.tv_title));
        // The category key "league" is shown as 社团活动.
        assertEquals("社团活动", text(detail, R.id.tv_event_category));
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("欢迎"));
        // The join button shows its label with the member count, zero here.
        assertEquals("加入 0", detail.btnJoin.getText().toString());
        // a tap on the page's picture opens it in the picture viewer
        ((ImageJsInterface) shadowOf(detail.webView).getJavascriptInterface("imagelistner")).openImage("a.png");
        assertEquals(ImagePagerActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        assertEquals(new ArrayList<Long>(), members(detail));
        // As the assertions show, the photo tab fills commentItems and the comment tab fills
        // photoItems.
        detail.findViewById(R.id.ll_photo).performClick();
        load(detail, () -> detail.commentItems != null);
        final EventCommentEntity photo = detail.commentItems.get(0);
        assertEquals(going.pics.get(0), photo.pic);
        detail.commentAdapter.getView(0, null, detail.photoList);
        // getView starts the picture load, and loaded turns true later on another thread.
        assertTrue(waitFor(() -> photo.loaded));
        detail.findViewById(R.id.ll_comment).performClick();
        load(detail, () -> detail.photoItems != null);
        assertEquals("评论", text(detail.findViewById(R.id.ll_comment), R.id.tv_comment));
        // the tab's list gets more room on the default screen than the row of tabs
        assertTrue(detail.commentList.getHeight() > detail.findViewById(R.id.ll_comment).getHeight());
        EventPhotoEntity comment = detail.photoItems.get(0);
        View row = detail.photoAdapter.getView(0, null, detail.commentList);
        assertEquals("王老师", text(row, R.id.tv_name));
        assertEquals("评论" + tag, comment.message);
    }

    @Test
    public void joiningListsTheEventUnderMineAndTheUserAmongParticipantsQuittingRemovesBoth() throws Exception {
        EventListActivity list = openList();
        EventDetailActivity detail = openDetail(list, going);

        joinOrQuit(detail);

        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.quit), detail.btnJoin.getText().toString());
        // After joining, the member list holds exactly the logged-in user.
        assertEquals(Collections.singletonList(user.uid), members(detail));
        View row = detail.memberAdapter.getView(0, null, detail.memberList);
        assertEquals(user.username, text(row, R.id.tv_name));
        filter(list, R.id.btn_mine);
        // The mine filter then lists only the joined event.
        assertEquals(Collections.singletonList(going.title), titles(list));

        joinOrQuit(detail);

        assertEquals("已退出活动", ShadowToast.getTextOfLatestToast());
        assertEquals("加入 0", detail.btnJoin.getText().toString());
        assertEquals(new ArrayList<Long>(), members(detail));
        new EventListRefreshCallback(list).onRefresh();
        final Object before = list.items;
        load(list, () -> list.items != before);
        // After quitting and refreshing, the mine list is empty.
        assertEquals(new ArrayList<String>(), titles(list));
    }

    @Test
    public void offlineTheListShowsTheLastLoadedPage() throws Exception {
        openList();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        final EventListActivity offline = Robolectric.buildActivity(EventListActivity.class).setup().get();
        assertTrue(waitFor(() -> offline.items != null));

        // Offline, no service is started, and the items come from the page loaded by the earlier
        // openList.
        assertEquals(null, shadowOf(offline).getNextStartedService());
        assertEquals(going.title, offline.items.get(0).title);
    }
}
