/*
 * Shows the current user's avatar at full size and lets the title bar's right button save it as a
 * PNG. onCreate first tries the locally stored avatar file. If that yields no bitmap, it shows a
 * placeholder, loads the avatar by URL, and keeps the loaded image in avatarBitmap through the
 * listener. Saving runs only once avatarBitmap is set, so a tap does nothing while the remote
 * image is still loading.
 */
package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.io.File;

public class BigAvatarActivity extends BaseActivity {

    /**
     * Holds whichever bitmap is on screen, from the local file or from the loader callback;
     * saveAvatarToSdcard writes exactly this object.
     */
    Bitmap avatarBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View mainView = inflater.inflate(R.layout.activity_big_avatar, null);
        setContentView(mainView);

        String title = getString(R.string.avatar_show);
        int rightImgRes = R.drawable.icon_account_save;
        setTitleBar(title, rightImgRes, clickListener);

        ImageView avatarImgView = (ImageView) findViewById(R.id.iv_big_avatar);
        long uid = UserSession.getInstance().getUserId();

        // The local file is preferred over the network, so a locally stored avatar shows without
        // waiting for a download.
        avatarBitmap = FileUtils.loadBitmap(SetAvatarActivity.getAvatarPath());
        if (avatarBitmap != null) {
            avatarImgView.setImageBitmap(avatarBitmap);
        } else {
            String avatar = AvatarLoader.getAvatarUrl(uid, 1);
            PlaceholderImageLoader.withPlaceholder(R.drawable.empty_photo).display(avatarImgView, avatar, new PlaceholderImageLoader.OnImageLoadListener() {
                @Override
                public void onImageLoaded(Bitmap loadedImage) {
                    avatarBitmap = loadedImage;
                }
            });
        }
    }

    // 把头像另存为 SD 卡 belsatra 目录下的 png 文件
    private void saveAvatarToSdcard() {
        File sd = Environment.getExternalStorageDirectory();
        String path = sd != null ? sd.getAbsolutePath() + "/belsatra/" : "";
        // The millisecond timestamp gives every save its own name, for example
        // avatar_1700000000000.png, so earlier saves are not overwritten.
        String fileName = "avatar_" + System.currentTimeMillis() + ".png";
        BitmapProcessor.saveBitmap(avatarBitmap, path, fileName);
        ToastUtils.show(getString(R.string.tips_save_png));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores the tap until a bitmap exists, because saveBitmap would otherwise get null.
            if (avatarBitmap != null) {
                saveAvatarToSdcard();
            }
        }
    };

}
