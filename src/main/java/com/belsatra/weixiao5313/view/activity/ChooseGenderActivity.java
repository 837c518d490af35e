/*
 * Edits the user's gender with two radio buttons and saves it through UserInfoController. Male is
 * stored as 1 and female as 2. The title bar's save button shows the loading layout and sends the
 * "sex" field as a string. When the result arrives, it returns a display label and the numeric
 * value with RESULT_OK and finishes.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.UserInfoController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;

public class ChooseGenderActivity extends BaseActivity {

    /**
     * 1 for male and 2 for female; onCreate forces it to 1 unless the intent passes 2.
     */
    int gender;

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_male:
                    gender = 1;
                    break;
                case R.id.rb_female:
                    gender = 2;
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveGender();
        }
    };

    // 显示加载中并把性别提交到服务器
    private void saveGender() {
        // Looked up here and captured as final so the callback can hide it again.
        final RelativeLayout loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // The value is sent as text, so 2 becomes "2".
        UserInfoController.getInstance().updateUserField("sex", "" + gender, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The result object is not inspected; every callback ends with RESULT_OK.
                loadingLayout.setVisibility(View.GONE);
                Intent intent = new Intent();
                // Any value other than 1 is labelled female, and after onCreate only 1 or 2 can
                // occur.
                intent.putExtra("resultStr", gender == 1 ? getString(R.string.male) : getString(R.string.female));
                intent.putExtra("resultValue", gender);
                ChooseGenderActivity.this.setResult(RESULT_OK, intent);
                ChooseGenderActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gender);

        RadioGroup groupSex = (RadioGroup) findViewById(R.id.rg_gender);

        Intent intent = getIntent();

        String title = intent.getStringExtra("title");

        gender = intent.getIntExtra("gender", -1);
        int rightImgRes = R.drawable.icon_account_save;
        setTitleBar(title, rightImgRes, clickListener);

        // A missing gender (default -1) or any value other than 2 falls back to male, so a save
        // always sends 1 or 2.
        if (gender == 2) {
            groupSex.check(R.id.rb_female);
        } else {
            groupSex.check(R.id.rb_male);
            gender = 1;
        }

        // Attached after the preselection, so gender keeps the preselected value until
        // the user changes the choice.
        groupSex.setOnCheckedChangeListener(checkedListener);
    }

}
