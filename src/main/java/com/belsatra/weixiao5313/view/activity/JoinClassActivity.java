/*
 * Asks the user for a code to join the class whose id comes in as "cid". It closes at once if that
 * extra is missing. The join button's listener leads to joinClass, which sends the code through
 * ClassApi. JoinClassResultCallback receives this activity, including its progress dialog.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

public class JoinClassActivity extends BaseActivity {
	EditText codeEdit;
	private Button joinButton;
	Dialog progressDialog;
	long classId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_class_join);
		codeEdit = (EditText) findViewById(R.id.et_join);

		joinButton = (Button) findViewById(R.id.btn_join);
		joinButton.setOnClickListener(new JoinClassConfirmClickListener(this));

		setTitleBar(getString(R.string.join_class_commit), -1, null);
		classId = getIntent().getLongExtra("cid", -1);
		// finish only schedules closing; onCreate has nothing after this check, so no further
		// setup runs for a missing id.
		if (classId == -1) {
			finish();
		}
	}

	static void joinClass(JoinClassActivity activity) {
		String code = activity.codeEdit.getText().toString();
		// An empty code shows a toast and sends nothing.
		if (StringUtils.isEmpty(code)) {
			ToastUtils.showTextToast(activity.getString(R.string.tip_please_set_join));
		} else {
			// The dialog is made on the first submitted code and reused by later submits.
			if (activity.progressDialog == null) {
				activity.progressDialog = CustomDialogs.createLoadingDialog(activity);
			}
			activity.progressDialog.show();
			ClassApi.getInstance().join(activity.classId, code, new JoinClassResultCallback(activity));
		}
	}
}
