/*
 * Opens the help page URL from resources in a WebView, with UTF-8 as the fallback text encoding
 * and zoom turned off.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belsatra.weixiao5313.R;

public class HelpActivity extends BaseActivity {
    WebView webView;

    private final String encoding = "utf-8";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_help, null);
        setContentView(rootView);
        setTitleBar(getIntent().getStringExtra("title"), -1, null);

        webView = (WebView) findViewById(R.id.web_view);

        WebSettings setting = webView.getSettings();
        // Used only when a page declares no charset of its own.
        setting.setDefaultTextEncodingName(encoding);
        // Both pinch and button zoom are off, so the page is shown at its layout size.
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);

        String url = getString(R.string.help_url);
        // HelpUrlLoader is posted to the UI thread, the only thread the WebView may be used on.
        webView.post(new HelpUrlLoader(this, url));
    }
}
