/*
 * Opens the contacts screen only if AvatarLoader reports the user as logged in or verified;
 * otherwise it shows AvatarLoader's error message in a toast and finishes. The title comes from
 * the intent's "title" extra. The title bar's right button gets a ContactsMoreClickListener that
 * holds this activity. showPopupMenu builds its drop-down menu once and anchors it under
 * titleBarRight, so onCreate must have set that view before the menu is shown. All three menu rows
 * share one click listener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * 我的通讯录
 */
public class ContactsActivity extends BaseFragmentActivity {

	/**
	 * Created on the first showPopupMenu call and reused afterwards, so the menu is inflated and
	 * its row listeners are bound only once.
	 */
	PopupWindow popupWindow;
	RelativeLayout titleBarRight;

	//弹出菜单中各项的点击事件
	View.OnClickListener popupClickListener = new ContactsPopupClickListener(this);

	/* 在标题栏右侧显示弹出菜单，首次调用时创建 */
	static void showPopupMenu(ContactsActivity activity) {
		if (activity.popupWindow == null) {
			View view = LayoutInflater.from(activity).inflate(R.layout.layout_contacts_popup, null);
			// -2 is WRAP_CONTENT for width and height, and true makes the window focusable.
			activity.popupWindow = new PopupWindow(view, -2, -2, true);
			activity.popupWindow.setTouchable(true);
			activity.popupWindow.setOutsideTouchable(true);
			// An empty bitmap drawable is still a background, and together with outside-touchable
			// it lets a tap outside the menu dismiss it.
			activity.popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
			view.findViewById(R.id.ll_find_friend).setOnClickListener(activity.popupClickListener);
			view.findViewById(R.id.ll_group_send).setOnClickListener(activity.popupClickListener);
			view.findViewById(R.id.ll_add_friend).setOnClickListener(activity.popupClickListener);
		}
		activity.popupWindow.showAsDropDown(activity.titleBarRight);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A user is turned away only when both checks fail, so being either logged in or verified
		// is enough. The return stops setContentView and the title bar setup from running on a
		// finishing activity.
		if (!AvatarLoader.isLogin() && !AvatarLoader.isVerified()) {
			ToastUtils.show(AvatarLoader.getErrorMessage());
			finish();
			return;
		}
		setContentView(R.layout.activity_contacts);
		String title = this.getIntent().getStringExtra("title");
		setTitleBar(title, R.drawable.icon_contacts_more, new ContactsMoreClickListener(this));
		titleBarRight = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);
	}

}
