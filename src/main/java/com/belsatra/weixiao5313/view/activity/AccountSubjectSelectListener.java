/*
 * Rebuilds the child spinner of AccountEditActivity whenever a parent entry is chosen, using
 * AddressDataUtils for the names. It writes the chosen parent, the child names and a new adapter
 * into the activity's fields, then gives the child spinner the activity's own child listener. The
 * activity's earlier child choice is kept and selected again when the new list still holds it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.feed.AddressDataUtils;
import com.belsatra.weixiao5313.view.adapter.AddressSpinnerAdapter;

/**
 * spinner选择事件
 */
final class AccountSubjectSelectListener implements AdapterView.OnItemSelectedListener {
    /** 外部类 */
    final AccountEditActivity activity;

    AccountSubjectSelectListener(final AccountEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据选择的上级项加载对应的下级列表，并设置下级列表的选择事件
     * <p>如果原有选择在新列表中存在，则选中该项
     */
    @Override
    public final void onItemSelected(final AdapterView<?> adapter, final View view, final int position, final long mLong) {
        // position indexes topLevelNames directly, so the parent spinner must list its names in
        // that same order.
        activity.selectedParent = AddressDataUtils.topLevelNames[position];
        activity.childNames = AddressDataUtils.getChildren(activity.selectedParent);
        activity.childAdapter = new AddressSpinnerAdapter(activity.childNames, activity);
        activity.childSpinner.setAdapter(activity.childAdapter);
        activity.childSpinner.setOnItemSelectedListener(activity.childSelectedListener);

        // Only a non-negative index from indexOf selects the earlier child again; otherwise the
        // selection is left as the new adapter sets it.
        final int selectPosition = AddressDataUtils.indexOf(activity.selectedParent, activity.selectedChild);
        if (selectPosition >= 0) {
            activity.childSpinner.setSelection(selectPosition);
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> adapter) {
    }
}
