/*
 * Collects and submits the user's profile in one of three modes chosen by the launching intent's
 * "userType" extra: a negative type (the default -1) registers an account, 7 submits an identity
 * number, an ID photo and a description, and any other value joins a class with a student number.
 * onCreate binds the views, pre-fills them from AvatarLoader.getCurrentUser(), reads the mode and
 * hides the rows that mode does not use. onClick then validates the fields and passes them to
 * ServerApiManager with a callback object, showing progressDialog meanwhile. The birth date lives
 * in birthYear, birthMonth and birthDay, which the date picker also uses, and the picked ID photo
 * is saved to a file whose path idFilePath carries into the submission.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.ByteBitmapDecoder;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.io.File;

public class AccountSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;
	int birthYear;
	int birthMonth;
	int birthDay;
	/**
	 * Read from the "isChange" extra, false if absent; when true the done button submits nothing.
	 */
	private boolean changeMode;

	/**
	 * Request code passed to startActivityForResult for the image chooser.
	 */
	static final private int pickImageRequestCode = 9;

	static final private int defaultType = 0;
	/**
	 * Message code the handler answers by opening the date picker.
	 */
	static final private int birthdayMessage = 10;

	private Button doneButton = null;
	private EditText realNameEdit = null;
	TextView yearText = null;
	TextView monthText = null;
	TextView dayText = null;
	private TextView startYearText = null;
	private TextView classText = null;
	private EditText studentIdEdit = null;
	private EditText idNumberEdit = null;
	private EditText descriptionEdit = null;
	private ImageView idFileImage = null;
	private RadioGroup genderGroup = null;
	/**
	 * 1 or 2 as in UserEntity.sex; stays 2 unless the stored user or the radio group sets it.
	 */
	int gender = 2;
	DatePickerDialog datePickerDialog = null;
	Dialog progressDialog = null;
	Dialog accountNotOkDialog = null;
	Dialog schoolsDialog = null;

	/**
	 * Replaced in onCreate by the "userType" extra, or -1 when the extra is missing.
	 */
	int userType = defaultType;
	/**
	 * Set only by onActivityResult, after the picked image has been saved; the identity-mode
	 * submit stops with a toast while it is empty.
	 */
	private String idFilePath = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the chosen image through the content resolver into a byte array, decodes it, saves
		// the full bitmap as idfile.et, records that path, then shows a copy from scaleTo(buffer,
		// 500) in the image view. Any exception, such as one from a null data intent, is logged
		// and skips the remaining steps, so idFilePath keeps its old value if the failure comes
		// before the path is stored.
		try {
			Uri imageUri = data.getData();
			byte[] buffer = BitmapProcessor.toByteArray(getContentResolver()
					.openInputStream(Uri.parse(imageUri.toString())));
			Bitmap bitmap = ByteBitmapDecoder.decode(buffer);

			String filePath = "";
			File sdRoot = Environment.getExternalStorageDirectory();
			// With no external storage root, filePath stays empty and idFilePath becomes just
			// "idfile.et".
			if (sdRoot != null) {
				filePath = sdRoot.getAbsolutePath() + "/belsatra/data/";
			}

			BitmapProcessor.saveBitmap(bitmap, filePath, "idfile.et");
			idFilePath = filePath + "idfile.et";

			bitmap = ByteBitmapDecoder.scaleTo(buffer, 500.0F);

			idFileImage.setImageBitmap(bitmap);
		} catch (Exception ex) {
			LogUtils.error("Exception", ex.toString());
		}

		// The superclass is called whether or not the steps above succeeded.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// In registration mode back does not leave directly: a confirmation dialog is built on the
		// first back press, reused after that, and its ConfirmCancelListener handles the choice.
		if (userType == -1) {
			if (accountNotOkDialog == null) {
				accountNotOkDialog = CustomDialogs.createCommonDialog(this,
						getString(R.string.account_not_ok),
						getString(R.string.cancel), getString(R.string.ok),
						new ConfirmCancelListener(this));
			}
			accountNotOkDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_set_birthday: {
			// The date picker is opened through the handler, which loads the current birth fields
			// into it before showing it.
			handler.sendEmptyMessage(birthdayMessage);

		}
			break;
		case R.id.iv_idfile: {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chosen image comes back through onActivityResult.
			startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode);
		}
			break;
		case R.id.btn_done: {
			String realname = realNameEdit.getText().toString();
			String studentId = studentIdEdit.getText().toString();
			String idNumber = idNumberEdit.getText().toString();
			String description = descriptionEdit.getText().toString();

			// In change mode nothing is sent. Each branch checks its required fields in order and
			// stops at the first empty one with a toast, before progressDialog is shown, so no
			// request goes out with a missing field.
			if (!changeMode) {
				if (userType < 0) {
					if (StringUtils.isEmpty(realname)) {
						ToastUtils.show(R.string.tip_please_set_name);
						return;
					}

					progressDialog.show();
					// Registration sends gender, name, birth date and student number; the other
					// slots are null.
					ServerApiManager.getInstance().submitRegistration(gender, null, realname,
							birthYear, birthMonth, birthDay, null, null, null,
							null, null, studentId,
							new SaveNameCallback(this, realname));
				} else if (userType != 7) {

					if (StringUtils.isEmpty(realname)) {
						ToastUtils.show(R.string.tip_please_set_name);
						return;
					}

					progressDialog.show();
					// Class mode sends the user type itself along with the student number.
					ServerApiManager.getInstance().submitJoinClass(userType, gender, realname,
							birthYear, birthMonth, birthDay, studentId,
							new SaveClassCallback(this, realname, studentId));
				} else {

					if (StringUtils.isEmpty(realname)) {
						ToastUtils.show(R.string.tip_please_set_name);
						return;
					}
					if (StringUtils.isEmpty(idNumber)) {
						ToastUtils.show(R.string.tip_please_set_id);
						return;
					}
					if (StringUtils.isEmpty(idFilePath)) {
						ToastUtils.show(R.string.tip_please_set_id_photo);
						return;
					}
					if (StringUtils.isEmpty(description)) {
						ToastUtils.show(R.string.tip_please_set_description);
						return;
					}
					progressDialog.show();
					ServerApiManager.getInstance().submitClassLogo(userType, gender,
							birthYear, birthMonth, birthDay, realname,
							idNumber, description, idFilePath,
							new SaveDescriptionCallback(this, realname));
				}

			}
		}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(
				R.layout.activity_account_setting, null));
		context = this;

		setTitleBar(getString(R.string.account_setting), -1, null);

		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);

		realNameEdit = (EditText) findViewById(R.id.et_real_name);

		genderGroup = (RadioGroup) findViewById(R.id.rg_gander);
		genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));

		yearText = (TextView) findViewById(R.id.tv_year);
		monthText = (TextView) findViewById(R.id.tv_month);
		dayText = (TextView) findViewById(R.id.tv_day);

		startYearText = (TextView) findViewById(R.id.tv_start_year);

		classText = (TextView) findViewById(R.id.tv_class);

		studentIdEdit = (EditText) findViewById(R.id.et_student_id);

		idNumberEdit = (EditText) findViewById(R.id.et_idnumber);

		descriptionEdit = (EditText) findViewById(R.id.et_description);

		idFileImage = (ImageView) findViewById(R.id.iv_idfile);
		idFileImage.setOnClickListener(this);

		// Starting birth values come from the layout's text. If one does not parse, that field and
		// the ones after it stay 0 until the stored user's values below replace them.
		try {
			birthYear = Integer.valueOf(yearText.getText().toString());
			birthMonth = Integer.valueOf(monthText.getText().toString());
			birthDay = Integer.valueOf(dayText.getText().toString());
		} catch (NumberFormatException e) {
			LogUtils.error("Exception", e.toString());
		}

		findViewById(R.id.ll_set_birthday).setOnClickListener(this);

		// refresh ui
		UserEntity u = AvatarLoader.getCurrentUser();

		// Stored values replace the defaults only when set: the name only when non-empty, sex only
		// when 1 or 2, each birth part only when positive.
		if (!StringUtils.isEmpty(u.realName))
			realNameEdit.setText(u.realName);

		if (u.sex == 1) {
			genderGroup.check(R.id.male);
			gender = u.sex;
		} else if (u.sex == 2) {
			genderGroup.check(R.id.female);
			gender = u.sex;
		}

		if (u.birthYear > 0) {
			yearText.setText(u.birthYear + "");
			birthYear = u.birthYear;
		}

		if (u.birthMonth > 0) {
			monthText.setText(u.birthMonth + "");
			birthMonth = u.birthMonth;
		}

		if (u.birthDay > 0) {
			dayText.setText(u.birthDay + "");
			birthDay = u.birthDay;
		}

		if (!StringUtils.isEmpty(u.studentId))
			studentIdEdit.setText(u.studentId);

		// The picker is built from the current birth fields; the handler sets its date again
		// before each show.
		datePickerDialog = new DatePickerDialog(context, new BirthdaySetListener(
				this), birthYear, birthMonth, birthDay);

		progressDialog = CustomDialogs.createLoadingDialog(this);

		Intent intent = getIntent();
		userType = intent.getIntExtra("userType", -1);
		changeMode = intent.getBooleanExtra("isChange", false);

		// Start-year and class rows are hidden in every mode. Registration also hides the
		// student-number row and the title bar's back area, class mode shows the student number,
		// and type 7 shows only the ll_teacher row.
		if (userType == -1) {
			findViewById(R.id.ll_set_start_year).setVisibility(View.GONE);
			findViewById(R.id.ll_set_class).setVisibility(View.GONE);
			findViewById(R.id.ll_student_id).setVisibility(View.GONE);
			findViewById(R.id.ll_teacher).setVisibility(View.GONE);
			setLeftVisibility(View.GONE);
		} else if (userType != 7) {
			findViewById(R.id.ll_set_start_year).setVisibility(View.GONE);
			findViewById(R.id.ll_set_class).setVisibility(View.GONE);
			findViewById(R.id.ll_student_id).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_teacher).setVisibility(View.GONE);

		} else {
			findViewById(R.id.ll_set_start_year).setVisibility(View.GONE);
			findViewById(R.id.ll_set_class).setVisibility(View.GONE);
			findViewById(R.id.ll_student_id).setVisibility(View.GONE);
			findViewById(R.id.ll_teacher).setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// Handler and related items
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case birthdayMessage: {
				// DatePickerDialog months count from 0 while birthMonth counts from 1, hence the
				// minus one: birthMonth 3 opens the picker on March.
				datePickerDialog.updateDate(birthYear, birthMonth - 1,
						birthDay);
				datePickerDialog.show();
			}
				break;
			default:
				break;
			}
		}
	};

}
