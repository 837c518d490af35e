/*
 * Base for the app's activities: each instance is registered with AppConfig, listens for
 * connectivity broadcasts that toggle the network-error banner, and can route one custom broadcast
 * action into a subclass's Handler through registerHandler. It also offers title-bar setup,
 * server-response checking with toasts, keyboard helpers and visibility setters. The title-bar and
 * visibility helpers look views up by fixed ids and do nothing when a layout lacks them. Receivers
 * registered in onCreate and registerHandler are unregistered in onDestroy, before the activity is
 * removed from AppConfig.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

public class BaseActivity extends Activity {
	protected int extraFlag = 0;

	/**
	 * Both are set together by registerHandler; actionHandler receives every broadcast
	 * ActionReceiver gets.
	 */
	String actionName = null;
	Handler actionHandler = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.register(this);
		connectionReceiver = new BaseActivity$ConnectionStateChangedReceiver(this);

		// Only the connectivity action is expected to carry EXTRA_NO_CONNECTIVITY; the receiver
		// treats any broadcast without it as connected.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGED");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		registerReceiver(connectionReceiver, filter);
	}

	private BroadcastReceiver actionReceiver = null;

	@Override
	protected void onDestroy() {
		// Each receiver is unregistered only if it was registered, so subclasses that never called
		// registerHandler are fine.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		super.onDestroy();
		AppConfig.unregister(this);
	}

	private class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action == null) {
				return;
			}

			// NetWorkService's extras what/state/json reach the handler as what/arg1/obj.
			actionHandler.obtainMessage(intent.getIntExtra("what", 0), intent.getIntExtra("state", 0), 0,
					intent.getStringExtra("json")).sendToTarget();
		}
	}

	private BaseActivity$ConnectionStateChangedReceiver connectionReceiver;

	protected final void setTitleBar(String titleBarStr, int drawableId, View.OnClickListener listener) {
		TextView textView = (TextView) findViewById(R.id.sub_title_bar_tv_title);
		if(textView != null){
				if(titleBarStr != null && titleBarStr.length() > 12){
				//超过12个字即进行缩进显示
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16.7f);
			}
			textView.setText(titleBarStr);
		}
		RelativeLayout rlLeft = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
		RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);
		ImageView imgRight = (ImageView)findViewById(R.id.sub_title_bar_img_right);
		// drawableId -1 makes the right area INVISIBLE, keeping its space, instead of setting an
		// icon; this happens only when the layout has the right image view.
		if(imgRight != null){
			if(drawableId != -1){
				imgRight.setBackgroundResource(drawableId);
			}else{
				if(rlRight!=null){
					rlRight.setVisibility(View.INVISIBLE);
				}
			}
		}
		// The left area always gets a TitleBackListener bound to this activity.
		if(rlLeft != null){
			rlLeft.setOnClickListener(new TitleBackListener(this));
		}
		// The caller's listener is attached even when it is null or the area was just hidden.
		if(rlRight != null){
			rlRight.setOnClickListener(listener);
		}
	}
	
	protected final void setTitleText(String titleBarStr) {
		TextView textView = (TextView) findViewById(R.id.sub_title_bar_tv_title);
		if(textView != null){
				if(titleBarStr != null && titleBarStr.length() > 12){
				//超过12个字即进行缩进显示
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16.7f);
			}
			textView.setText(titleBarStr);
		}
	}
	
	protected final void setRightButtonEnabled(boolean b) {
		// Uses the right-button container id, a different view from the right area that
		// setTitleBar sets up.
		RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_btn_right);
		if(rlRight!=null){
			rlRight.setEnabled(b);
		}
	}
	
	protected final void setRightTextColor(int colorId) {
		TextView textView = (TextView) findViewById(R.id.sub_title_bar_btn_right);
		if(textView != null){
			textView.setTextColor(this.getResources().getColor(colorId));
		}
	}
	
	/**
	 * A null name or handler registers nothing. Otherwise the name and handler are kept, and a new
	 * ActionReceiver is registered for that action and unregistered in onDestroy.
	 */
	protected final void registerHandler(String acName, Handler handler) {
		if (acName == null || handler == null) {
			return;
		}
		actionName = acName;
		actionHandler = handler;

		IntentFilter filter = new IntentFilter();
		filter.addAction(acName);

		actionReceiver = new ActionReceiver();
		registerReceiver(actionReceiver, filter);
	}
	
	/**
	 * A null response counts as a network or server failure and shows a toast. Otherwise
	 * ResponseParser decides success, and on failure the server's own message is shown. Returns
	 * true only when the parser reports success.
	 */
	protected final boolean checkResponse(String response) {
		boolean res = false;

		if (response == null) {
			ToastUtils.show(getString(R.string.network_or_server_error));
			return res;
		}

		res = ResponseParser.getInstance().parseResult(response);

		if (!res) {
			String msg = ResponseParser.getInstance().parseMessage(response);
			ToastUtils.show(msg);
		}

		return res;
	}
	
	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Acts only when the input method manager exists and is active; the window token comes
		// from the decor view.
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView()
					.getWindowToken(), 0);
		}
	}

	public static void showSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			// toggleSoftInput with SHOW_FORCED switches the keyboard's state rather than only
			// showing it.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
	
	public final void setLeftVisibility(int v) {
		RelativeLayout rlLeft = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
		if(rlLeft != null){
			rlLeft.setVisibility(v);
		}
	}
	
	/**
	 * These setters look up ll_loading, ll_content and the title bar's right area, and do nothing
	 * when the layout lacks them.
	 */
	public final void setLoadingVisibility(int v) {
		View loading = findViewById(R.id.ll_loading);
		if(loading != null){
			loading.setVisibility(v);
		}
	}

	public final void setContentVisibility(int v) {
		View content = findViewById(R.id.ll_content);
		if(content != null){
			content.setVisibility(v);
		}
	}

	public final void setRightVisibility(int v) {
		RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);
		if(rlRight != null){
			rlRight.setVisibility(v);
		}
	}
}
