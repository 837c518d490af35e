/*
 * Lets the user choose one of three join permissions for a class and save it. The starting value
 * and the class id come from the launching intent. Each radio button sets joinPerm to 0, 1 or 2
 * and shows the matching intro text. The title bar's save button sends the value through
 * ClassApi.updateJoinPerm. When any response arrives, the activity returns joinPerm and classId
 * with RESULT_OK and finishes.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.feed.ResponseListener;
import com.belsatra.weixiao5313.model.session.UserSession;

public class ChooseClassJoinPermActivity extends BaseActivity {

    /**
     * 0, 1 and 2 match rb_everyone, rb_public and rb_private; it is -1 if the intent carried no
     * value and the user picks nothing.
     */
    int joinPerm;
    long classId;

    TextView introView;


    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_everyone:
                    introView.setText(R.string.class_join_everyone_intro);
                    joinPerm = 0;
                    break;
                case R.id.rb_public:
                    introView.setText(R.string.class_join_public_intro);
                    joinPerm = 1;
                    break;
                case R.id.rb_private:
                    introView.setText(R.string.class_join_private_intro);
                    joinPerm = 2;
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveJoinPerm();
        }
    };

    // 把选中的加入权限提交到服务器
    private void saveJoinPerm() {
        // The response string is not examined, so any reply returns RESULT_OK with the locally
        // chosen value.
        ClassApi.getInstance().updateJoinPerm(classId, UserSession.getInstance().getUserId(), joinPerm, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Intent intent = new Intent();
                // The caller receives the value that was sent, not one read back from the server.
                intent.putExtra("joinPerm", joinPerm);
                intent.putExtra("classId", classId);
                ChooseClassJoinPermActivity.this.setResult(RESULT_OK, intent);
                ChooseClassJoinPermActivity.this.finish();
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
        setContentView(R.layout.activity_choose_class_join_perm);

        RadioGroup groupSex = (RadioGroup) findViewById(R.id.rg_join_perm);
        introView = (TextView) findViewById(R.id.join_perm_intro);

        String title = getString(R.string.class_join_perm);
        int rightImgRes = R.drawable.icon_account_save;
        setTitleBar(title, rightImgRes, clickListener);

        Intent intent = getIntent();

        classId = intent.getLongExtra("cid", -1);
        joinPerm = intent.getIntExtra("joinPerm", -1);
        // A value outside 0 to 2, such as the default -1, leaves no button checked and the intro
        // text unset; saving then sends that value.
        if (joinPerm == 0) {
            groupSex.check(R.id.rb_everyone);
            introView.setText(R.string.class_join_everyone_intro);
        } else if (joinPerm == 1) {
            groupSex.check(R.id.rb_public);
            introView.setText(R.string.class_join_public_intro);
        } else if (joinPerm == 2) {
            groupSex.check(R.id.rb_private);
            introView.setText(R.string.class_join_private_intro);
        }

        // Attached after the preselection, so the check() calls above do not reach the listener;
        // that is why the intro text is set by hand in each branch.
        groupSex.setOnCheckedChangeListener(checkedListener);
    }

}
