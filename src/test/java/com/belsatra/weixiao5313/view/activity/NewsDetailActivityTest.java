/*
 * Robolectric tests that open the news detail screen with a fixed set of intent extras, run the
 * network request it hands to the service, and inspect the HTML its WebView was given to load.
 * Each test adds its own news item to the test server through MainActions, then drives the screen
 * with three helpers: open builds and sets up the activity, runService executes the pending
 * service intent, and shown reads the last loadDataWithBaseURL call. The tests cover three cases:
 * rendering the server body and handing attachments to the download screen over the JavaScript
 * bridge, reusing the stored copy with no new request both while it is fresh and when offline, and
 * showing the server's message for a missing item.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.web.ImageJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.MainActions;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class NewsDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test adds its own items and works from the id addNews returns, so no test depends
        // on fixed ids in the server data.
        server = AppTestSupport.server();
    }

    /**
     * lastTime goes out as the lastTime extra; the stored-copy test opens with 1000 and later with
     * 2000, so the offline visit sees a different value.
     */
    private static NewsDetailActivity open(long newsId, long lastTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("newstitle", "运动会");
        intent.putExtra("newstime", "12-14 08:00");
        intent.putExtra("lastTime", lastTime);
        intent.putExtra("title", "校园新闻");
        // setup() runs create, start and resume, so by the time this returns the screen has
        // already queued any service request it makes on opening.
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** Runs the request the screen handed to NetWorkService, if any; false if it handed none. */
    private static boolean runService(NewsDetailActivity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedService();
        if (intent == null) {
            return false;
        }
        AppTestSupport.runService(intent);
        return true;
    }

    private static ShadowWebView.LoadDataWithBaseURL shown(NewsDetailActivity activity) {
        // Returns null until the screen has loaded HTML into the WebView; the tests use this both
        // to wait for the reply and to check that nothing was shown.
        return shadowOf((WebView) activity.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL();
    }

    @Test
    public void detailShowsTheBodyFromTheServer() throws Exception {
        String link = server.fileUrl("calendar.pdf");
        long id = MainActions.addNews(server.data(), "校园新闻", "运动会", "<p>运动会下周开幕</p><a href=\"" + link + "\">日程.pdf</a>");
        final NewsDetailActivity activity = open(id, 1000);

        // The first open of this id must queue a request; waitFor then polls until the reply has
        // been turned into a page load.
        assertTrue(runService(activity));
        assertTrue(waitFor(() -> shown(activity) != null));

        assertTrue(shown(activity).data.contains("运动会下周开幕"));
        // the page's script hands a tapped attachment link to the download screen
        ImageJsInterface bridge = (ImageJsInterface) shadowOf((WebView) activity.findViewById(R.id.tv_content))
                .getJavascriptInterface("imagelistner");
        // Calls the bridge method directly, as the page's script would, with the link built from
        // the server's file URL.
        bridge.openFile(link, "日程.pdf");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FileDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(link, download.getStringExtra("fileUrl"));
        // The download screen gets the news id as its decimal text, e.g. an id of 42 is expected
        // as "42".
        assertEquals("" + id, download.getStringExtra("fileId"));
    }

    @Test
    public void storedCopyServesWhileValidAndWhenOffline() throws Exception {
        long id = MainActions.addNews(server.data(), "校园新闻", "运动会", "<p>第一版</p>");
        final NewsDetailActivity first = open(id, 1000);
        runService(first);
        assertTrue(waitFor(() -> shown(first) != null));

        // Reopening the same id with the same lastTime must start no service and still show the
        // first body, read from storage.
        NewsDetailActivity cached = open(id, 1000);
        assertTrue(!runService(cached));
        assertTrue(shown(cached).data.contains("第一版"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline; even with the changed
        // lastTime of 2000, the screen must not request and must show the stored copy.
        shadowOf(cm).setActiveNetworkInfo(null);
        NewsDetailActivity offline = open(id, 2000);
        assertTrue(!runService(offline));
        assertTrue(shown(offline).data.contains("第一版"));
    }

    @Test
    public void missingNewsShowsTheServerMessage() throws Exception {
        // The server has no item for this id: the request runs, a toast carries the server's
        // message, and the WebView is never given any HTML.
        final NewsDetailActivity activity = open(987654321L, 1000);

        runService(activity);

        assertTrue(waitFor(() -> "该新闻不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shown(activity));
    }
}
