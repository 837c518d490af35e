/*
 * Applies one page of the inspector's answer list to EduInspectorAnswerListActivity. It hides the
 * loading view and clears the shared questions list on a first load (offset 0). It then appends
 * the page and turns pull-to-load-more on only when a full page of 10 came back. A ResultEntity in
 * place of a list is shown as a message, and onLoadFinished runs in every branch.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.util.List;

final class EduInspectorAnswerListCallback implements ResultCallback{

	final EduInspectorAnswerListActivity activity;

	EduInspectorAnswerListCallback(EduInspectorAnswerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object data) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (data == null) {
			activity.onLoadFinished();
			ToastUtils.showMessage(R.string.network_or_server_error);
		} else {
			// Offset 0 is a fresh load, so earlier questions are dropped before anything is added;
			// later pages keep them.
			if (activity.offset == 0) {
				activity.questions.clear();
			}
			// A ResultEntity here carries a server message instead of data.
			if (data instanceof ResultEntity) {
				ToastUtils.showToast(((ResultEntity) data).getMessage());
			} else {
				List list = (List) data;
				if (list.isEmpty()) {
					activity.listView.setPullLoadEnable(false);
					// The end-of-list toast appears only on later pages; an empty first page shows
					// none.
					if (activity.offset != 0) {
						ToastUtils.showToast(activity.getString(R.string.wiki_list_load_end));
					}
				} else {
					activity.questions.addAll(list);
					activity.adapter.setQuestions(activity.questions);
					// Fewer than 10 items marks the last page: 7 items disable load-more, 10 keep
					// it on.
					if (list.size() < 10) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
				}
			}
			activity.onLoadFinished();
		}
        activity.loadingLayout.setVisibility(View.GONE);
	}

}
