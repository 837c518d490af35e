/*
 * Lets the user pick a member filter by user type (all, teacher, student or parent) and returns
 * both a numeric code and the localized type name. The current choice arrives as "roleName", and
 * the check icon follows that name only; an empty or missing name means "all". Tapping a row that
 * differs from the current name sets an OK result with "role" and "roleName". Tapping the current
 * row finishes without setting a result, so the caller sees a cancelled result.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.StringUtils;

public class SiftClassMembersActivity extends BaseActivity {

    private ImageView allCheck;
    private ImageView teacherCheck;
    private ImageView parentCheck;
    private ImageView studentCheck;

    /**
     * Numeric code sent back: 7 teacher, 0 student, 6 parent, -1 all. These differ from the 0–3
     * codes used by SiftClassMasterActivity.
     */
    private int role;
    /**
     * Localized name of the selected type. Selection is compared with equals against the string
     * resources, so it depends on the current locale's text.
     */
    private String roleName;

    /**
     * The id must be one of the four check icons in this layout; all four are hidden first, so
     * exactly one is left visible.
     */
    private void selectCheckIcon(int id) {

        allCheck.setVisibility(View.GONE);
        teacherCheck.setVisibility(View.GONE);
        parentCheck.setVisibility(View.GONE);
        studentCheck.setVisibility(View.GONE);

        ImageView v = (ImageView) findViewById(id);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        Intent data = new Intent();
        String selectedName;

        switch (v.getId()) {
            case R.id.ll_all:
                // An empty name already means "all", so this just finishes with no result.
                // Otherwise the filter is reset to code -1 and an empty name.
                if (StringUtils.isEmpty(roleName)) {
                    finish();
                } else {
                    selectCheckIcon(R.id.iv_all_check);
                    roleName = "";
                    role = -1;
                    data.putExtra("role", role);
                    data.putExtra("roleName", roleName);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case R.id.ll_teacher:
                selectedName = getString(R.string.user_type_teacher);
                // The isEmpty check runs first, so equals is only called on a non-empty name. A
                // matching name skips the result, and finish below still runs.
                if (StringUtils.isEmpty(roleName) || !roleName.equals(selectedName)) {
                    selectCheckIcon(R.id.iv_teacher_check);
                    roleName = selectedName;
                    role = 7;
                    data.putExtra("role", role);
                    data.putExtra("roleName", roleName);
                    setResult(RESULT_OK, data);
                }
                // Finishes in both cases; the result exists only when the choice changed.
                finish();
                break;
            case R.id.ll_student:
                selectedName = getString(R.string.user_type_student);
                if (StringUtils.isEmpty(roleName) || !roleName.equals(selectedName)) {
                    selectCheckIcon(R.id.iv_student_check);
                    roleName = selectedName;
                    // Students use code 0 here, while "all" uses -1.
                    role = 0;
                    data.putExtra("role", role);
                    data.putExtra("roleName", roleName);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
            case R.id.ll_parent:
                selectedName = getString(R.string.user_type_parent);
                if (StringUtils.isEmpty(roleName) || !roleName.equals(selectedName)) {
                    selectCheckIcon(R.id.iv_parent_check);
                    roleName = selectedName;
                    // Parent code 6. For example, tapping this row when roleName is the teacher
                    // string returns role 6 with the parent name.
                    role = 6;
                    data.putExtra("role", role);
                    data.putExtra("roleName", roleName);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sift_class_members);

        setTitleBar(getString(R.string.sift_members), -1, null);

        allCheck = (ImageView) findViewById(R.id.iv_all_check);
        teacherCheck = (ImageView) findViewById(R.id.iv_teacher_check);
        parentCheck = (ImageView) findViewById(R.id.iv_parent_check);
        studentCheck = (ImageView) findViewById(R.id.iv_student_check);


        Intent intent = getIntent();
        // Read from the caller but not used to choose the icon; it is overwritten when a new row
        // is picked.
        role = intent.getIntExtra("role", -1);
        roleName = intent.getStringExtra("roleName");

        // A name that matches none of the three type strings leaves every check icon as laid out.
        if (StringUtils.isEmpty(roleName)) {
            selectCheckIcon(R.id.iv_all_check);
        } else if (roleName.equals(getString(R.string.user_type_teacher))) {
            selectCheckIcon(R.id.iv_teacher_check);
        } else if (roleName.equals(getString(R.string.user_type_parent))) {
            selectCheckIcon(R.id.iv_parent_check);
        } else if (roleName.equals(getString(R.string.user_type_student))) {
            selectCheckIcon(R.id.iv_student_check);
        }
    }

}
