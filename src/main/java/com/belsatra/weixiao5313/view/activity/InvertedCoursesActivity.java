/*
 * Lists the courses for one school and grade, both read from intent extras, through
 * ClassController with a callback that gets this activity. The loading overlay is shown first.
 * Item clicks and the title-bar icon go to listener classes that also get this activity, which is
 * why the list fields are package-visible.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;
import com.belsatra.weixiao5313.view.adapter.CourseAdapter;

import java.util.List;

public class InvertedCoursesActivity extends BaseActivity {

	RelativeLayout loadingLayout;
	ListView listView;

	long schoolId;
	long gradeId;
	List<CourseEntity> courses;// 课程信息
	List<CourseEntity> cachedCourses;
	CourseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sift_inverted_school_list);
		setTitleBar(getString(R.string.sift_subjects), R.drawable.icon_to_buy, rightClickListener);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);
		Intent intent = getIntent();
		// A missing school or grade extra becomes -1 and is passed to loadCourses as it is.
		schoolId = intent.getLongExtra("school", -1);
		gradeId = intent.getLongExtra("grade", -1);
		ClassController.getInstance().loadCourses(schoolId, gradeId, new InvertedCoursesLoadCallback(this));
	}

	/**
	 * Field initialisers run when the object is built, before onCreate, so both listeners exist
	 * when onCreate passes them on.
	 */
	private View.OnClickListener rightClickListener = new UnsubscribedCoursesClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new InvertedCourseItemClickListener(this);
}
