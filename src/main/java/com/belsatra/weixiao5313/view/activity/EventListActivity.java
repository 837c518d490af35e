/*
 * Shows a paged, pull-to-refresh list of events filtered by one of four tabs. onCreate checks
 * access through AvatarLoader, registers the handler under this class's name and builds the list
 * and tabs. It then either asks NetWorkService for a page or, when offline, reads a stored phrase
 * from RecordCounter and posts it to its own handler as message 2021. The helper listener, refresh
 * callback and handler classes act on the activity through the static package-level methods. Those
 * methods share the fields type, page and pageIndex.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.EventDetailEntity;
import com.belsatra.weixiao5313.view.adapter.EventListAdapter;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventListActivity extends BaseActivity {

	XListView listView;
	EventListAdapter adapter;

	Context context;

	/**
	 * Built with this activity at construction and registered in onCreate under the class name;
	 * offline loads post message 2021 to it directly.
	 */
	Handler handler = new EventListHandler(this);

	ArrayList<EventDetailEntity> items;
	/**
	 * Page number sent to NetWorkService; switchType resets it to 0 when the filter changes.
	 */
	int page = 0;
	/** Page of the stored list shown when offline. */
	int pageIndex = 0;
	String title;

	/**
	 * Selected filter, 0 to 3 in the button order all, now, over, mine. It is sent as the "type"
	 * extra and picks the offline phrase key in switchType.
	 */
	int type = 0;
	Button allButton, nowButton, overButton, mineButton;
	private View.OnClickListener tabClickListener = new EventListFilterClickListener(this);

	RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without normal or guest access the activity finishes before the handler is registered or
		// a layout is set, so adapter is still null in onDestroy.
		if (!AvatarLoader.canAccess() && !AvatarLoader.canGuestAccess()) {
			ToastUtils.show(AvatarLoader.getNoAccessTip());
			finish();
			return;
		}
		registerHandler(EventListActivity.class.getName(), handler);
		context = this;

		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_event_list, null));
		title = getIntent().getStringExtra("title");
		this.setTitleBar(title, -1, null);

		listView = (XListView) this.findViewById(R.id.lv_school_activities);
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new EventListRefreshCallback(this));

		loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);
		allButton = (Button) this.findViewById(R.id.btn_all);
		nowButton = (Button) this.findViewById(R.id.btn_now);
		overButton = (Button) this.findViewById(R.id.btn_over);
		mineButton = (Button) this.findViewById(R.id.btn_mine);
		allButton.setOnClickListener(tabClickListener);
		nowButton.setOnClickListener(tabClickListener);
		overButton.setOnClickListener(tabClickListener);
		mineButton.setOnClickListener(tabClickListener);

		// Must run after the four buttons and loadingLayout are found above, because updateTabs
		// uses all of them.
		updateTabs(0);
		loadingLayout.setVisibility(View.VISIBLE);

		if (NetworkUtils.isNetworkAvailable(this)) {
			loadActivities(page, 0);
		} else {
			pageIndex = 0;
			// Offline first load uses key 2, the same key switchType uses for type 0. The phrase
			// travels as the message obj with arg1 and arg2 set to 0.
			String phrase = RecordCounter.getInstance().getPhrase(pageIndex, 2);
			handler.sendMessage(handler.obtainMessage(2021, 0, 0, phrase));
		}
	}

	@Override
	protected void onDestroy() {
		// adapter stays null when no list data has been shown.
		if (adapter != null) {
			adapter.recycleImages();
		}
		super.onDestroy();
	}

	/**
	 * Gives the selected tab the pressed background and white text and the others the default
	 * look. Any type outside 0 to 3 changes no colours but still shows the loading layout and
	 * disables the tabs.
	 */
	final void updateTabs(int type) {
		loadingLayout.setVisibility(View.VISIBLE);
		if (type == 0) {
			allButton.setBackgroundResource(R.drawable.btn_activities_p);
			nowButton.setBackgroundResource(R.drawable.btn_activities_d);
			overButton.setBackgroundResource(R.drawable.btn_activities_d);
			mineButton.setBackgroundResource(R.drawable.btn_activities_d);
			allButton.setTextColor(this.getResources().getColor(R.color.white_6_ffffff));
			nowButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			overButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			mineButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
		} else if (type == 1) {
			allButton.setBackgroundResource(R.drawable.btn_activities_d);
			nowButton.setBackgroundResource(R.drawable.btn_activities_p);
			overButton.setBackgroundResource(R.drawable.btn_activities_d);
			mineButton.setBackgroundResource(R.drawable.btn_activities_d);
			allButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			nowButton.setTextColor(this.getResources().getColor(R.color.white_6_ffffff));
			overButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			mineButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
		} else if (type == 2) {
			allButton.setBackgroundResource(R.drawable.btn_activities_d);
			nowButton.setBackgroundResource(R.drawable.btn_activities_d);
			overButton.setBackgroundResource(R.drawable.btn_activities_p);
			mineButton.setBackgroundResource(R.drawable.btn_activities_d);
			allButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			nowButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			overButton.setTextColor(this.getResources().getColor(R.color.white_6_ffffff));
			mineButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
		} else if (type == 3) {
			allButton.setBackgroundResource(R.drawable.btn_activities_d);
			nowButton.setBackgroundResource(R.drawable.btn_activities_d);
			overButton.setBackgroundResource(R.drawable.btn_activities_d);
			mineButton.setBackgroundResource(R.drawable.btn_activities_p);
			allButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			nowButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			overButton.setTextColor(this.getResources().getColor(R.color.btn_activities_d));
			mineButton.setTextColor(this.getResources().getColor(R.color.white_6_ffffff));
		}

		// All four buttons are disabled, the selected one included.
		allButton.setEnabled(false);
		nowButton.setEnabled(false);
		overButton.setEnabled(false);
		mineButton.setEnabled(false);
	}

	private AdapterView.OnItemClickListener itemClickListener = new EventListItemClickListener(this);

	/**
	 * Only starts NetWorkService with the page, the direction as "state" and the current type; the
	 * result arrives asynchronously, not as a return value.
	 */
	private void loadActivities(int page, int direction) {
		Intent intent = new Intent(this, NetWorkService.class);
		intent.setAction("Action_Get_School_Activities");
		intent.putExtra("page", page);
		intent.putExtra("state", direction);
		intent.putExtra("type", type);
		startService(intent);
	}

	static void requestActivities(EventListActivity activity, int page, int direction) {
		activity.loadActivities(page, direction);
	}

	// 切换活动类型并重新加载第一页
	static void switchType(EventListActivity activity, int type) {
		// Tapping the tab that is already selected does nothing: no tab update and no reload.
		if (type != activity.type) {
			activity.updateTabs(type);
			activity.type = type;
			if (NetworkUtils.isNetworkAvailable(activity)) {
				activity.page = 0;
				activity.loadActivities(activity.page, 0);
			} else {
				activity.pageIndex = 0;
				// Offline keys by type: 0 gives 2, 1 gives 15, 2 gives 16, 3 gives 17. Any other
				// type leaves phrase null, and message 2021 is still posted with a null obj.
				String phrase = null;
				if (activity.type == 0) {
					phrase = RecordCounter.getInstance().getPhrase(activity.pageIndex, 2);
				} else if (activity.type == 1) {
					phrase = RecordCounter.getInstance().getPhrase(activity.pageIndex, 15);
				} else if (activity.type == 2) {
					phrase = RecordCounter.getInstance().getPhrase(activity.pageIndex, 16);
				} else if (activity.type == 3) {
					phrase = RecordCounter.getInstance().getPhrase(activity.pageIndex, 17);
				}
				activity.handler.sendMessage(activity.handler.obtainMessage(2021, 0, 0, phrase));
			}
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators. It stamps the current local time as
	 * month-day hour:minute.
	 */
	static void onLoadFinished(EventListActivity activity) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		activity.listView.setRefreshTime(time);
	}
}
