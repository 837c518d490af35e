/*
 * Builds the load-more footer in code: a padded, centred row holding a spinner and a hint, wrapped
 * in this layout. XListView controls it through setState and through the content's bottom margin,
 * which grows as the user pulls up.
 */
package com.belsatra.weixiao5313.view.customview.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载更多的底部: 提示文字与转圈, 在代码里建立。底边距随上拉距离变大。
 */
final class XListViewFooter extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;

	private LinearLayout content;
	private ProgressBar progressBar;
	private TextView hintText;

	XListViewFooter(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		// 10 dp of padding, for example 30 px at density 3.
		int padding = (int) (10 * density);
		content.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		content.addView(progressBar, new LayoutParams((int) (24 * density), (int) (24 * density)));
		hintText = new TextView(context);
		hintText.setText("查看更多");
		content.addView(hintText);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	void setState(int state) {
		// Every state starts with the spinner hidden and the hint shown; only the loading state
		// shows the spinner. Unknown values fall back to the normal hint.
		progressBar.setVisibility(View.GONE);
		hintText.setVisibility(View.VISIBLE);
		if (state == STATE_READY) {
			hintText.setText("松开载入更多");
		} else if (state == STATE_LOADING) {
			hintText.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintText.setText("查看更多");
		}
	}

	void setBottomMargin(int height) {
		// Negative margins are ignored rather than clamped.
		if (height < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = height;
		content.setLayoutParams(lp);
	}

	int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	/** 收起底部, 不占高度 */
	void hide() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Height 0 together with GONE removes the footer's space; show restores WRAP_CONTENT.
		lp.height = 0;
		content.setLayoutParams(lp);
		content.setVisibility(View.GONE);
	}

	void show() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
		content.setVisibility(View.VISIBLE);
	}
}
