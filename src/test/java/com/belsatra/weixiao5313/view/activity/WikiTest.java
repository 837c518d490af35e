/*
 * Tests the campus wiki screen. One test opens it from the main menu and checks the book loaded
 * from the stub server, the search toast, and the overlay that shows only on the first visit. Two
 * tests check the failure paths: a refused connection on the first load and no active network on
 * refresh, each ending in its network toast. books() unwraps the pull-to-refresh list's
 * HeaderViewListAdapter so that counts and positions cover the books only.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.view.fragment.WikiBookFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.EventActions;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class WikiTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AccountTestSupport.logIn(server.data(), "韩梅梅", 1);
    }

    private static WikiActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikiActivity.class);
        intent.putExtra("title", "校园百科");
        return Robolectric.buildActivity(WikiActivity.class, intent).setup().get();
    }

    /** The book rows the tab's list shows (its adapter, without the pull header and footer). */
    private static ListAdapter books() {
        ListView list = (ListView) WikiBookFragment.getInstance().getView().findViewById(R.id.lv_wiki_book);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void mainMenuOpensTheWikiWithItsBooksAndTheOverlayOnce() throws Exception {
        // The nanoTime suffix makes the name unique, so the last row can only be the book this
        // test added.
        String book = "图书馆指南" + System.nanoTime();
        EventActions.addBook(book, "借书和还书", "");
        Intent intent = OverturnSchoolActivityTest.fromMenu("校园百科");
        assertEquals(WikiActivity.class.getName(), intent.getComponent().getClassName());

        WikiActivity wiki = Robolectric.buildActivity(WikiActivity.class, intent).setup().get();

        final WikiBookFragment tab = WikiBookFragment.getInstance();
        // The tab's view may not exist yet; the load counts as finished once the loading layout is
        // gone.
        assertTrue(waitFor(() -> tab.getView() != null && tab.getView().findViewById(R.id.rl_loading).getVisibility() == View.GONE));
        // The new book is expected to be listed last.
        View last = books().getView(books().getCount() - 1, null, null);
        assertEquals(book, text(last, R.id.tv_wiki_name));
        assertEquals("借书和还书", text(last, R.id.tv_wiki_note));
        assertEquals("校园百科", text(wiki, R.id.sub_title_bar_tv_title));
        // the tree has no search screen: the search button asks to wait, as menu entries without a screen do
        wiki.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertEquals(wiki.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());

        // the overlay shows over the screen the first time and goes at a touch
        View overlay = wiki.findViewById(R.id.ll_wiki_masking);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay must be taller than the pager, so it covers more than the tab content.
        assertTrue(overlay.getHeight() > wiki.findViewById(R.id.pager).getHeight());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at point (1, 1) with meta state 0 and equal down and event times is
        // enough to dismiss the overlay.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, overlay.getVisibility());
        wiki.finish();
        // A second opening must not show the overlay, so its first showing is stored.
        WikiActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.ll_wiki_masking).getVisibility());
    }

    @Test
    public void withTheServerDownTheBookListShowsTheNetworkMessage() throws Exception {
        String baseUrl = AppConfig.baseUrl;
        // Port 0 takes a free port; closing the socket right away leaves a port that refuses
        // connections, so the request fails fast.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        AppConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/index.php?";
        closed.close();
        try {
            open();
            final WikiBookFragment tab = WikiBookFragment.getInstance();
            assertTrue(waitFor(() -> tab.getView().findViewById(R.id.rl_loading).getVisibility() == View.GONE));
        } finally {
            // Restored in finally, so later tests reach the stub server again even if the wait
            // fails.
            AppConfig.baseUrl = baseUrl;
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_or_server_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingToRefreshWithoutNetworkShowsTheNetworkMessage() throws Exception {
        open();
        final WikiBookFragment tab = WikiBookFragment.getInstance();
        assertTrue(waitFor(() -> tab.getView().findViewById(R.id.rl_loading).getVisibility() == View.GONE));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device report no connection, and onRefresh is then
        // called directly instead of a pull gesture.
        shadowOf(cm).setActiveNetworkInfo(null);

        tab.onRefresh();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error_please_try_again),
                ShadowToast.getTextOfLatestToast());
    }
}
