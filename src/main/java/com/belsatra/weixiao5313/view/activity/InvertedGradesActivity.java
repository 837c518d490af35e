/*
 * Lists the grades of one school, given by the "school" extra, in the same layout the school list
 * uses. ClassController loads them with a callback that gets this activity. The loading overlay is
 * shown before the request, and item clicks go to InvertedGradeItemClickListener.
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
import com.belsatra.weixiao5313.model.jentity.GradeEntity;
import com.belsatra.weixiao5313.view.adapter.GradeAdapter;

import java.util.List;

/**
 * 
 * 选择学校中的年级列表
 * 
 */
public class InvertedGradesActivity extends BaseActivity {
	RelativeLayout loadingLayout;
	ListView listView;

	long schoolId = 0;
	List<GradeEntity> grades;// 年级信息
	GradeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sift_inverted_school_list);
		setTitleBar(getString(R.string.choose_grade), -1, null);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);
		
		Intent intent = getIntent();
		// A missing extra gives 0 here, where the course screen uses -1.
		schoolId = intent.getLongExtra("school", 0);
		ClassController.getInstance().loadGrades(schoolId, new InvertedGradesLoadCallback(this));
	}

	/**
	 * Set when the object is built, so it is ready when onCreate attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new InvertedGradeItemClickListener(this);

}
