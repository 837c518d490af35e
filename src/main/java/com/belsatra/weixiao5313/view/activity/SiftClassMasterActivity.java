/*
 * Lets the user pick one role filter out of four rows and returns it to the caller. The incoming
 * "role" extra (0–3) decides which check icon is shown at start. Tapping a different row shows
 * that icon, stores the new code, sets it as an OK result and finishes. Tapping the row that is
 * already selected does nothing and leaves the screen open.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;

public class SiftClassMasterActivity extends BaseActivity {

    private ImageView allCheck;
    private ImageView teacherCheck;
    private ImageView parentCheck;
    private ImageView studentCheck;

    /**
     * Role code: 0 all, 1 class teacher, 2 other teacher, 3 student. It is -1 when the caller sent
     * no role.
     */
    private int selectedRole;

    /**
     * Hides all four check icons and then shows the one with the given id. The id must be one of
     * those four views, because findViewById returns null for an id that is not in this layout.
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

        switch (v.getId()) {
        case R.id.ll_all:
            // Returning here skips both setResult and finish, so re-tapping the current choice
            // keeps the screen open.
            if (0 == selectedRole) {
                return;
            }
            selectCheckIcon(R.id.iv_all_check);
            selectedRole = 0;
            // The result carries only the int code under "role". The caller gets RESULT_OK with
            // this intent.
            data.putExtra("role", selectedRole);
            setResult(RESULT_OK, data);
            finish();
            break;
        case R.id.ll_class_teacher:
            if (1 == selectedRole) {
                return;
            }
            selectCheckIcon(R.id.iv_teacher_check);
            selectedRole = 1;
            data.putExtra("role", selectedRole);
            setResult(RESULT_OK, data);
            finish();
            break;
        case R.id.ll_other_teacher:
            if (2 == selectedRole) {
                return;
            }
            // The other-teacher row shows the check icon whose id is iv_parent_check and sends
            // code 2.
            selectCheckIcon(R.id.iv_parent_check);
            selectedRole = 2;
            data.putExtra("role", selectedRole);
            setResult(RESULT_OK, data);
            finish();
            break;
        case R.id.ll_student:
            if (3 == selectedRole) {
                return;
            }
            selectCheckIcon(R.id.iv_student_check);
            selectedRole = 3;
            data.putExtra("role", selectedRole);
            setResult(RESULT_OK, data);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sift_class_master);

        setTitleBar(getString(R.string.sift_members), -1, null);

        allCheck = (ImageView) findViewById(R.id.iv_all_check);
        teacherCheck = (ImageView) findViewById(R.id.iv_teacher_check);
        parentCheck = (ImageView) findViewById(R.id.iv_parent_check);
        studentCheck = (ImageView) findViewById(R.id.iv_student_check);


        Intent intent = getIntent();
        // A missing extra gives -1, which matches no branch below, so every icon keeps its layout
        // visibility and any row counts as a new choice.
        selectedRole = intent.getIntExtra("role", -1);

        if (0 == selectedRole) {
            selectCheckIcon(R.id.iv_all_check);
        } else if (1 == selectedRole) {
            selectCheckIcon(R.id.iv_teacher_check);
        } else if (2 == selectedRole) {
            selectCheckIcon(R.id.iv_parent_check);
        } else if (3 == selectedRole) {
            selectCheckIcon(R.id.iv_student_check);
        }
    }

}
