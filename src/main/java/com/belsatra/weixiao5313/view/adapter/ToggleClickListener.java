/*
 * Click handler for the toggle buttons in PhotoGridAdapter. It takes the item index from the
 * button's tag and forwards that index, the checked state and the held button to the adapter's
 * toggleListener.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

final class ToggleClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;

    Button button;

    public ToggleClickListener(PhotoGridAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onClick(View paramView) {
        if (paramView instanceof ToggleButton) {
            ToggleButton tb = (ToggleButton) paramView;
            // The tag must be an Integer. The click is dropped when there is no item list, no
            // listener, or the index is past the end.
            int index = (Integer) tb.getTag();
            if (adapter.items != null && adapter.toggleListener != null && index < adapter.items.size()) {
                adapter.toggleListener.onToggle(tb, index, tb.isChecked(), button);
            }
        }
    }

}
