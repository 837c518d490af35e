/*
 * Opens a screen for a tapped row of the class list. A row backed by a class entity opens
 * MyClassActicity with that class's id, name and a fixed title, and a row with no entity opens
 * ClassMessageListActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.MyClassEntity;

final class MyClassListItemClickListener implements AdapterView.OnItemClickListener {
    final MyClassListActivity activity;
    
    MyClassListItemClickListener(MyClassListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyClassEntity entity = (MyClassEntity) activity.classAdapter.getItem(position);
        // When the adapter returns null for this position, the row is treated as the message
        // entry.
        if (entity != null) {
            String classId = entity.tagid;
            String className = entity.tagname;
            Intent intent = new Intent(activity, MyClassActicity.class);
            // Long.valueOf throws NumberFormatException unless tagid is a decimal number, so tagid
            // must hold a numeric id.
            intent.putExtra("cid", Long.valueOf(classId));
            intent.putExtra("title", "\u6211\u7684\u73ed\u7ea7");
            intent.putExtra("className", className);
            // Request code 1 here and 2 below are what the activity gets back in onActivityResult
            // for each screen.
            activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(activity, ClassMessageListActivity.class);
            activity.startActivityForResult(intent, 2);
        }
    }

}
