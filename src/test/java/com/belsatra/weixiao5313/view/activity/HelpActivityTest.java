/*
 * Checks that HelpActivity shows the title passed in the intent and loads the bundled raw help
 * page into its WebView. It also checks that the raw resource exists and reads as UTF-8 text
 * containing the same title.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;

@RunWith(AppTestRunner.class)
public class HelpActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    /** The main menu's help entry: the page that ships with the app, loaded on the main thread. */
    @Test
    public void showsTheHelpPageOfTheApp() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class,
                new Intent(MainApplication.getInstance(), HelpActivity.class).putExtra("title", "使用帮助")).setup().get();
        // Idling the main looper runs the page load queued on the main thread, so the last loaded
        // URL is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("使用帮助", text(activity, R.id.sub_title_bar_tv_title));
        assertEquals("file:///android_res/raw/help.html", shadowOf(activity.webView).getLastLoadedUrl());
        InputStream page = activity.getResources().openRawResource(R.raw.help);
        assertTrue(new String(page.readAllBytes(), "UTF-8").contains("使用帮助"));
        page.close();
    }
}
