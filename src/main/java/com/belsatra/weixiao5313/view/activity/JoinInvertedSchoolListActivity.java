/*
 * Lists schools for a region picked on a sift screen, loading them through ClassController with a
 * callback that gets this activity. The first load uses region 0. A RESULT_OK from the sift screen
 * picks the city if one was given, otherwise the province, otherwise 0, and then reloads. Item
 * clicks and the sift icon go to listener classes.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;
import com.belsatra.weixiao5313.view.adapter.SchoolListAdapter;

import java.util.List;

/**
 * 
 * 选择学校列表
 * 
 */
public class JoinInvertedSchoolListActivity extends BaseActivity {
	ListView listView;
	Context context;
	List<OverturnSchoolEntity> schools;
	RelativeLayout loadingLayout;
	SchoolListAdapter adapter;
	
	int provinceId = 0;
	int cityId = 0;
	/**
	 * The region sent with every load; 0 until a sift result chooses one.
	 */
	private int selectedRegionId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		View rootView = LayoutInflater.from(this).inflate(R.layout.activity_join_inverted_school_list, null);
		setContentView(rootView);
		setTitleBar(getString(R.string.join_inverted_schools), R.drawable.icon_sift, rightClickListener);
        listView = (ListView) findViewById(R.id.lv_schools);
		listView.setOnItemClickListener(itemClickListener);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		setLoadingVisibility(View.GONE);
		loadSchools();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private AdapterView.OnItemClickListener itemClickListener = new JoinInvertedSchoolItemClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			loadingLayout.setVisibility(View.VISIBLE);
			setLoadingVisibility(View.GONE);

			if (data != null) {
				// A missing extra becomes -1, which counts as not chosen.
				provinceId = data.getIntExtra("provinceId", -1);
				cityId = data.getIntExtra("cityId", -1);
			}
			// The city wins over the province. For example, province 3 with city -1 gives 3, city
			// 12 gives 12, and both -1 gives 0. If data is null the old ids stay; at the start
			// both are 0, so cityId 0 is picked, which is again 0.
			if (cityId != -1) {
				selectedRegionId = cityId;
			} else if (provinceId != -1) {
				selectedRegionId = provinceId;
			} else {
				selectedRegionId = 0;
			}
			
			// Runs only for RESULT_OK; any other result leaves the list and the region as they
			// were.
			loadSchools();
		}
	}
	
	private void loadSchools() {
		ClassController.getInstance().loadSchools(selectedRegionId, new JoinInvertedSchoolLoadCallback(this));
	}

	private View.OnClickListener rightClickListener = new SiftSchoolsClickListener(this);
}
