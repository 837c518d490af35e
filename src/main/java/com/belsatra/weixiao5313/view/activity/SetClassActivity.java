/*
 * Shows a list of school start years or of classes, loaded through NetWorkService. The intent
 * action picks the mode: "get_start_year" gives mode 0, which asks the service for years. Any
 * other action gives mode 1, which asks for the classes of the passed start_year. onCreate
 * registers ClassListHandler under the class name before starting the service and shows the
 * loading layout. Filling the list and handling taps are left to ClassListHandler and
 * ClassItemClickListener, which get this activity and use its package-private fields.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.model.entity.ClassEntity;

import java.util.ArrayList;

public class SetClassActivity extends BaseActivity {

	private String startYear;

	RelativeLayout loadingLayout;

	Context context;

	ListView classList;

	private TextView startYearView;

	private TextView tipView;

	ArrayList<ClassEntity> classes;

	String title;

	private Handler handler = new ClassListHandler(this);

	/**
	 * 0 for start years, 1 for classes; set in onCreate from the intent action.
	 */
	int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the service is started.
		registerHandler(SetClassActivity.class.getName(), handler);

		context = this;

		Intent intent = getIntent();
		String action = intent.getAction();
		if ("get_start_year".equals(action)) {
			mode = 0;
		} else {
			mode = 1;
		}
		// The title extra is kept in a field only; the bar title below is chosen by mode.
		title = intent.getStringExtra("title");

		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_set_class, null);

		setContentView(contentView);
		setTitleBar(mode != 0 ? getString(R.string.set_class) : getString(R.string.account_edit_start_school_year), -1, null);

		startYearView = (TextView) findViewById(R.id.tv_start_year);
		tipView = (TextView) findViewById(R.id.tv_tip);

		tipView.setVisibility(View.GONE);

		classList = (ListView) findViewById(R.id.lv_classes);
		classList.setOnItemClickListener(itemClickListener);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		if (mode == 0) {
			startYearView.setText(R.string.please_chose_year);
		} else if (mode == 1) {
			// Null when the intent has no start_year, and it is passed on to the service as it is.
			startYear = getIntent().getStringExtra("start_year");
			startYearView.setText(R.string.please_chose_class);
		} else {
			startYearView.setText(R.string.please_chose_class_teacher);
		}

		// Visible while the request runs.
		loadingLayout.setVisibility(View.VISIBLE);
		Intent service = new Intent(this, NetWorkService.class);
		if (mode == 1) {
			service.setAction("Action_Get_Classes");
			service.putExtra("start_year", startYear);
		} else if (mode == 0) {
			service.setAction("Action_Get_Start_Year");
		} else if (mode == 4) {
			service.setAction("Action_Get_ADD_Classes");
		} else {
			service.setAction("Action_Get_My_Classes");
		}
		startService(service);

	}

	/**
	 * Instance initializers run before onCreate, so this listener already exists when onCreate
	 * attaches it to the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ClassItemClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
