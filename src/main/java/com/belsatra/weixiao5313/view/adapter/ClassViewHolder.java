/*
 * Caches a class row's avatar, name, count, intro and join-tip views along with the
 * JoinClassListAdapter that created it.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ClassViewHolder
{
    ImageView avatar;
    TextView name;
    TextView count;
    TextView intro;
    TextView joinTip;

    final JoinClassListAdapter adapter;

    ClassViewHolder(JoinClassListAdapter classlistadapter2)
    {
        adapter = classlistadapter2;
    }
}
