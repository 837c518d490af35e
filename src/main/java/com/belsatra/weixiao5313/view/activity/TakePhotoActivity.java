/*
 * Lets the user take a photo with the camera or pick one from the gallery, previews it, and
 * returns it to the caller as a file URI. onCreate chooses the source from the "take_type" extra
 * (0 camera, 1 gallery), reserves a new jpg path through ChatFiles for the "to_user_id" extra, and
 * starts the matching activity for a result. onActivityResult decodes the returned image within
 * ImageSizeHelper's size limit, writes it to the reserved path and shows it. The send button then
 * returns RESULT_OK with that path's URI, and cancel returns RESULT_CANCELED. The path survives
 * recreation through the saved instance state.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.chat.ChatFiles;
import com.belsatra.weixiao5313.controller.chat.PhotoFile;
import com.belsatra.weixiao5313.controller.media.ImageSizeHelper;
import com.belsatra.weixiao5313.controller.utils.BitmapUtils;
import com.belsatra.weixiao5313.controller.utils.LogUtils;

import java.io.File;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TakePhotoActivity";

    /**
     * Recipient id from the "to_user_id" extra, -1 when absent; it is used only to build the new
     * media path.
     */
    private long toUserId;
    private ImageView resultImage;
    /**
     * Reserved output file: the camera writes straight to it and a gallery pick is saved into it,
     * so both sources end up at this one path.
     */
    private String photoPath;

    public TakePhotoActivity() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the camera or picker was backed out of, the caller is told RESULT_CANCELED and the
        // activity is finished.
        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
        }
        Bitmap resultBitmap;
        switch (requestCode) {
            case 101:
                // Camera case: the image is already at photoPath, so it is decoded within the size
                // limit and the decoded bitmap is saved back to the same path.
                int size = ImageSizeHelper.getMaxSize();
                resultBitmap = BitmapUtils.decodeFile(photoPath, size);
                LogUtils.info(TAG, "[ take from camera save path=" + photoPath + " ]");
                // A failed decode ends the screen with RESULT_CANCELED, so the preview never stays
                // empty.
                if (resultBitmap == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                BitmapUtils.saveBitmap(resultBitmap, photoPath);
                resultImage.setImageBitmap(resultBitmap);
                break;
            case 102:
                // Gallery case: PhotoFile resolves the picked URI to a file path, and the image is
                // decoded from there and saved into photoPath, not back to the picked file.
                if (data == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                Uri uri = data.getData();
                String returnPhotoPath = new PhotoFile(this, uri).getPath();
                LogUtils.info(TAG, "[ take from lib path=" + returnPhotoPath + " ]");
                resultBitmap = BitmapUtils.decodeFile(returnPhotoPath, ImageSizeHelper.getMaxSize());
                if (resultBitmap == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                BitmapUtils.saveBitmap(resultBitmap, photoPath);
                resultImage.setImageBitmap(resultBitmap);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom_left:
                Intent intent = new Intent();
                // Send returns the reserved file as a file URI in the result intent's data, with
                // no extras set.
                Uri uri = Uri.fromFile(new File(photoPath));
                intent.setData(uri);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_bottom_right:
                setResult(RESULT_CANCELED);
                finish();
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The reserved path is kept because the activity can be destroyed and recreated while the
        // camera or picker is open, and the result must still find the file.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title bar and status bar
        // are removed ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_photo);
        setTitleBar("发送图片", -1, null);

        resultImage = (ImageView) findViewById(R.id.iv_photos_result);
        Button sendButton = (Button) findViewById(R.id.btn_bottom_left);
        Button cannelButton = (Button) findViewById(R.id.btn_bottom_right);
        sendButton.setOnClickListener(this);
        sendButton.setText("发送");
        cannelButton.setOnClickListener(this);
        cannelButton.setText("取消");

        Intent intent;

        toUserId = getIntent().getLongExtra("to_user_id", -1L);
        int takeType = getIntent().getIntExtra("take_type", -1);

        // On recreation only the path is restored and the method returns early, so the camera or
        // picker is not launched a second time; the pending result still arrives in
        // onActivityResult.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
            return;
        }

        // Any take_type other than 0 or 1, including the -1 default, launches nothing and leaves
        // photoPath null.
        switch (takeType) {
            case 0:
                Uri uri;
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoPath = ChatFiles.newMediaPath(toUserId, "jpg");
                uri = Uri.fromFile(new File(photoPath));
                if (uri != null) {
                    intent.putExtra("orientation", 0);
                    // EXTRA_OUTPUT makes the camera write the image to the reserved file, which is
                    // why request 101 reads photoPath rather than the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 101);
                }
                break;
            case 1:
                // The path is reserved before picking so that request 102 has somewhere to save
                // the decoded copy.
                photoPath = ChatFiles.newMediaPath(toUserId, "jpg");
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, null), 102);
                break;
        }
    }
}
