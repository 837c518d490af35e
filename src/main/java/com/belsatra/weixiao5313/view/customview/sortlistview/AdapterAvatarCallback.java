/*
 * Image-load listener that holds the ContactAdapter; it is passed when a row shows one of the
 * fixed default avatars.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

final class AdapterAvatarCallback implements ImageLoadListener {
    final ContactAdapter adapter;

    AdapterAvatarCallback(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
