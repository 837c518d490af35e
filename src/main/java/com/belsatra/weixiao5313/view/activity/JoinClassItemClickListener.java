/*
 * Opens the detail screen for the tapped class, passing its id, name, list position and joined
 * state. The screen is started for a result with request code 1.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.JoinClassEntity;

final class JoinClassItemClickListener implements AdapterView.OnItemClickListener {
    private final JoinClassListActivity activity;

    JoinClassItemClickListener(final JoinClassListActivity joinClassListActivity) {
        this.activity = joinClassListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read from the adapter, so it is exactly the row that was shown at this
        // position.
        JoinClassEntity list = (JoinClassEntity) this.activity.adapter.getItem(position);
        String tagid = list.tagid;

        Intent intent = new Intent(this.activity, ClassDetailActivity.class);
        // tagid is a string parsed with Long.valueOf, so "42" becomes 42L. A non-numeric tag id
        // throws NumberFormatException here.
        intent.putExtra("cid", Long.valueOf(tagid));
        intent.putExtra("className", list.tagname);
        intent.putExtra("classesPosition", position);

        // Only joined == 1 counts as joined. A value of 0 or any other value sends false.
        if (list.joined == 1) {
            intent.putExtra("joined", true);
        } else {
            intent.putExtra("joined", false);
        }

        this.activity.startActivityForResult(intent, 1);
    }
}
