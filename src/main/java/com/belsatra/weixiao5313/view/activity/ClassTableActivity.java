/*
 * Shows a class timetable. onCreate registers handler under this class's name, shows the loading
 * layout, and then takes one of two paths. With a network connection it starts NetWorkService with
 * "Action_Get_Class_Table" and the cid. Offline, it reads cached text from RecordCounter and posts
 * it to the same handler as message 2046, so both paths end in ClassTableHandler. The fields are
 * package-visible so that handler can fill the screen.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.model.entity.ClassNewsEntity;

import java.util.ArrayList;

/**
 * 班级课表页面
 */
public class ClassTableActivity extends BaseActivity {

    ArrayList<ClassNewsEntity> tables;
    RelativeLayout loadingLayout;
    TextView titleView;
    String className;
    String tableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the service is started or the cached message is posted.
        registerHandler(ClassTableActivity.class.getName(), handler);

        LayoutInflater code = LayoutInflater.from(this);
        View layoutView = code.inflate(R.layout.activity_class_table, null);
        setContentView(layoutView);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // classId is declared further down. It is set here, before startService puts it into the
        // request.
        classId = intent.getStringExtra("cid");
        className = intent.getStringExtra("className");
        setTitleBar(title, -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        titleView = (TextView) findViewById(R.id.tv_title);

        loadingLayout.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent service = new Intent(this, NetWorkService.class);
            service.setAction("Action_Get_Class_Table");
            service.putExtra("cid", classId);
            startService(service);
        } else {
            // 无网络时读取本地缓存
            String cache = RecordCounter.getInstance().getPhrase(0, 8);
            // sendMessage queues the message on the main looper, so ClassTableHandler sees it only
            // after onCreate has returned and the views are in place.
            handler.sendMessage(handler.obtainMessage(2046, cache));
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private String classId;

    Handler handler = new ClassTableHandler(this);
}
