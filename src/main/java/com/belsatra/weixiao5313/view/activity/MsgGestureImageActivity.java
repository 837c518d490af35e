/*
 * Shows one chat image full-screen and saves it to the album. onCreate reads the ChatMessage from
 * the "msg_image" extra, hides the image behind the loading layout, then either reads the cached
 * file at localPath on a background thread or downloads imageUrl to localPath with a callback. The
 * static methods take the activity as an argument, so outside helper objects can reach its fields.
 * The bitmap reaches the view only through showBitmap on the UI thread. saveImage does nothing
 * until markSaved has set the saved flag.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.io.File;

public class MsgGestureImageActivity extends BaseActivity {
    ImageView imageView;
    RelativeLayout loadingLayout;
    ChatMessage imageMessage;
    Dialog overwriteDialog;
    boolean saved;
    private ImageDownloader imageLoader;

    /**
     * Only acts once saved is true. It maps FileUtils.saveToAlbum results: -1, -2, -3 and -5 give
     * a storage toast, -4 opens the overwrite dialog, and 1 reports the DCIM folder and starts a
     * media scan. Any other code is ignored.
     */
    static void saveImage(MsgGestureImageActivity activity) {
        if (activity.saved) {
            String dir = FileUtils.getSdcardPath() + File.separator + "DCIM";
            switch (FileUtils.saveToAlbum(activity.imageMessage.localPath, false)) {
                case -5:
                case -3:
                case -2:
                case -1:
                    ToastUtils.showShort("SD卡不存在或SD卡已满");
                    break;
                case -4:
                    // 已有同名图片, 询问是否覆盖
                    if (activity.overwriteDialog == null) {
                        activity.overwriteDialog = CustomDialogs.createCommonDialog(activity,
                                "有同名图片,是否要覆盖原图片?",
                                "覆盖", "取消", new GestureImageSaveDialogListener(activity));
                    }
                    activity.overwriteDialog.show();
                    break;
                case 1:
                    ToastUtils.showShort("图片已保存到" + dir);
                    // The scan uses the album copy's path, not localPath, so the gallery indexes
                    // the new file.
                    activity.scanMediaFile(FileUtils.getAlbumFilePath(activity.imageMessage.localPath));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null bitmap is dropped, so the loading state stays. runOnUiThread lets callers on the
     * download thread update views.
     */
    static void showBitmap(MsgGestureImageActivity activity, Bitmap bitmap) {
        if (bitmap != null) {
            activity.runOnUiThread(new GestureImageBitmapRunnable(activity, bitmap));
        }
    }

    static void startLoadImage(MsgGestureImageActivity activity, String picPath) {
        activity.loadImageFromPath(picPath);
    }

    private void loadImageFromPath(String picPath) {
        new GestureImageDownloadThread(this, picPath).start();
    }

    /**
     * An empty or null path is skipped. Otherwise a scan-file broadcast with the file URI asks the
     * media scanner to add it.
     */
    final void scanMediaFile(String path) {
        if(!TextUtils.isEmpty(path)) {
            File file = new File(path);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
        }
    }

    /**
     * Always returns true. The flag it sets is the gate that saveImage checks.
     */
    static boolean markSaved(MsgGestureImageActivity activity) {
        activity.saved = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_gesture_image);
        setTitleBar("查看图片", R.drawable.icon_account_save, new GestureImageClickListener(this));

        imageView = (ImageView)this.findViewById(R.id.iv_msg_image);
        loadingLayout = (RelativeLayout)findViewById(R.id.rl_loading);

        imageView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        imageLoader = ImageDownloader.getInstance();
        // 获取图片
        imageMessage = (ChatMessage)getIntent().getSerializableExtra("msg_image");
        // The extra must hold a ChatMessage. Whether localPath exists decides between reading the
        // cached file and downloading to that path.
        File file = new File(imageMessage.localPath);
        if(file.exists()) {
            loadImageFromPath(imageMessage.localPath);
        }
        else {
            imageLoader.download(imageMessage.imageUrl, imageMessage.localPath, new GestureImageLoadCallback(this));
        }
    }
}
