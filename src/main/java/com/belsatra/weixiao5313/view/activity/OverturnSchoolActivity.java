/*
 * Shows a list of subject entries loaded through ClassController and switches among three views: a
 * loading panel, an empty-state tip and the list itself. onCreate starts the load with the loading
 * panel visible. The package-level static helpers take the activity as an argument. They fill the
 * list, show the tip, or send a deletion by id and apply it to the local list. The subjects list
 * and the adapter are state shared among these helpers.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.model.jentity.OverturnSubjectEntity;
import com.belsatra.weixiao5313.view.adapter.OverturnSubjectAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.ArrayList;

public class OverturnSchoolActivity extends BaseActivity {

	ListView listView;
	LinearLayout tipView;
	OverturnSubjectAdapter adapter;
	RelativeLayout loadingView;
	Dialog dialog;
	/**
	 * Holds the loaded entries and may stay null, in which case removeSubject does nothing.
	 */
	ArrayList<OverturnSubjectEntity> subjects;

	private AdapterView.OnItemClickListener itemClickListener = new OverturnSubjectItemClickListener(this);
	View.OnClickListener clickListener = new SubjectDeleteClickListener(this);

	/**
	 * The loading dialog is created once and reused on later deletions. The id travels with the
	 * callback, so the callback knows which entry the finished request was for.
	 */
	static void deleteSubject(OverturnSchoolActivity activity, long id) {
		if (activity.dialog == null) {
			activity.dialog = CustomDialogs.createLoadingDialog(activity);
		}
		activity.dialog.show();
		ClassController.getInstance().deleteSubject(id, new SubjectDeleteCallback(activity, id));
	}

	// 没有数据时显示提示
	static void showTipView(OverturnSchoolActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
		activity.tipView.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}

	/**
	 * Removes only the first entry with a matching id and returns at once, so the enhanced for
	 * loop never continues over the list it has just modified. An id with no match leaves both the
	 * list and the adapter untouched.
	 */
	static void removeSubject(OverturnSchoolActivity activity, long id) {
		if (activity.subjects != null) {
			for (OverturnSubjectEntity subject : activity.subjects) {
				if (subject.id == id) {
					activity.subjects.remove(subject);
					activity.adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Builds a fresh adapter over the current subjects on every call and wires its delete buttons
	 * to clickListener, then leaves only the list visible.
	 */
	static void showSubjects(OverturnSchoolActivity activity) {
		activity.adapter = new OverturnSubjectAdapter(activity.subjects, activity);
		activity.adapter.setOnDeleteClickListener(activity.clickListener);
		activity.listView.setAdapter(activity.adapter);
		activity.loadingView.setVisibility(View.GONE);
		activity.tipView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overturn_school);
		listView = (ListView) this.findViewById(R.id.list_view);
		loadingView = (RelativeLayout) this.findViewById(R.id.rl_loading);
		tipView = (LinearLayout) this.findViewById(R.id.ll_tip_view);
		setTitleBar(getIntent().getStringExtra("title"), R.drawable.icon_add_right, new JoinSchoolClickListener(this));
		ClassController.getInstance().loadOverview(new OverturnSchoolLoadCallback(this));
		// Start in the loading state; in onCreate, showTipView and showSubjects exactly one of the
		// three views is left visible.
		loadingView.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		listView.setOnItemClickListener(itemClickListener);
	}

}
