/*
 * Handles the class master list reply. A null reply or a ResultEntity is treated as an error: the
 * loading view is hidden and a toast is shown. Any other reply is read as a ClassMasterListEntity,
 * whose list replaces activity.entities before updateList redraws the screen with the current
 * filter.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao5313.model.jentity.ClassMasterListEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.util.ArrayList;

/**
 * Fills the teacher list of the class master screen and shows it with the current filter.
 */
final class ClassMasterLoadCallback implements ResultCallback {
    final ClassMasterActivity activity;

    ClassMasterLoadCallback(ClassMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // On both error paths the loading view is hidden here; the success path leaves the loading
        // view to updateList.
        if (result == null) {
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showMessage(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showMessage(((ResultEntity) result).getMessage());
        } else {
            ClassMasterListEntity page = (ClassMasterListEntity) result;
            // A missing list becomes an empty ArrayList, so updateList always gets a non-null
            // list, and an empty page shows as no rows.
            activity.entities = page.list == null ? new ArrayList<ClassMasterEntity>() : page.list;
            activity.updateList();
        }
    }
}
