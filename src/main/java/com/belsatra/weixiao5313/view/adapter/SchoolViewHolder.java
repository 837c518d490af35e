/*
 * Caches a school row's avatar, name, count, intro and join-tip views along with the owning
 * SchoolListAdapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SchoolViewHolder
{
    ImageView avatar;
    TextView name;
    TextView count;
    TextView intro;
    TextView joinTip;

    final SchoolListAdapter adapter;

    SchoolViewHolder(SchoolListAdapter schoollistadapter)
    {
        adapter = schoollistadapter;
    }
}
