/*
 * Course subscription form. It fills the user's name, the school name, the contact phone and the
 * chosen course names from the session, the app config and the intent extras. While the loading
 * panel shows, ClassController loads the school detail through SubscribeCourseSchoolCallback. The
 * done button's listener and that callback are both built with this activity, and the form fields,
 * course string and ids are package-visible.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.List;

public class SubscribeCourseActivity extends BaseActivity {
    RelativeLayout     loadingLayout;
    ImageView          avatarView;
    TextView           invertedSchoolView;
    private TextView           nameView;
    private TextView           schoolView;
    EditText
    contactEdit;
    EditText reasonEdit;
    private Button          doneButton;

    /**
     * Course value passed in by the caller under "course". It is null if the caller omitted it.
     */
    String course;
    long        schoolId;
    long        gradeId;

    // Opens the school page, titled with the name of the type 12 class config.
    static void openOverturnSchool(SubscribeCourseActivity activity) {
        Intent intent = new Intent(activity, OverturnSchoolActivity.class);
        // CLEAR_TOP: if an OverturnSchoolActivity is already in the task, the activities above it
        // are closed instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        List<ClassConfigEntity> list = ClassConfigManager.getClassConfigs();
        String title = "";
        // The loop does not stop at a match, so the name of the last entity with type 12 wins.
        // With no such entity the title stays empty.
        for (ClassConfigEntity entity : list) {
            title = entity.getType() == 12 ? entity.getName() : title;
        }
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.activity_subscribe_course, null);
        setContentView(contentView);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The loading panel is shown before the detail request and is not hidden anywhere in this
        // class.
        loadingLayout.setVisibility(View.VISIBLE);
        avatarView = (ImageView)findViewById(R.id.iv_avatar);
        invertedSchoolView = (TextView) findViewById(R.id.tv_inverted_school);
        nameView = (TextView) findViewById(R.id.tv_name);
        schoolView = (TextView) findViewById(R.id.tv_school);
        TextView coursesView = (TextView) findViewById(R.id.tv_courses);
        contactEdit = (EditText) findViewById(R.id.et_contact);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        doneButton = (Button) findViewById(R.id.btn_done);

        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        setTitleBar(title, -1, null);
        // Missing school or grade ids default to -1. The school id is what loadDetail receives.
        schoolId = intent.getLongExtra("school", -1);
        gradeId = intent.getLongExtra("grade", -1);
        course = intent.getStringExtra("course");
        String checkedNames = intent.getStringExtra("checkedNames");
        coursesView.setText(checkedNames);
        nameView.setText(UserSession.getInstance().getUsername());
        schoolView.setText(AppConfig.schoolName);
        // The contact field is prefilled with the session phone and can still be edited before
        // submitting.
        contactEdit.setText(UserSession.getInstance().getPhone());
        ClassController.getInstance().loadDetail(schoolId, new SubscribeCourseSchoolCallback(this));
        doneButton.setOnClickListener(new SubscribeCourseClickListener(SubscribeCourseActivity.this));
    }
}
