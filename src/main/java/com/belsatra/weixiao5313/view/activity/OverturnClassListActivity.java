/*
 * Loads the courses for one school, grade and subject id through ClassController.
 * OverturnClassListLoadCallback receives the result, after which showClasses fills the list or
 * showTip shows the tip view. Until then only the loading overlay is visible. The title bar's
 * right icon gets a SubscribeClickListener holding the course name, and it is hidden when
 * isReadOnly is false.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.model.jentity.OverturnClassEntity;
import com.belsatra.weixiao5313.view.adapter.OverturnClassAdapter;

import java.util.ArrayList;

/**
 * 翻转课堂, 显示课程列表
 */
public class OverturnClassListActivity extends BaseActivity {
    ListView listView;
    RelativeLayout loadingLayout;

    LinearLayout tipLayout;


    ArrayList<OverturnClassEntity> classes;

    OverturnClassAdapter adapter;

    boolean readOnly;

    long subjectId;

    long gradeId;

    long schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overturn_class_list);
        listView = (ListView) findViewById(R.id.list_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip_view);

        Intent intent = getIntent();
        // Missing ids default to 0 and are still sent in the request.
        subjectId = intent.getLongExtra("subject_id", 0);
        gradeId = intent.getLongExtra("grade_id", 0);
        schoolId = intent.getLongExtra("school_id", 0);
        String title = intent.getStringExtra("courseName");
        setTitleBar("翻转课堂", R.drawable.icon_buy, new SubscribeClickListener(this, title));

        readOnly = intent.getBooleanExtra("isReadOnly", true);
        // The right icon stays visible when the extra is missing, because isReadOnly defaults to
        // true; only an explicit false hides it.
        if(!readOnly){
            setRightVisibility(View.GONE);
        }
        ClassController.getInstance().loadByThreeIds(schoolId, gradeId, subjectId, new OverturnClassListLoadCallback(this));
        loadingLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        listView.setOnItemClickListener(itemClickListener);
    }

    static void showTip(OverturnClassListActivity activity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
    }

    static void showClasses(OverturnClassListActivity activity) {
        // A new adapter is made on every call, over whatever activity.classes holds at that
        // moment, so classes must be set before this runs.
        activity.adapter = new OverturnClassAdapter(activity.classes, activity);
        activity.listView.setAdapter(activity.adapter);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.tipLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    private AdapterView.OnItemClickListener itemClickListener = new OverturnClassItemClickListener(this);
}
