/*
 * Applies a page of the question feed to EduinActivity. The reply wraps a question list and a list
 * of inspectors. Questions are reset on offset 0 and appended otherwise, and a page under 10 items
 * turns off load-more. On the first page it also shows or hides the inspector gallery and the
 * ask-question button, resetting selectedPosition to 0. hideLoading runs for every reply,
 * including null.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionListEntity;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionWapper;

final class EduinQuestionLoadCallback implements ResultCallback {

	final EduinActivity activity;

	EduinQuestionLoadCallback(EduinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object data) {
		if (data == null) {
			activity.onLoadFinished();
			ToastUtils.showMessage(R.string.network_or_server_error);
		} else {
			// Non-null data is cast to EduinQuestionWapper.
			EduinQuestionWapper wapper = (EduinQuestionWapper) data;
			EduinQuestionListEntity list = wapper.getInterractions();
			if (activity.offset == 0) {
				activity.questions.clear();
			}
			// A missing list and an empty one are handled alike: no more pages, and a toast only
			// when this was not the first page.
			if (list == null || list.getList().isEmpty()) {
				activity.listView.setPullLoadEnable(false);
				if (activity.offset != 0) {
					ToastUtils.showToast(activity.getString(R.string.wiki_list_load_end));
				}
			} else {
				activity.questions.addAll(list.getList());
				activity.adapter.setQuestions(activity.questions);
				// Example: 10 items keep pull-to-load on, while 4 items turn it off.
				if (list.getList().size() < 10) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			}

			LinearLayout ll_content = (LinearLayout) activity.findViewById(R.id.ll_content);
			TextView tv_notice = (TextView) activity.findViewById(R.id.tv_no_inspector);
			// The gallery and the notice change only when offset is 0; later pages leave them as
			// they are.
			if (wapper.getInspectors() != null && !wapper.getInspectors().isEmpty() && activity.offset == 0) {
				ll_content.setVisibility(View.VISIBLE);
				tv_notice.setVisibility(View.GONE);
				// The ask button shows only when AvatarLoader reports permission and not
				// read-only.
				if (AvatarLoader.hasPermission() && !AvatarLoader.isReadOnly()) {
					activity.requestQuestionButton.setVisibility(View.VISIBLE);
				} else {
					activity.requestQuestionButton.setVisibility(View.GONE);
				}
				activity.galleryHelper.setInspectors(wapper.getInspectors());
				activity.selectedPosition = 0;
				// The gallery starts at position 0, and InspectorGalleryIndexListener writes later
				// swipes back into selectedPosition.
				activity.flingGallery.setAdapter(activity.galleryHelper, activity.selectedPosition, new InspectorGalleryIndexListener(this));
			} else if (activity.offset == 0) {
				ll_content.setVisibility(View.GONE);
				tv_notice.setVisibility(View.VISIBLE);
			}
			// Reached for both empty and non-empty pages.
			activity.onLoadFinished();
		}
		activity.hideLoading();
	}

}
