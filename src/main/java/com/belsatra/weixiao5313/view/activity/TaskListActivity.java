/*
 * Shows a class's tasks in four tabs: today, sent, replied and earlier. Each tab has its own
 * XListView, task list and adapter. switchTab sets taskType, which loadTasks reads. Online,
 * loadTasks asks NetWorkService for the list. Offline, it posts a cached phrase to the handler.
 * showTaskList parses that JSON and either replaces or extends the current tab's list. Tabs start
 * disabled and the first load begins from onCreate. The sent tab is hidden, and the edit button
 * left out, when AvatarLoader.canSendTask() is false.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ClassActionLogger;
import com.belsatra.weixiao5313.controller.feed.ClassMessageHandler;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.manager.TaskManager;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.bean.Task;
import com.belsatra.weixiao5313.model.bean.TaskListResult;
import com.belsatra.weixiao5313.view.adapter.OnTaskDeleteListener;
import com.belsatra.weixiao5313.view.adapter.TaskListAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 任务列表
 */
public class TaskListActivity extends BaseActivity {
	/**
	 * Set to this activity in onCreate; showTaskList uses it to build adapters from its static
	 * context.
	 */
	Context context;

	/** 当前Tab类型 */
	private int taskType = 0;

	/**
	 * Only one of these four lists is visible at a time; switchTab decides which, based on the tab
	 * position.
	 */
	XListView todayListView, sentListView, replyListView, agoListView;

	RelativeLayout loadingLayout;

	private RelativeLayout todayTab, sentTab, replyTab, agoTab;
	private TextView todayTabText, sentTabText, replyTabText, agoTabText;
	private ImageView todayIcon, sentIcon, replyIcon, agoIcon;
	private LinearLayout useTimeContainer;
	RelativeLayout useTimeLayout;
	TextView useTimeTodayText;
	TextView useTimeText;

	/**
	 * Class id from the start intent; it goes with every list request and with the leave log in
	 * onPause.
	 */
	String cid;
	String title;
	String subTitle;
	Dialog deleteDialog;
	/** Id of the sent task waiting for the delete confirmation. */
	int deleteTaskId;

	/**
	 * Each pair stays null until showTaskList first fills that tab, and the pair is then replaced
	 * or extended on each load.
	 */
	ArrayList<Task> todayTasks, agoTasks, sentTasks, replyTasks;
	TaskListAdapter todayAdapter, agoAdapter, sentAdapter, replyAdapter;

	/**
	 * Registered with BaseActivity in onCreate; offline loads also post cache results straight to
	 * it.
	 */
	Handler handler = new TaskListHandler(this);

	/**
	 * Page index passed to loadTasks; onCreate and onActivityResult reset it to 0 before a fresh
	 * load.
	 */
	int page = 0;

	/** 今天任务的缓存 Key */
	int todayCacheKey = 0;
	/** 已发任务的缓存 Key */
	int sentCacheKey = 0;
	/** 已回复任务的缓存 Key */
	int replyCacheKey = 0;
	/** 历史任务的缓存 Key */
	int agoCacheKey = 0;


	/**
	 * One listener is shared by all four tab views.
	 */
	private View.OnClickListener tabClickListener = new TaskListTabClickListener(this);

	AdapterView.OnItemClickListener agoItemListener = new TaskListAgoItemClickListener(this);

	AdapterView.OnItemClickListener todayItemListener = new TaskListTodayItemClickListener(this);

	AdapterView.OnItemClickListener sentItemListener = new TaskListItemClickListener(this);

	AdapterView.OnItemClickListener replyItemListener = new TaskListSecondItemClickListener(this);

	/**
	 * Attached only to the sent tab's adapter, in showTaskList, each time that adapter is set.
	 */
	OnTaskDeleteListener sentAdapterCallback = new TaskDeleteCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any load starts, so results posted for this class name have a handler
		// to reach.
		registerHandler(TaskListActivity.class.getName(), handler);

		int mainViewId = R.layout.activity_task_list;
		context = this;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View mainView = layoutInflater.inflate(mainViewId, null);
		setContentView(mainView);
		Intent startIntent = getIntent();
		title = startIntent.getStringExtra("title");
		cid = startIntent.getStringExtra("cid");

		useTimeContainer = (LinearLayout) findViewById(R.id.ll_use_time);

		todayListView = (XListView) findViewById(R.id.list_view_today);
		todayListView.setOnItemClickListener(todayItemListener);
		todayListView.setPullLoadEnable(true);
		todayListView.setXListViewListener(new TaskListTodayLoadListener(this));

		sentListView = (XListView) findViewById(R.id.list_view_my_send);
		sentListView.setOnItemClickListener(sentItemListener);
		sentListView.setPullLoadEnable(true);
		sentListView.setXListViewListener(new TaskListSentLoadListener(this));

		replyListView = (XListView) findViewById(R.id.list_view_my_reply);
		replyListView.setOnItemClickListener(replyItemListener);
		replyListView.setPullLoadEnable(true);
		replyListView.setXListViewListener(new TaskListReplyLoadListener(this));

		agoListView = (XListView) findViewById(R.id.list_view_ago);
		agoListView.setOnItemClickListener(agoItemListener);
		agoListView.setPullLoadEnable(true);
		agoListView.setXListViewListener(new TaskListAgoLoadListener(this));


		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

		todayTab = (RelativeLayout) findViewById(R.id.ll_today);
		sentTab = (RelativeLayout) findViewById(R.id.ll_my_send);
		replyTab = (RelativeLayout) findViewById(R.id.ll_my_reply);
		agoTab = (RelativeLayout) findViewById(R.id.ll_ago);

		useTimeLayout = (RelativeLayout) findViewById(R.id.rl_use_time);
		useTimeTodayText = (TextView) findViewById(R.id.tv_use_time_today);
		useTimeText = (TextView) findViewById(R.id.tv_use_time);

		todayTabText = (TextView) findViewById(R.id.tv_today);
		sentTabText = (TextView) findViewById(R.id.tv_my_send);
		replyTabText = (TextView) findViewById(R.id.tv_my_reply);
		agoTabText = (TextView) findViewById(R.id.tv_ago);

		todayIcon = (ImageView) findViewById(R.id.iv_today);
		sentIcon = (ImageView) findViewById(R.id.iv_my_send);
		replyIcon = (ImageView) findViewById(R.id.iv_my_reply);
		agoIcon = (ImageView) findViewById(R.id.iv_ago);

		todayTab.setOnClickListener(tabClickListener);
		sentTab.setOnClickListener(tabClickListener);
		replyTab.setOnClickListener(tabClickListener);
		agoTab.setOnClickListener(tabClickListener);


		// Shows the today tab first and sets taskType to 0, which the first loadTasks call uses.
		switchTab(0);

		// Users who cannot send tasks get no title-bar action and no sent tab.
		if (!AvatarLoader.canSendTask()) {
			setTitleBar(title, -1, null);
			sentTab.setVisibility(View.GONE);
		} else {
			setTitleBar(title, R.drawable.icon_edit_forums, new TaskListRightClickListener(this));
		}

		// The confirmation dialog is built once here and reused for every delete.
		deleteDialog = CustomDialogs.createCommonDialog(this, getString(R.string.tip_del_task), getString(R.string.ok), getString(R.string.cancel),
				new TaskDeleteConfirmListener(this)
		);

		loadingLayout.setVisibility(View.VISIBLE);
		page = 0;
		loadingLayout.setVisibility(View.VISIBLE);

		// Tab clicks are ignored until something calls setTabsEnabled(true), so the user cannot
		// switch tabs during the first load.
		setTabsEnabled(false);

		loadTasks(page, 0);

	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Logs leaving this class and drops class channel subscriptions every time the screen
		// pauses, not only when it closes.
		ClassActionLogger.logLeave(cid, "作业");

		ClassMessageHandler.getInstance().unsubscribeClassChannels();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Online, the request goes to NetWorkService with page, state, cid and the current taskType,
	 * and the result comes back asynchronously. Offline, the current tab picks a scope, a cache
	 * key and a message code, and the cached phrase is posted to the handler.
	 */
	void loadTasks(int page, int state) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			Intent intent = new Intent(this, NetWorkService.class);
			intent.setAction("Action_Get_Task_List");
			intent.putExtra("page", page);
			intent.putExtra("state", state);
			intent.putExtra("cid", cid);
			intent.putExtra("type", taskType);
			startService(intent);
		} else {
			// 无网络时读取本地缓存，scope 为缓存类型，eventActionListLoaded 为发给 handler 的消息
			int cacheKey = 0;
			// A taskType outside 0..3 leaves scope, cacheKey and the message code at 0.
			int scope = 0;
			int eventActionListLoaded = 0;
			if (taskType == 0) {
				scope = 6;
				cacheKey = todayCacheKey;
				eventActionListLoaded = 2047;
			} else if (taskType == 1) {
				scope = 12;
				cacheKey = sentCacheKey;
				eventActionListLoaded = 2048;
			} else if (taskType == 2) {
				scope = 13;
				cacheKey = replyCacheKey;
				eventActionListLoaded = 2049;
			} else if (taskType == 3) {
				scope = 14;
				cacheKey = agoCacheKey;
				eventActionListLoaded = 2050;
			}
			// Example: offline on the reply tab with replyCacheKey 0 gives scope 13, cache key 0
			// and message code 2049.
			String phrase = RecordCounter.getInstance().getPhrase(cacheKey, scope);
			// arg1 is 0 when the cache key is 0 and 1 otherwise; showTaskList treats arg1 0 as a
			// fresh list and any other value as an append.
			handler.sendMessage(handler.obtainMessage(eventActionListLoaded, cacheKey == 0 ? 0 : 1, 0, phrase));
		}
	}

	/** 解析任务列表数据并刷新对应 Tab 的列表 */
	static void showTaskList(TaskListActivity activity, int tabType, Message message, String json,
			ArrayList<Task> list, TaskListAdapter adapter, XListView listView) {
		// Only the today tab (tabType 0) shows result.useTime.
		TaskListResult result = TaskManager.parseTaskList(json);
		if (tabType == 0) {
			activity.useTimeText.setText("" + result.useTime);
		}
		ArrayList<Task> tasks;
		TaskListAdapter listAdapter;
		// arg1 0 builds a new adapter from the parsed tasks and drops any earlier list for this
		// tab.
		if (message.arg1 == 0) {
			tasks = result.tasks;
			listAdapter = new TaskListAdapter(tasks, activity.context);
			listView.setAdapter(listAdapter);
			if (tasks == null || tasks.size() == 0) {
				ToastUtils.showToast(activity.getString(R.string.load_list_empty));
			}
		} else {
			ArrayList<Task> loadedTasks = result.tasks;
			// Appending reuses the tab's list and adapter when both exist. Example: 10 shown plus
			// 5 loaded gives 15 in the same adapter. With no earlier list, the loaded page becomes
			// the whole list.
			if (list != null && adapter != null) {
				list.addAll(loadedTasks);
				adapter.setTasks(list);
				adapter.notifyDataSetChanged();
				listAdapter = adapter;
				tasks = list;
			} else {
				listAdapter = new TaskListAdapter(loadedTasks, activity.context);
				listView.setAdapter(listAdapter);
				tasks = loadedTasks;
			}
			if (loadedTasks == null || loadedTasks.size() == 0) {
				ToastUtils.showToast(activity.getString(R.string.add_list_empty));
			}
		}
		// Stores the resulting list and adapter back on the activity, so the next append for this
		// tab extends them.
		if (tabType == 0) {
			activity.todayTasks = tasks;
			activity.todayAdapter = listAdapter;
			activity.todayAdapter.hideDates();
		} else if (tabType == 1) {
			activity.sentTasks = tasks;
			activity.sentAdapter = listAdapter;
			// Only sent-tab adapters get the delete callback.
			activity.sentAdapter.setDeleteListener(activity.sentAdapterCallback);
			listAdapter.notifyDataSetChanged();
		} else if (tabType == 2) {
			activity.replyTasks = tasks;
			activity.replyAdapter = listAdapter;
		} else if (tabType == 3) {
			activity.agoTasks = tasks;
			activity.agoAdapter = listAdapter;
		}
		// The use-time row follows todayTasks whichever tab was just loaded, so loading another
		// tab never changes it from what today's data says.
		if (activity.todayTasks != null && activity.todayTasks.size() != 0) {
			activity.useTimeLayout.setVisibility(View.VISIBLE);
			activity.useTimeTodayText.setText(R.string.task_use_time);
		} else {
			activity.useTimeLayout.setVisibility(View.GONE);
			activity.useTimeTodayText.setText(R.string.no_task_today);
		}
	}

	/** 结束下拉刷新和加载更多，并更新刷新时间 */
	static void stopLoading(XListView listView) {
		// Ends both the pull-to-refresh and load-more states, then stamps the current time as
		// month-day hour:minute.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	void setTabsEnabled(boolean enabled) {
		todayTab.setEnabled(enabled);
		sentTab.setEnabled(enabled);
		replyTab.setEnabled(enabled);
		agoTab.setEnabled(enabled);
	}

	/**
	 * Updates taskType first so the next loadTasks call asks for this tab. Positions 0 to 3
	 * highlight that tab's icon, background and label, and show only its list. Any other value
	 * changes only taskType and the use-time row.
	 */
	final void switchTab(int tabPosition) {
		taskType = tabPosition;

		/*初始化tab状态*/
		if (tabPosition == 0) {
			// The use-time container belongs only to the today tab.
			useTimeContainer.setVisibility(View.VISIBLE);
			todayIcon.setBackgroundResource(R.drawable.icon_jinri_p);
			sentIcon.setBackgroundResource(R.drawable.icon_faqi_d);
			replyIcon.setBackgroundResource(R.drawable.icon_huiying_d);
			agoIcon.setBackgroundResource(R.drawable.icon_yiwang_d);
			todayTab.setBackgroundResource(R.drawable.btn_activities_p);
			sentTab.setBackgroundResource(R.drawable.btn_activities_d);
			replyTab.setBackgroundResource(R.drawable.btn_activities_d);
			agoTab.setBackgroundResource(R.drawable.btn_activities_d);

			todayTabText.setTextColor(getResources().getColor(R.color.white_6_ffffff));
			sentTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			replyTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			agoTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));

			todayListView.setVisibility(View.VISIBLE);
			sentListView.setVisibility(View.GONE);
			replyListView.setVisibility(View.GONE);
			agoListView.setVisibility(View.GONE);
		} else if (tabPosition == 1) {
			useTimeContainer.setVisibility(View.GONE);
			todayIcon.setBackgroundResource(R.drawable.icon_jinri_d);
			sentIcon.setBackgroundResource(R.drawable.icon_faqi_p);
			replyIcon.setBackgroundResource(R.drawable.icon_huiying_d);
			agoIcon.setBackgroundResource(R.drawable.icon_yiwang_d);
			todayTab.setBackgroundResource(R.drawable.btn_activities_d);
			sentTab.setBackgroundResource(R.drawable.btn_activities_p);
			replyTab.setBackgroundResource(R.drawable.btn_activities_d);
			agoTab.setBackgroundResource(R.drawable.btn_activities_d);

			todayTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			sentTabText.setTextColor(getResources().getColor(R.color.white_6_ffffff));
			replyTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			agoTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));

			todayListView.setVisibility(View.GONE);
			sentListView.setVisibility(View.VISIBLE);
			replyListView.setVisibility(View.GONE);
			agoListView.setVisibility(View.GONE);
		} else if (tabPosition == 2) {
			useTimeContainer.setVisibility(View.GONE);
			todayIcon.setBackgroundResource(R.drawable.icon_jinri_d);
			sentIcon.setBackgroundResource(R.drawable.icon_faqi_d);
			replyIcon.setBackgroundResource(R.drawable.icon_huiying_p);
			agoIcon.setBackgroundResource(R.drawable.icon_yiwang_d);
			todayTab.setBackgroundResource(R.drawable.btn_activities_d);
			sentTab.setBackgroundResource(R.drawable.btn_activities_d);
			replyTab.setBackgroundResource(R.drawable.btn_activities_p);
			agoTab.setBackgroundResource(R.drawable.btn_activities_d);

			todayTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			sentTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			replyTabText.setTextColor(getResources().getColor(R.color.white_6_ffffff));
			agoTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));

			todayListView.setVisibility(View.GONE);
			sentListView.setVisibility(View.GONE);
			replyListView.setVisibility(View.VISIBLE);
			agoListView.setVisibility(View.GONE);
		} else if (tabPosition == 3) {
			useTimeContainer.setVisibility(View.GONE);
			todayIcon.setBackgroundResource(R.drawable.icon_jinri_d);
			sentIcon.setBackgroundResource(R.drawable.icon_faqi_d);
			replyIcon.setBackgroundResource(R.drawable.icon_huiying_d);
			agoIcon.setBackgroundResource(R.drawable.icon_yiwang_p);
			todayTab.setBackgroundResource(R.drawable.btn_activities_d);
			sentTab.setBackgroundResource(R.drawable.btn_activities_d);
			replyTab.setBackgroundResource(R.drawable.btn_activities_d);
			agoTab.setBackgroundResource(R.drawable.btn_activities_p);

			todayTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			sentTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			replyTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
			agoTabText.setTextColor(getResources().getColor(R.color.white_6_ffffff));

			todayListView.setVisibility(View.GONE);
			sentListView.setVisibility(View.GONE);
			replyListView.setVisibility(View.GONE);
			agoListView.setVisibility(View.VISIBLE);
		}

		todayTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
		sentTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
		replyTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));
		agoTabText.setTextColor(getResources().getColor(R.color.btn_activities_d));

		// Shows the use time only when today's tasks are loaded and not empty; otherwise it shows
		// the no-task text.
		if (todayTasks == null || todayTasks.size() == 0) {
			useTimeLayout.setVisibility(View.GONE);
			useTimeTodayText.setText(R.string.no_task_today);
		} else {
			useTimeLayout.setVisibility(View.VISIBLE);
			useTimeTodayText.setText(R.string.task_use_time);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK return jumps to the sent tab and reloads it from page 0; other results
		// change nothing.
		if (resultCode == RESULT_OK) {
			loadingLayout.setVisibility(View.VISIBLE);
			page = 0;
			// Must come before loadTasks, which reads the taskType set here.
			switchTab(1);
			loadTasks(page, 0);
			// Clears today's list after the reload request, so the next showTaskList hides the
			// use-time row until today's tab is filled again.
			todayTasks = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
