/*
 * Caches the four views of a main menu row so MainMenuAdapter can rebind them without lookups.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MainMenuViewHolder
{
    TextView title;
    TextView message;
    ImageView icon;
    ImageView newMark;
}
