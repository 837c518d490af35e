/*
 * Asks the user to choose student, parent or teacher, then opens AccountSettingActivity with
 * from=register and the chosen type. The radio buttons map to types 0, 6 and 7. The isChange extra
 * separates changing an existing account's type from a first choice. In change mode the button for
 * the current type is hidden and back works normally; otherwise back only shows a confirmation
 * dialog. A RESULT_OK from the account setting screen finishes this activity and passes RESULT_OK
 * on only in change mode.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

public class ChooseUserTypeActivity extends BaseActivity {

    /**
     * 6 for parent, 0 for student, 7 for anything else; it is set only when Next is pressed.
     */
    int pendingType;

    boolean isChange;
    Dialog confirmDialog;

    private RadioGroup userTypeGroup;
    /**
     * Has an empty body; the choice is read from the group when Next is pressed.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without change mode the activity finishes with no result set.
        if (resultCode == RESULT_OK) {
            if (isChange) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (isChange) {
            super.onBackPressed();
        } else {
            // Built once and reused; outside change mode this method never calls
            // super.onBackPressed, so back cannot leave the screen.
            if (confirmDialog == null) {
                confirmDialog = CustomDialogs.createCommonDialog(this, getString(R.string.account_not_ok),
                        getString(R.string.cancel), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog.dismiss();
                            }
                        });
            }
            confirmDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_user_type);

        userTypeGroup = (RadioGroup) findViewById(R.id.rg_user_type);

        String title = getString(R.string.choose_user_type);
        int rightImgRes = -1;
        setTitleBar(title, rightImgRes, null);
        setRightVisibility(View.GONE);
        userTypeGroup.setOnCheckedChangeListener(checkedListener);
        // Student is preselected by default.
        userTypeGroup.check(R.id.rb_student);

        isChange = getIntent().getBooleanExtra("isChange", false);
        if (isChange) {
            setRightVisibility(View.VISIBLE);
            int userType = UserSession.getInstance().getUserType();
            // A current student has the student button hidden and the selection moved to parent so
            // that no hidden option stays checked. For types 6 and 7 the default student selection
            // stays valid.
            if (userType == 0) {
                findViewById(R.id.rb_student).setVisibility(View.GONE);
                userTypeGroup.check(R.id.rb_parent);
            } else if (userType == 6) {
                findViewById(R.id.rb_parent).setVisibility(View.GONE);
            } else if (userType == 7) {
                findViewById(R.id.rb_teacher).setVisibility(View.GONE);
            }
        }

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectId = userTypeGroup.getCheckedRadioButtonId();
                if (selectId == R.id.rb_parent) {
                    pendingType = 6;
                } else if (selectId == R.id.rb_student) {
                    pendingType = 0;
                } else {
                    // Any other id, including teacher, maps to 7.
                    pendingType = 7;
                }
                Intent intent = new Intent();
                intent.putExtra("from", "register");
                intent.putExtra("userType", pendingType);
                intent.setClass(ChooseUserTypeActivity.this, AccountSettingActivity.class);
                // Request code 0 is not checked in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
    }
}
