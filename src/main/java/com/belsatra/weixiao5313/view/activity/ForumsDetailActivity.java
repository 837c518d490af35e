/*
 * Thread detail screen that reads the header fields from intent extras into a ForumsInfo and loads
 * replies page by page. Pages come from NetWorkService when online or from a RecordCounter phrase
 * posted to its own handler as message 2039 when offline. Replies are shown through
 * MessageListAdapter, and a SendView handles composing replies. Helper listener and handler
 * classes reach the activity through the static methods. Result, resume, pause and back events are
 * forwarded to SendView.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.ThreadPageEntity;
import com.belsatra.weixiao5313.model.entity.ForumsInfo;
import com.belsatra.weixiao5313.model.entity.ReplyItem;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.MessageListAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.SendView;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForumsDetailActivity extends BaseActivity {

	XListView listView;
	MessageListAdapter adapter;

	ArrayList<ReplyItem> replies;
	/**
	 * Emptied on every showReplies call.
	 */
	ArrayList<ReplyItem> pendingReplies = new ArrayList<ReplyItem>();

	/**
	 * Defaults to 0 when the "forumsId" extra is missing; it keys both the network request and the
	 * offline phrase.
	 */
	int forumsId;
	ForumsInfo forumsInfo;
	int page = 0;
	/** Page of the stored replies shown when offline. */
	int pageIndex = 0;
	Dialog loadingDialog;
	SendView sendView;

	RelativeLayout loadingLayout;

	Handler handler = new ForumsDetailHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new ForumsDetailItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.registerHandler(ForumsDetailActivity.class.getName(), handler);

		this.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_forums_detail, null));
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		int uid = intent.getIntExtra("uid", 0);
		forumsInfo = new ForumsInfo();
		forumsInfo.uid = uid;
		forumsInfo.subject = intent.getStringExtra("subject");
		forumsInfo.time = intent.getStringExtra("time");
		forumsInfo.name = intent.getStringExtra("name");
		forumsInfo.replyNum = intent.getStringExtra("replynum");

		forumsId = intent.getIntExtra("forumsId", 0);

		setTitleBar(title, -1, null);

		loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);
		listView = (XListView) this.findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new ForumsDetailRefreshListener(this));

		loadingDialog = CustomDialogs.createLoadingDialog(this);
		loadingLayout.setVisibility(View.VISIBLE);
		page = 0;
		pageIndex = 0;
		// Starts the first-page load before SendView is set up below.
		loadForumsDetail(page, 0);
		
		String token = UserSession.getInstance().getToken();
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.inc_media_layout);
		ImageView moveImg = (ImageView) findViewById(R.id.mic_move);
		sendView = (SendView) findViewById(R.id.send_view);
		sendView.init(this, token, forumsId, loadingDialog, 1);
		sendView.setVoiceWapper(layout, moveImg);
		// Without access only the reply input is hidden; the replies still load.
		if (!AvatarLoader.canAccess() && !AvatarLoader.canGuestAccess()) {
			sendView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The online path sends page and direction as "page" and "state". The offline path ignores
	 * both arguments and reads pageIndex, setting arg1 to 0 for the first page and 1 otherwise.
	 */
	private void loadForumsDetail(int page, int direction) {
		if (NetworkUtils.isNetworkAvailable(this)) {

			Intent intent = new Intent(this, NetWorkService.class);
			intent.setAction("Action_Get_Forums_Detail");
			intent.putExtra("forumsId", forumsId);
			intent.putExtra("page", page);
			intent.putExtra("state", direction);
			startService(intent);
		} else {
			String phrase = RecordCounter.getInstance().getPhraseWithIndex(pageIndex, 5, this.forumsId);

			handler.sendMessage(handler.obtainMessage(2039, pageIndex == 0 ? 0 : 1, 0, phrase));
		}
	}

	static void requestForumsDetail(ForumsDetailActivity activity, int page, int direction) {
		activity.loadForumsDetail(page, direction);
	}

	// state 为 0 时替换列表,否则追加到已有回复后
	static void showReplies(ForumsDetailActivity activity, int state, ThreadPageEntity result) {
		// result is dereferenced below, so it must not be null.
		if (activity.forumsInfo != null) {
			activity.forumsInfo.detail = result.threadMessage;
		}
		activity.pendingReplies.clear();
		// State 0 replaces the list and builds a new adapter. Any other state appends, so 20
		// replies plus a page of 10 gives 30 in the same list.
		if (state == 0) {
			activity.replies = result.posts;
			activity.adapter = new MessageListAdapter(activity.replies, activity.forumsInfo, activity);
			activity.adapter.forumsId = activity.forumsId;
			activity.adapter.setAudioPlayer(activity.sendView.getAudioPlayer());
			activity.listView.setAdapter(activity.adapter);
		} else {
			ArrayList<ReplyItem> moreReplies = result.posts;
			if (activity.replies != null && activity.adapter != null) {
				if (moreReplies != null) {
					activity.replies.addAll(moreReplies);
				}
				activity.adapter.setReplies(activity.replies);
				activity.adapter.setForumsInfo(activity.forumsInfo);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.replies = moreReplies;
				activity.adapter = new MessageListAdapter(activity.replies, activity.forumsInfo, activity);
				activity.adapter.setAudioPlayer(activity.sendView.getAudioPlayer());
				activity.adapter.forumsId = activity.forumsId;
				activity.listView.setAdapter(activity.adapter);
			}
			// The empty-page toast appears only on the append path, never on a fresh load.
			if (moreReplies == null || moreReplies.size() == 0) {
				ToastUtils.show(activity.getString(R.string.add_list_empty_forums));
			}
		}
	}

	static void onLoadFinished(ForumsDetailActivity activity) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		activity.listView.setRefreshTime(time);
	}

	static void resetInput(ForumsDetailActivity activity) {
		// Clears the reply input state and then hides the keyboard.
		activity.sendView.resetReply();
		hideSoftInput(activity);
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// SendView receives only the request code, and it is called before the superclass handler.
		sendView.loadPickedImage(reqCode);
		super.onActivityResult(reqCode, resCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendView.restoreFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sendView.releaseMedia();
	}

	@Override
	public void onBackPressed() {
		// SendView decides whether Back closes the screen. When it returns false the press is
		// consumed by SendView.
		if (sendView.handleBackPressed()) {
			super.onBackPressed();
		}
	}
}
