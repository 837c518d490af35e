/*
 * Serves as the ImageLoadCallback that MainMenuAdapter passes to its icon loader, holding a
 * reference back to that adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

final class MainIconLoadListener implements ImageLoadCallback
{
    final MainMenuAdapter adapter;

    MainIconLoadListener(MainMenuAdapter adapter2)
    {
        adapter = adapter2;
    }

    /**
     * Nothing happens when an icon finishes loading, so the loaded image is shown as the loader
     * set it.
     */
    @Override
    public final void onImageLoaded(ImageView imageView) {
    }
}
