/*
 * Image-load listener that holds the ContactAdapter; it is passed when a row loads a contact's own
 * avatar.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

final class AvatarUrlCallback implements ImageLoadListener {
    final ContactAdapter adapter;

    AvatarUrlCallback(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
