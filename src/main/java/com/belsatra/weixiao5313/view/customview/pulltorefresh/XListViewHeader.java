/*
 * Builds the pull-to-refresh header in code and switches its arrow, spinner and hint between the
 * normal, ready and refreshing states. A bottom-gravity container starts at height 0 and wraps a
 * fixed 60 dp content block. As XListView raises the container height, the content is revealed
 * from its bottom edge upward. The recorded state lets setState choose the arrow animation for
 * each transition.
 */
package com.belsatra.weixiao5313.view.customview.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新的头部: 箭头、转圈、提示文字和上次刷新时间, 全部在代码里建立。
 * 可见高度由 setVisibleHeight 控制, 0 即收起。
 */
final class XListViewHeader extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private static final int ROTATE_ANIM_DURATION = 180;

	private LinearLayout container;
	private RelativeLayout content;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	TextView timeText;
	/**
	 * The previous state, which decides whether the arrow rotates back or is simply reset.
	 */
	private int state = STATE_NORMAL;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	XListViewHeader(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;

		container = new LinearLayout(context);
		container.setGravity(Gravity.BOTTOM);
		// Height 0 means the header starts collapsed.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(container, lp);

		content = new RelativeLayout(context);
		// Fixed at 60 dp, for example 120 px at density 2; getContentHeight reports this value,
		// and XListView uses it as the refresh threshold.
		container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * density)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		// A generated id lets the arrow and spinner be placed LEFT_OF the text block.
		texts.setId(View.generateViewId());
		hintText = new TextView(context);
		hintText.setText("下拉刷新");
		texts.addView(hintText);
		timeText = new TextView(context);
		timeText.setTextSize(12);
		texts.addView(timeText);
		RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		content.addView(texts, textLp);

		arrowImage = new ImageView(context);
		arrowImage.setImageResource(android.R.drawable.arrow_down_float);
		RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		arrowLp.addRule(RelativeLayout.LEFT_OF, texts.getId());
		arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowLp.rightMargin = (int) (20 * density);
		content.addView(arrowImage, arrowLp);

		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
		// The spinner sits in the same spot as the arrow; setState shows only one of them at a
		// time.
		progressLp.addRule(RelativeLayout.LEFT_OF, texts.getId());
		progressLp.addRule(RelativeLayout.CENTER_VERTICAL);
		progressLp.rightMargin = (int) (20 * density);
		content.addView(progressBar, progressLp);

		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		// fillAfter keeps the arrow turned after the rotation ends, until the next animation or
		// clear.
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		rotateDownAnim.setFillAfter(true);
	}

	void setState(int newState) {
		// Repeated calls with the same state, such as one from every move event, do nothing, so
		// the arrow animation is not restarted.
		if (newState == state) {
			return;
		}
		if (newState == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (newState) {
		case STATE_NORMAL:
			// Only a drop from ready rotates the arrow back down; leaving refreshing clears any
			// rotation.
			if (state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnim);
			}
			if (state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}
			hintText.setText("下拉刷新");
			break;
		case STATE_READY:
			// Entering ready from normal or refreshing turns the arrow up and changes the hint.
			if (state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnim);
				hintText.setText("松开刷新数据");
			}
			break;
		case STATE_REFRESHING:
			hintText.setText("正在加载...");
			break;
		default:
			break;
		}
		state = newState;
	}

	void setVisibleHeight(int height) {
		// Negative heights, for example from pushing up, are clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	int getVisibleHeight() {
		// Reads the requested layout height rather than the measured one, so the value is current
		// right after setVisibleHeight.
		return container.getLayoutParams().height;
	}

	/** 头部内容的完整高度, 下拉超过它就可以松开刷新 */
	int getContentHeight() {
		return content.getLayoutParams().height;
	}
}
