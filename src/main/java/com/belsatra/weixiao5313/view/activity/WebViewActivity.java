/*
 * Shows either one of three bundled HTML pages or caller-supplied HTML in a WebView, with UTF-8 as
 * the default text encoding and zoom turned off.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.LogUtils;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private final String contentType = "text/html";
    private final String encoding = "utf-8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_web_view, null));
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitleBar(title, -1, null);
        // Types 1, 2 and 3 each load one HTML file from the app's assets. Any other value,
        // including the default 0, renders the "http" extra as HTML markup rather than fetching
        // it.
        int type = intent.getIntExtra("type", 0);
        String theHtml = intent.getStringExtra("http");
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName(encoding);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        if(type == 1) {
            String urlPath = "file:///android_asset/html/server.html";
            webView.loadUrl(urlPath);
        } else if(type == 2) {
            String urlPath = "file:///android_asset/html/calltips.html";
            webView.loadUrl(urlPath);
        } else if(type == 3) {
            String urlPath = "file:///android_asset/html/help.html";
            webView.loadUrl(urlPath);
        } else {
            // An exception while loading the markup is only logged, and the activity stays open.
            try {
                webView.loadDataWithBaseURL("", theHtml, contentType, encoding, "");
            } catch (Exception e) {
                LogUtils.error("Exception", e.toString());
            }
        }
    }
}
