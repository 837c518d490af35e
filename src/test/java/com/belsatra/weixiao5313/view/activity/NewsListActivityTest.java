/*
 * Robolectric tests for the paged news list screen, which loads a category's items from the test
 * server, keeps a saved copy in NewsDao and appends further pages through a load-more footer.
 * setUp seeds 25 items under a category name made unique with System.nanoTime, so each test sees
 * only its own items: a first page of 20 and a second page of 5. Tests drive the screen through an
 * ActivityController, wait on its adapter, advance the main looper with idle, and search rendered
 * rows with showsText. They cover paging and row clicks, showing the saved copy with its refresh
 * time before the server replies, and a single error toast when the server cannot be reached.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.NewsJEntity;
import com.belsatra.weixiao5313.model.session.NewsDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubserver.MainActions;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class NewsListActivityTest {
    private StubServer server;
    private String category;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // A fresh category per test keeps the counts exact, whatever items other tests have added
        // to the server.
        category = "新闻" + System.nanoTime();
        for (int i = 1; i <= 25; i++) {
            // Items are added in order 1 to 25 and the list shows them newest first, so item 25 is
            // row 0 and item 1 ends up at index 24.
            MainActions.addNews(server.data(), category, category + "-" + i, "<p>正文" + i + "</p>");
        }
    }

    private ActivityController<NewsListActivity> controller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
        intent.putExtra("title", category);
        return Robolectric.buildActivity(NewsListActivity.class, intent);
    }

    private NewsListActivity open() {
        return controller().setup().get();
    }

    private static void loadMore(NewsListActivity activity) {
        // This adapter is the HeaderViewListAdapter that wraps the screen's own adapter, so its
        // count includes the footer row.
        ListAdapter adapter = activity.listView.getAdapter();
        // the last row is the "load more" footer
        ((HeaderViewListAdapter) adapter).getView(adapter.getCount() - 1, null, activity.listView).performClick();
    }

    /** Leaves the screen idle for a second: its delayed messages run and the server's replies come in. */
    private static void idle() throws InterruptedException {
        // Twenty rounds of 50 ms of looper time, with a 20 ms real sleep in each, let posted
        // delayed messages run and let replies arriving from other threads be handled.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly;
     * a view that is neither a TextView nor a ViewGroup yields false.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listShowsServerItemsAndLoadMoreAppendsNextPage() throws Exception {
        final NewsListActivity activity = open();

        // The first page holds 20 of the 25 items.
        assertTrue(waitFor(() -> activity.adapter != null && activity.adapter.getCount() == 20));
        assertEquals(category + "-25", ((NewsJEntity) activity.adapter.getItem(0)).getTitle());
        loadMore(activity);
        assertTrue(waitFor(() -> activity.adapter.getCount() == 25));
        // Idling after the second page checks that no further page gets appended, which would push
        // the count past 25.
        idle();
        assertEquals(25, activity.adapter.getCount());
        assertEquals(category + "-1", ((NewsJEntity) activity.adapter.getItem(24)).getTitle());
        assertEquals(View.GONE, activity.firstLoadProgress.getVisibility());
        // a second visit shows the saved copy, then shows and hides the first-load spinner
        NewsListActivity again = open();
        idle();
        assertEquals(3, again.state);
        assertEquals(View.GONE, again.firstLoadProgress.getVisibility());

        // a row opens its item
        activity.listView.performItemClick(null, 1, activity.listView.getAdapter().getItemId(1));
        // Position 1 on the list view is the wrapped adapter's row 0 shifted by one header row,
        // which is why the started detail carries item 25's title.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(category + "-25", detail.getStringExtra("newstitle"));
    }

    @Test
    public void savedCopyShowsFirstWithItsRefreshTimeThenServerRefreshesIt() throws Exception {
        open();
        // Waits until the first load has recorded a refresh time; this proves a saved copy exists
        // and gives the time the row should show.
        assertTrue(waitFor(() -> NewsDao.getLastLoadTime(category) > 0));
        // This extra item exists only on the server, so seeing it at row 0 later proves the
        // refresh came from the network and not from storage.
        MainActions.addNews(server.data(), category, category + "-new", "<p>新</p>");
        // The expected text uses the same MM-dd HH:mm pattern the row shows, built from the stored
        // load time.
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(NewsDao.getLastLoadTime(category)));

        // the saved copy shows as the screen is made, before the server's reply
        final NewsListActivity second = controller().create().get();
        // Only create() has run, and tasks run one at a time just until the adapter appears, so
        // the checks below happen before the server's reply is handled.
        while (second.adapter == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertEquals(category + "-25", ((NewsJEntity) second.adapter.getItem(0)).getTitle());
        // The view at list position 0 must contain the saved refresh time as text somewhere in its
        // tree.
        assertTrue(showsText(second.listView.getAdapter().getView(0, null, second.listView), time));
        // The server's reply then replaces the content and puts the newly added item first.
        assertTrue(waitFor(() -> (category + "-new").equals(((NewsJEntity) second.adapter.getItem(0)).getTitle())));
    }

    @Test
    public void unreachableServerShowsSavedCopyWithOneError() throws Exception {
        open();
        assertTrue(waitFor(() -> NewsDao.getLastLoadTime(category) > 0));
        // AppConfig.baseUrl is a static field, so the original is saved and put back in finally
        // even if an assertion fails.
        String baseUrl = AppConfig.baseUrl;
        // Pointing requests at port 1 of the local host makes them fail to connect.
        AppConfig.baseUrl = "http://127.0.0.1:1/index.php?";
        try {
            // Resets the toast record so the count below includes only toasts from this visit.
            ShadowToast.reset();
            NewsListActivity activity = open();
            idle();

            // The saved first page of 20 still shows, and across the full idle second exactly one
            // toast appears.
            assertEquals(20, activity.adapter.getCount());
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.network_or_server_error), ShadowToast.getTextOfLatestToast());
        } finally {
            AppConfig.baseUrl = baseUrl;
        }
    }
}
