/*
 * Handles the result of posting a new thread (message 2041). The progress dialog is dismissed in
 * every case. On a passing response the activity returns result -1, reports a create action,
 * broadcasts action_refresh_send so the list reloads, clears and announces the album selection,
 * then finishes. Other codes reach only the base dispatch.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;

final class ForumsSendHandler extends Handler {
    final ForumsSendActivity activity;

    ForumsSendHandler(ForumsSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            // thread sent
            case 2041:
                this.activity.progressDialog.dismiss();
                String str = (String) message.obj;

                if (this.activity.checkResponse(str)) {
                    this.activity.setResult(-1);
                    LocationReporter.getInstance().reportLocation(LocationReporter.discussCreateAction);

                    Intent intentSendBroadcast = new Intent("action_refresh_send");
                    activity.sendBroadcast(intentSendBroadcast);

                    // AlbumCache's selection is reached through the class itself, so it outlives
                    // this screen unless cleared here; the data.broadcast.action broadcast tells
                    // its listeners that it changed.
                    AlbumCache.selectedItems.clear();
                    AlbumCache.selectedCount = 0;
                    Intent albumUpdateBroadcast = new Intent("data.broadcast.action");
                    activity.sendBroadcast(albumUpdateBroadcast);
                    this.activity.finish();
                }
                break;
        }
        super.dispatchMessage(message);
    }
}
