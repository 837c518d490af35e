/*
 * Loads a class's details through ClassApi and lists three rows built from the reply: pic,
 * joinperm and note. loadDetail sends the class id from the intent and the session uid, with an
 * EditClassDetailCallback that holds this activity. showDetail checks and parses a JSON reply,
 * stores the three values in fields, and either creates the list adapter or replaces its data.
 * When a screen started from here returns RESULT_OK, the details are reloaded. For any request
 * code other than 1, this activity also sets RESULT_OK for its own caller.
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
import com.belsatra.weixiao5313.model.jentity.EditClassDetailEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.EditClassDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 编辑班级详情
 */
public class EditClassDetailActivity extends BaseActivity {

	Context context;
	/**
	 * Read from the "cid" long extra. It is -1 when the extra is missing, and -1 is still sent to
	 * loadClassDetail.
	 */
	long cid;
	
	
	RelativeLayout loadingLayout;
	String pic;
	String note;
	/* 邀请加入方式 */
	int joinPerm;
	ListView detailListView;//班级详细信息的列表项
	EditClassDetailAdapter detailAdapter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// For request code 1 the details are only reloaded; for every other code this
			// activity's own result is also set to RESULT_OK.
			if (requestCode != 1)
				setResult(RESULT_OK);
			loadDetail();
		}
	}
	
	/**
	 * 加载班级详细信息
	 */
	private void loadDetail(){
		ClassApi.getInstance().loadClassDetail(cid, UserSession.getInstance().getUid(), new EditClassDetailCallback(this));
	}

	/**
	 * 解析班级详细信息并刷新列表
	 */
	static void showDetail(EditClassDetailActivity activity, String result){
		// checkResponse is inherited from the base class; when it returns false, nothing here
		// changes.
		if (activity.checkResponse(result)) {
			try {
				// Expects a "message" object holding "note", "pic" and an integer "joinperm". A
				// missing key throws, and the error is printed. Fields assigned before the failing
				// key keep their new values, but the list is not updated.
				JSONObject message = new JSONObject(result).getJSONObject("message");
				activity.note = message.getString("note");
				activity.pic = message.getString("pic");
				activity.joinPerm = message.getInt("joinperm");
				// The edit_class_list array needs at least three names, used in the same order as
				// the three rows below. A shorter array throws, and the exception is caught below.
				String[] itemNames = activity.context.getResources().getStringArray(R.array.edit_class_list);
				List<EditClassDetailEntity> list = new ArrayList<>();
				list.add(0, new EditClassDetailEntity(itemNames[0], activity.pic));
				// The permission is shown as its decimal string, so 2 becomes "2".
				list.add(1, new EditClassDetailEntity(itemNames[1], "" + activity.joinPerm));
				list.add(2, new EditClassDetailEntity(itemNames[2], activity.note));
				// The first successful reply creates the adapter. Later replies swap in new data
				// and notify the same adapter, so the list view is not given a new one.
				if (activity.detailAdapter == null) {
					activity.detailAdapter = new EditClassDetailAdapter(list, activity.context);
					activity.detailListView.setAdapter(activity.detailAdapter);
				} else {
					activity.detailAdapter.setData(list);
					activity.detailAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new EditClassDetailItemClickListener(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_edit_class_detail, null);
		setContentView(view);
		Intent intent = getIntent();
		String title = intent.getStringExtra("className");
		cid = intent.getLongExtra("cid", -1);
		// A null or empty className extra falls back to a fixed title.
		if (title == null || title.equals(""))
			title = "我的班级";
		setTitleBar(title, -1, null);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		detailListView = (ListView) findViewById(R.id.lv_edit);
		detailListView.setOnItemClickListener(itemClickListener);
		loadDetail();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// detailAdapter stays null until the first successful showDetail, so there is nothing to
		// refresh before then.
		if (detailAdapter != null)
			detailAdapter.notifyDataSetChanged();
		super.onResume();
	}
}
