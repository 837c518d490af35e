/*
 * Redraws the class list when class data changes by notifying the adapter. Nothing happens until
 * the first successful load has created the adapter.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.feed.ClassDataChangeListener;

final class MyClassListRefreshListener implements ClassDataChangeListener {
    final MyClassListActivity activity;
    
    MyClassListRefreshListener(MyClassListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDataChanged() {
        if (activity.classAdapter != null) {
            activity.classAdapter.notifyDataSetChanged();
        }
    }

}
