/*
 * Caches the name, note, sex and avatar views of one member row; MemberAdapter fills these fields
 * itself after inflating.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
    final MemberAdapter adapter;
    TextView nameView;
    TextView whatsupView;
    ImageView sexView;
    ImageView avatarView;

    MemberViewHolder(MemberAdapter adapter) {
        this.adapter = adapter;
    }
}
