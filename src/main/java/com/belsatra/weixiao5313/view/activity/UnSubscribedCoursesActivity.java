/*
 * Shows a class's courses so the user can pick some. The list arrives ready-made in the "courses"
 * extra, so the loading panel is shown and hidden again within onCreate. Item clicks and the
 * title-bar action go to listener objects that hold this activity. Through package access they
 * reach schoolId, gradeId, courses and the two selection lists.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;
import com.belsatra.weixiao5313.view.adapter.CourseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级的未订阅的课程列表
 */
public class UnSubscribedCoursesActivity extends BaseActivity {
    private RelativeLayout loadingLayout;
    private ListView listView;

    CourseListAdapter courseAdapter;

    /**
     * Both ids default to -1 when the caller omits the extra.
     */
    long schoolId;
    long gradeId;
    List<CourseEntity> courses;
    /**
     * Both selection lists start empty on each onCreate.
     */
    List<Long> selectedIds;
    List<CourseEntity> selectedCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sift_inverted_school_list);
        setTitleBar(getString(R.string.choose_courses), R.drawable.icon_buy, actionListener);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(itemClickListener);
        Intent intent = getIntent();
        schoolId = intent.getLongExtra("school", -1);
        gradeId = intent.getLongExtra("grade", -1);
        // Unchecked cast of the serialized list. It is null if the extra is absent, and it is
        // handed to the adapter as is.
        courses = (List<CourseEntity>) intent.getSerializableExtra("courses");
        loadingLayout.setVisibility(View.GONE);
        courseAdapter = new CourseListAdapter(courses, this);
        listView.setAdapter(courseAdapter);
        selectedIds = new ArrayList<>();
        selectedCourses = new ArrayList<>();
    }

    private View.OnClickListener actionListener = new UnSubscribedCoursesActionListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new UnSubscribedCoursesItemClickListener(this);
}
