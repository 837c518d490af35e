/*
 * Shows the user's classes and lets the user quit or import a class. Every network request is an
 * intent to NetWorkService with its own action string. Before starting the service, each request
 * shows the loading layout. In onCreate, an EditClassHandler that holds this activity is
 * registered under this class's name before any request starts. onCreate also builds the quit and
 * import confirmation dialogs once, each with a dialog listener that holds this activity, and then
 * starts the first load.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.belsatra.weixiao5313.view.adapter.ClassListAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.ArrayList;

/**
 * 编辑班级界面
 */
public class EditClassActivity extends BaseActivity {

	private TextView startYearText;//学年显示

	ListView classListView;//班级列表
	RelativeLayout loadingLayout;//加载界面

	ClassListAdapter classAdapter;//班级列表的adapter

	ArrayList<ClassEntity> classes;//班级列表

	Context context;

	/* 用于接收网络层传来的通知 */
	private Handler handler = new EditClassHandler(this);

	/**
	 * Both dialogs are built once in onCreate and reused, so the button listeners they were given
	 * cannot change later.
	 */
	Dialog outClassDialog;
	Dialog addClassDialog;
	String extraClassName;
	int extraClassId;

	/* 用于其中一个班级被点击时候的响应listener */
	AdapterView.OnItemClickListener itemClickListener = new EditClassItemClickListener(this);

	/* 退出班级对话框的按钮事件 */
	private DialogInterface.OnClickListener outClassListener = new OutClassDialogListener(this);

	/* 导入班级对话框的按钮事件 */
	private DialogInterface.OnClickListener addClassListener = new AddClassDialogListener(this);

	/**
	 * 加载班级列表
	 */
	final void loadClasses(){
		// Shown before the service is started; none of the methods in this class hide it again.
		loadingLayout.setVisibility(View.VISIBLE);
		Intent intent = new Intent(EditClassActivity.this, NetWorkService.class);
		// NetWorkService receives only the action string and the extras, so these names must match
		// what the service reads.
		intent.setAction("Action_Get_Teacher_Classes");
		intent.putExtra("type", 1);
		startService(intent);
	}

	/**
	 * 退出班级
	 */
	static void quitClass(EditClassActivity activity, String cid){
		// quitClass and addClass differ only in their action string; both send the class id as the
		// "cid" String extra.
		activity.loadingLayout.setVisibility(View.VISIBLE);
		Intent intent = new Intent(activity, NetWorkService.class);
		intent.setAction("Action_DEL_Classes");
		intent.putExtra("cid", cid);
		activity.startService(intent);
	}

	/**
	 * 导入班级
	 */
	static void addClass(EditClassActivity activity, String cid){
		activity.loadingLayout.setVisibility(View.VISIBLE);
		Intent intent = new Intent(activity, NetWorkService.class);
		intent.setAction("Action_ADD_Classes");
		intent.putExtra("cid", cid);
		activity.startService(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before loadClasses runs at the end of onCreate, so the handler is in place
		// before the first request starts.
		registerHandler(EditClassActivity.class.getName(), handler);
		context = this;
		String title = this.getIntent().getStringExtra("title");
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_edit_class, null);
		setContentView(view);
		setTitleBar(title, -1, null);
		startYearText = (TextView) findViewById(R.id.tv_start_year);
		classListView = (ListView) findViewById(R.id.lv_classes);
		classListView.setOnItemClickListener(itemClickListener);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		String outClassMsg = getString(R.string.out_class);
		String addClassMsg = getString(R.string.add_class);
		String ok = getString(R.string.ok);
		String cancel = getString(R.string.cancel);
		// outClassListener and addClassListener are field initializers, so they already exist when
		// these dialogs are created.
		outClassDialog = CustomDialogs.createCommonDialog(this, outClassMsg, ok, cancel, outClassListener);
		addClassDialog = CustomDialogs.createCommonDialog(this, addClassMsg, ok, cancel, addClassListener);
		// Started last, after the list view, its item listener and the loading layout are set up.
		loadClasses();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
