/*
 * Picks, crops and previews a new picture for the class whose id comes in as the "cid" extra. The
 * current picture URL from the "pic" extra is shown through UrlImageLoader with a
 * ClassAvatarCallback. The activity reuses the avatar layout and hides its tip. onActivityResult
 * sends the captured photoUri to the cropper, then previews the cropped bitmap and writes it to a
 * temporary file. classId, photoUri, tempPath and loadingDialog are left package-private for
 * ClassAvatarClickListener, which handles the camera, gallery and done buttons.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.io.File;

public class SetClassAvatarActivity extends BaseActivity {

	private ImageView avatarView;

	/**
	 * -1 when the intent has no cid.
	 */
	long classId;

	Dialog loadingDialog;

	/**
	 * Crop size in pixels, used for both width and height.
	 */
	int outputSize = 300;

	Uri photoUri;

	/**
	 * Null until a cropped image has been written.
	 */
	String tempPath;

	View.OnClickListener clickListener = new ClassAvatarClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// photoUri must already point at the captured photo; the crop is asked for a square of
			// outputSize pixels.
			case 1001:
				try {
					Bundle bundle = new Bundle();
					bundle.putInt("outputX", outputSize);
					bundle.putInt("outputY", outputSize);
					bundle.putInt("aspectX", 1);
					bundle.putInt("aspectY", 1);
					bundle.putInt("crop_type", BitmapProcessor.cropType);
					BitmapProcessor.cropImage(photoUri, this, bundle);
				} catch (Exception e) {
					LogUtils.e("Exception", e.toString());
					// A failure here also skips the super call.
					return;
				}
				break;
			case 1002:
				try {
					// Uses the "data" extra bitmap when it is present, otherwise decodes the
					// returned Uri. Only the file path is kept, with no bitmap field.
					Bitmap bit = (Bitmap) data.getParcelableExtra("data");
					if (bit == null) {
						Uri uri = data.getData();
						bit = BitmapProcessor.processBitmap(BitmapProcessor.decodeStream(getContentResolver()
								.openInputStream(Uri.parse(uri.toString()))));
					}
					Bitmap displayBitmap = BitmapProcessor.processBitmap(bit);
					avatarView.setImageBitmap(displayBitmap);
					String cameraRootPath = "";
					File externalStorageDirectory = Environment.getExternalStorageDirectory();
					if (externalStorageDirectory != null) {
						cameraRootPath = externalStorageDirectory.getAbsolutePath() + "/belsatra/data/";
					}
					// The name is keyed by the user id, not the class id, so each pick overwrites
					// the same file whichever class is being edited.
					String fileName = AppConfig.FILE_PREFIX + "_" + UserSession.getInstance().getUserId()
							+ "_class_avatar_temp.et";
					BitmapProcessor.saveBitmap(bit, cameraRootPath, fileName);
					tempPath = cameraRootPath + fileName;
				} catch (Exception e) {
					LogUtils.e("Exception", e.toString());
				}
				break;
			}
		}
		// Exceptions from the base class are only logged.
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			LogUtils.e("Exception", e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", -1);
		String pic = intent.getStringExtra("pic");
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_set_avatar, null);
		setContentView(contentView);

		setTitleBar((String) MainApplication.getInstance().getText(R.string.set_class_avatar), -1, null);

		findViewById(R.id.btn_done).setOnClickListener(clickListener);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		UrlImageLoader.getInstance().displayImage(avatarView, pic, new ClassAvatarCallback(this));

		TextView avatarTip = (TextView) findViewById(R.id.tv_avatar_tip);
		// Hidden because the shared layout's tip is not used for class pictures.
		avatarTip.setVisibility(View.GONE);
		Button picBtn = (Button) findViewById(R.id.btn_camera);
		Button photoBtn = (Button) findViewById(R.id.btn_photo);
		picBtn.setOnClickListener(clickListener);
		photoBtn.setOnClickListener(clickListener);

		loadingDialog = CustomDialogs.createLoadingDialog(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
