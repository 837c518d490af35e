/*
 * Opens ForumsDetailActivity for a tapped post in MyForumsListActivity. The post's id, author id,
 * subject, time, name, reply and view counts are passed as intent extras, together with the list's
 * title.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;

final class MyForumsItemClickListener implements AdapterView.OnItemClickListener {
    final MyForumsListActivity activity;
    
    MyForumsItemClickListener(MyForumsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ForumsDetailActivity.class);
        /* 这里需要将所有参数传递过去 */
        ClassThreadEntity entity = (ClassThreadEntity) activity.forums.get((int) id);
        intent.putExtra("forumsId", entity.tid);
        intent.putExtra("uid", entity.uid);
        intent.putExtra("title", activity.title);
        intent.putExtra("subject", entity.subject);
        intent.putExtra("time", entity.date);
        intent.putExtra("name", entity.name);
        intent.putExtra("replynum", entity.replyNum);
        intent.putExtra("viewnum", entity.viewNum);
        activity.startActivity(intent);
    }
}
