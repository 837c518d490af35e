/*
 * Static helper that measures a GridView's rows through its adapter and writes the total height
 * into the view's layout params. It has to be called again whenever the adapter's data changes.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sizes a GridView that sits inside a scrolling list to the full height of its rows.
 */
public final class GridViewHeightUtil {

    private GridViewHeightUtil() {
    }

    public static void fitHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 1;
        int totalHeight = 0;
        // Steps one row at a time and measures only the first item of each row, taking its
        // unconstrained height as that row's height.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        // Ceiling division: 7 items in 3 columns give 3 rows, so 2 vertical gaps are added.
        int rows = (adapter.getCount() + columns - 1) / columns;
        if (rows > 1) {
            totalHeight += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
