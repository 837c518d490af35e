/*
 * Holds the views of one profile row plus the adapter that created it; the holder is cached as the
 * row's tag between binds.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PersonalInfoViewHolder {
    TextView tvTitle;
    TextView tvValue;
    ImageView ivAvatar;
    TextView tvIntro;
    ImageView ivRight;
    final PersonalInfoAdapter adapter;

    PersonalInfoViewHolder(PersonalInfoAdapter personalInfoAdapter) {
        adapter = personalInfoAdapter;
    }
}
