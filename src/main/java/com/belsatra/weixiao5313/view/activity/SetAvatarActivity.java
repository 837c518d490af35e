/*
 * Lets the user replace their avatar with a photo from the camera or the gallery, cropped to a
 * square. The camera, gallery and done buttons share AvatarClickListener. onActivityResult first
 * hands the captured photoUri to the cropper, then takes the cropped bitmap, previews it and
 * writes it to a temporary file on external storage. When the activity is started without an
 * intent action, back is intercepted with a confirm dialog handled by ExitDialogListener; with an
 * action, back behaves as usual. AvatarHandler is registered under the class name.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.io.File;

public class SetAvatarActivity extends BaseActivity {

	private ImageView avatarView;

	long userId;

	Dialog confirmDialog;

	Dialog loadingDialog;

	/**
	 * Crop width and height in pixels, 300 by 300.
	 */
	int outputSize = 300;

	/**
	 * Holds the chosen bitmap before it is processed for display; tempPath holds the file it was
	 * written to.
	 */
	Bitmap tempBitmap;

	Uri photoUri;

	String tempPath;

	/**
	 * Cleared in onCreate when the intent carries an action.
	 */
	boolean finishOnBack = true;

	View.OnClickListener clickListener = new AvatarClickListener(this);

	Handler handler = new AvatarHandler(this);
	
	/**
	 * Builds the same path that saveAvatar writes to, without writing anything. When external
	 * storage is missing the prefix stays empty and only the bare file name is returned, for
	 * example FILE_PREFIX_42_avatar.et for user 42.
	 */
	public static String getAvatarPath() {
		String cameraRootPath = "";
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		if (externalStorageDirectory != null) {
			cameraRootPath = externalStorageDirectory.getAbsolutePath() + "/belsatra/data/";
		}
		String fileName = AppConfig.FILE_PREFIX + "_" + UserSession.getInstance().getUserId() + "_avatar.et";
		return cameraRootPath + fileName;
	}
	
	/**
	 * Writes the bitmap, then returns its path. The path rule is repeated here, so it must match
	 * getAvatarPath.
	 */
	public static String saveAvatar(Bitmap bitmap) {
		String cameraRootPath = "";
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		if (externalStorageDirectory != null) {
			cameraRootPath = externalStorageDirectory.getAbsolutePath() + "/belsatra/data/";
		}
		String fileName = AppConfig.FILE_PREFIX + "_" + UserSession.getInstance().getUserId() + "_avatar.et";
		BitmapProcessor.saveBitmap(bitmap, cameraRootPath, fileName);
		return cameraRootPath + fileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK skip both cases but still reach the super call below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Needs photoUri to have been set before the capture started. It asks cropImage for a
			// square result of outputSize pixels.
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
					// Returning here also skips the super call.
					return;
				}
				break;
			case 1002:
				try {
					// Takes the bitmap from the "data" extra. If that extra is missing it decodes
					// the returned Uri instead, and in that case the bitmap has already been
					// through processBitmap once before the display copy is made.
					Bitmap bit = (Bitmap) data.getParcelableExtra("data");
					if (bit == null) {
						Uri uri = data.getData();
						bit = BitmapProcessor.processBitmap(BitmapProcessor.decodeStream(getContentResolver()
								.openInputStream(Uri.parse(uri.toString()))));
					}
					Bitmap displayBitmap = BitmapProcessor.processBitmap(bit);
					avatarView.setImageBitmap(displayBitmap);
					// The version before display processing is the one kept and saved, under the
					// "_avatar_temp.et" name, which is distinct from the final "_avatar.et" file.
					tempBitmap = bit;
					String cameraRootPath = "";
					File externalStorageDirectory = Environment.getExternalStorageDirectory();
					if (externalStorageDirectory != null) {
						cameraRootPath = externalStorageDirectory.getAbsolutePath() + "/belsatra/data/";
					}
					String fileName = AppConfig.FILE_PREFIX + "_" + UserSession.getInstance().getUserId()
							+ "_avatar_temp.et";
					BitmapProcessor.saveBitmap(bit, cameraRootPath, fileName);
					tempPath = cameraRootPath + fileName;
				} catch (Exception e) {
					// Missing data or an unreadable stream is only logged. If the failure comes
					// after tempBitmap is set, tempPath keeps its earlier value.
					LogUtils.e("Exception", e.toString());
				}
				break;
			}
		}
		// Exceptions from the base class are logged instead of thrown.
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			LogUtils.e("Exception", e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UserSession.getInstance().getUserId();

		Intent intent = getIntent();
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_set_avatar, null);
		setContentView(contentView);

		setTitleBar((String) MainApplication.getInstance().getText(R.string.set_avatar), -1, null);

		findViewById(R.id.btn_done).setOnClickListener(clickListener);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);

		AvatarLoader.loadAvatar(avatarView);

		TextView outTxt = (TextView) findViewById(R.id.tv_out);
		Button picBtn = (Button) findViewById(R.id.btn_camera);
		Button photoBtn = (Button) findViewById(R.id.btn_photo);
		picBtn.setOnClickListener(clickListener);
		photoBtn.setOnClickListener(clickListener);

		loadingDialog = CustomDialogs.createLoadingDialog(this);

		if (intent.getAction() != null) {
			finishOnBack = false;
			outTxt.setVisibility(View.GONE);
			// 0 is View.VISIBLE, so the left title item shows only when back is allowed.
			setLeftVisibility(0);
		} else {
			outTxt.setVisibility(View.VISIBLE);
			outTxt.setOnClickListener(new AvatarOutClickListener(this));
			setLeftVisibility(View.GONE);
		}
		// The handler is registered after the content is set up.
		registerHandler(SetAvatarActivity.class.getName(), handler);
	}

	@Override
	public void onBackPressed() {
		if (finishOnBack) {
			// The dialog is built on the first back press and reused afterwards.
			if (confirmDialog == null) {
				confirmDialog = CustomDialogs.createCommonDialog(this, getString(R.string.account_not_ok),
						getString(R.string.cancel), getString(R.string.ok), new ExitDialogListener(this));
			}
			confirmDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
