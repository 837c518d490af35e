/*
 * Takes the result of the wiki book load and hides the loading overlay. On null it shows an error
 * toast and keeps the old list; otherwise it stores the list in the fragment and passes it to the
 * adapter.
 */
package com.belsatra.weixiao5313.view.fragment;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.WikiHomeEntity;

import java.util.List;

final class WikiBookLoadCallback implements ResultCallback {
  final WikiBookFragment fragment;

  WikiBookLoadCallback(WikiBookFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResult(Object data) {
    if (fragment.loadingLayout.getVisibility() != View.GONE) fragment.loadingLayout.setVisibility(View.GONE);
    if (data == null) {
      ToastUtils.showToast(R.string.network_or_server_error);
    } else {
      fragment.wikiList = (List<WikiHomeEntity>) data;
      fragment.adapter.setData(fragment.wikiList);
    }
    // Runs in both branches, so the pull header does not stay in its refreshing state.
    fragment.finishRefresh();
  }
}
