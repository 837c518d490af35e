/*
 * Shows one HTML model, passed as a string in "extra_model_data", in a WebView titled from
 * "extra_model_title". JavaScript is enabled, and ImageJsInterface is attached under a name built
 * from the title and AppConfig.NAME_SUFFIX. ImageWebViewClient is set as the client.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.web.ImageJsInterface;
import com.belsatra.weixiao5313.controller.web.ImageWebViewClient;

public class EduinModelActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduin_webview);

        String modelData = this.getIntent().getStringExtra("extra_model_data");
        String modelTitle = this.getIntent().getStringExtra("extra_model_title");

        webView = (WebView) findViewById(R.id.wv_eduin);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // A null title still produces a name that begins with null_, because string concatenation
        // renders null as text.
        ImageJsInterface.addTo(webView, this, modelTitle + "_" + AppConfig.NAME_SUFFIX);
        webView.setWebViewClient(new ImageWebViewClient(webView));
        this.setTitleBar(modelTitle, -1, null);
        try {
            // The HTML is loaded from the string with an empty base URL and history URL. Any
            // exception is only logged, and the activity stays open.
            webView.loadDataWithBaseURL("", modelData, mimeType,
                encoding, "");
        } catch (Exception e) {
            LogUtils.log("Exception", e.toString());
        }
    }
}
