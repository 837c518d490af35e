/*
 * Image-load listener that MultiSelectAdapter hands to UrlImageLoader for each contact avatar; it
 * only holds the adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

final class AvatarLoadCallback implements ImageLoadListener {
    final MultiSelectAdapter adapter;

    AvatarLoadCallback(MultiSelectAdapter paramMultiSelectAdapter) {
        adapter = paramMultiSelectAdapter;
    }
}
