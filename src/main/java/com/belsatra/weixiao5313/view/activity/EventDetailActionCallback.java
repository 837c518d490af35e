/*
 * Resizes the event detail photo list to fit its content whenever the photo adapter reports a
 * photo shown; EventDetailHandler attaches it when creating that adapter.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.adapter.PhotoLoadListener;

final class EventDetailActionCallback implements PhotoLoadListener {
    final EventDetailHandler activity;

    EventDetailActionCallback(EventDetailHandler activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void  onPhotoShown() {
        SettingActivity.setListHeightToContent(this.activity.activity.photoList);
    }
}
