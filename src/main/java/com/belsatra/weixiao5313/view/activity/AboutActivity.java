/*
 * Shows the app name and version on a page titled by the title extra of the intent that opened it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.AppVersionUtils;

/**
 * About page: the app name and its version, under the title passed by the settings list.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_about, null);
        setContentView(rootView);
        // Passes -1 and null where AccountEditActivity passes a button icon and its listener.
        setTitleBar(getIntent().getStringExtra("title"), -1, null);

        TextView versionView = (TextView) findViewById(R.id.tv_version);
        // Joins app_name, " V" and the result of AppVersionUtils.getVersionName into one line of
        // text.
        versionView.setText(getString(R.string.app_name) + " V" + AppVersionUtils.getVersionName());
    }
}
