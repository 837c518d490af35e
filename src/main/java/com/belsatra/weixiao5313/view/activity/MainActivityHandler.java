/*
 * Handles messages on the main screen. Message 101 carries a ClassConfigEntity that is passed to
 * MainActivity.clearNewMark. Message 2027 reloads the saved avatar file, runs it through
 * BitmapProcessor and shows it in the avatar view. Any other code does nothing in the switch.
 */
package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;

final class MainActivityHandler extends Handler {
    private final MainActivity activity;

    MainActivityHandler(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 101:
            ClassConfigEntity configData = (ClassConfigEntity) msg.obj;
            MainActivity.clearNewMark(this.activity, configData);
            break;
        case 2027:
            Bitmap temp = FileUtils.loadBitmap(SetAvatarActivity.getAvatarPath());
            // A null bitmap from loadBitmap leaves the avatar view showing whatever it had before.
            if (temp != null) {
                temp = BitmapProcessor.process(temp);
                this.activity.ivAvatar.setImageBitmap(temp);
            }
            break;
        default:
            break;
        }

        super.handleMessage(msg);
    }
}
