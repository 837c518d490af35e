/*
 * Writes the bitmap last reported for the shown page to a schoolapp folder on external storage,
 * names the file after that page's URL, then shows a toast.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.os.Environment;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.io.File;

final class SaveClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    SaveClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File sdCard = Environment.getExternalStorageDirectory();
        // With no external storage directory the folder is the empty string.
        String saveFolder = sdCard != null ? sdCard.getAbsolutePath() + "/schoolapp/" : "";
        // The shown page's URL names the file; its bitmap is the one that page reported.
        String imageUrl = activity.imageUrls[activity.pager.getCurrentItem()];
        String saveName = imageUrl.substring(imageUrl.lastIndexOf("/"), imageUrl.length());
        // URLs that point at avatar.php get a name built from the current time,
        // avatar_<millis>.png, instead of the script's name.
        if (saveName.indexOf("avatar.php") != -1) {
            long currentMillis = System.currentTimeMillis();
            saveName = "avatar_" + currentMillis + ".png";
        }
        BitmapProcessor.saveBitmap(activity.currentBitmap, saveFolder, saveName);
        ToastUtils.showShort(activity.getString(R.string.tips_save_png));
    }
}
