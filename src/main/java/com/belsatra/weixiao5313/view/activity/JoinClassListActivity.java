/*
 * Lists the classes the current user can join, filtered by yearGrade, which starts empty. The sift
 * icon and item clicks go to listener classes that get this activity. Their child screens report
 * back through onActivityResult. Request 0 brings a new yearGrade and reloads. Request 1 either
 * finishes with RESULT_OK or reloads with refresh false.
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
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.model.jentity.JoinClassEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.JoinClassListAdapter;

import java.util.List;

/**
 *
 * 班级选班列表
 *
 */
public class JoinClassListActivity extends BaseActivity {
	ListView listView;
	Context context;
	List<JoinClassEntity> classes;
	RelativeLayout loadingLayout;
	JoinClassListAdapter adapter;
	/**
	 * Sent to loadJoinedClasses on every load; getStringExtra returns null if a sift result lacks
	 * "yeargrade".
	 */
	String yearGrade = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		View rootView = LayoutInflater.from(this).inflate(R.layout.activity_join_class_list, null);
		setContentView(rootView);
		setTitleBar(getString(R.string.class_list), R.drawable.icon_sift, rightClickListener);
        listView = (ListView) findViewById(R.id.lv_classes);
		listView.setOnItemClickListener(itemClickListener);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		// rl_loading is shown while setLoadingVisibility from BaseActivity is passed GONE; the
		// same pair is repeated before each reload below.
		loadingLayout.setVisibility(View.VISIBLE);
		setLoadingVisibility(View.GONE);
		loadClasses(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Redraws the existing list when returning from another screen; it is skipped until the
		// first load has created an adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private AdapterView.OnItemClickListener itemClickListener = new JoinClassItemClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			loadingLayout.setVisibility(View.VISIBLE);
			setLoadingVisibility(View.GONE);

			switch(requestCode) {
			case 1:
				// A TYPE_JOIN of 1 passes RESULT_OK up to the caller and closes this list.
				if (data.getIntExtra("TYPE_JOIN", 0) == 1) {
					setResult(RESULT_OK);
					finish();
				} else {
					// Any other value reloads with refresh false and still reports RESULT_OK to
					// the caller.
					loadClasses(false);
                    setResult(RESULT_OK);
				}
				break;
			case 0:
				// A new filter from the sift screen replaces yearGrade and reloads with refresh
				// true.
				yearGrade = data.getStringExtra("yeargrade");
				loadClasses(true);
				break;
			}

		}
	}

	private void loadClasses(boolean refresh) {
		long userId = UserSession.getInstance().getUserId();
		// The user id comes from UserSession at each call; the refresh flag goes only to the
		// callback.
		ClassApi.getInstance().loadJoinedClasses(userId, yearGrade, new JoinClassListLoadCallback(this, refresh));
	}

	private View.OnClickListener rightClickListener = new SiftClassesClickListener(this);
}
