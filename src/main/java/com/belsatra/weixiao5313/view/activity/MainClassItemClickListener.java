/*
 * Opens the class config behind a tapped row and schedules a follow-up message that carries the
 * same config.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;

final class MainClassItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainClassItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ClassConfigEntity classConfigEntity = (ClassConfigEntity) this.activity.adapter.getItem(position);
        MainActivity.openEntry(this.activity, classConfigEntity);
        // Message 101 reaches the activity's handler 800 ms after the entry is opened, with the
        // config as its obj.
        this.activity.handler.sendMessageDelayed(this.activity.handler.obtainMessage(101, classConfigEntity), 800);
    }
}
