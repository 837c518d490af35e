/*
 * Gives FragmentActivity subclasses the same title-bar setup and keyboard hiding as BaseActivity,
 * without its AppConfig registration or broadcast receivers. The only difference in setTitleBar is
 * that the left area gets a FragmentBackListener instead of a TitleBackListener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

public class BaseFragmentActivity extends FragmentActivity {

	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView()
					.getWindowToken(), 0);
		}
	}


	/**
	 * As in BaseActivity, drawableId -1 makes the right area INVISIBLE, and the listener is
	 * attached to it even when null.
	 */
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
		if(imgRight != null){
			if(drawableId != -1){
				imgRight.setBackgroundResource(drawableId);
			}else{
				if(rlRight!=null){
					rlRight.setVisibility(View.INVISIBLE);
				}
			}
		}
		if(rlLeft != null){
			rlLeft.setOnClickListener(new FragmentBackListener(this));
		}
		if(rlRight != null){
			rlRight.setOnClickListener(listener);
		}
	}
	
}
