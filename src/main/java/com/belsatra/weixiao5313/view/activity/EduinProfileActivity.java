/*
 * Shows one inspector's profile card: avatar, name, job, company, phone, email and duty. onCreate
 * hides the content and shows the loading overlay, then asks EduinController for the profile of
 * the uid in the intent, with a callback bound to this activity. showProfile and hideLoading are
 * package-private, so other classes in this package can call them.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.controller.utils.ImageLoadUtils;
import com.belsatra.weixiao5313.model.jentity.EduinProfileEntity;

public class EduinProfileActivity extends BaseActivity {
    private EduinController dataManager;
    ImageView avatarView;
    TextView nameView;
    TextView jobView;
    TextView companyView;
    TextView mobileView;
    TextView emailView;
    TextView dutyView;
    RelativeLayout loadingLayout;
    ScrollView contentScroll;

    void hideLoading() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null entity leaves the content hidden. Each labelled line is hidden when its field is
     * empty, so a profile with only a name shows a single line. Phone text is set only when a
     * number is present, while duty is always set and never hidden.
     */
    void showProfile(EduinProfileEntity entity) {
        if (entity != null) {
            contentScroll.setVisibility(View.VISIBLE);
            nameView.setText("姓名: " + entity.getName());
            nameView.setVisibility(TextUtils.isEmpty(entity.getName()) ? View.GONE : View.VISIBLE);
            jobView.setText("职务: " + entity.getJob());
            jobView.setVisibility(TextUtils.isEmpty(entity.getJob()) ? View.GONE : View.VISIBLE);
            companyView.setText("单位: " + entity.getCompany());
            companyView.setVisibility(TextUtils.isEmpty(entity.getCompany()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getTel())) {
                mobileView.setText("电话: " + entity.getTel());
                mobileView.setVisibility(View.VISIBLE);
            } else {
                mobileView.setVisibility(View.GONE);
            }
            emailView.setText("邮箱: " + entity.getEmail());
            emailView.setVisibility(!TextUtils.isEmpty(entity.getEmail()) ? View.VISIBLE : View.GONE);
            dutyView.setText(entity.getDuty());
            // The avatar load is given R.drawable.icon and a callback bound to this activity.
            ImageLoadUtils.with(R.drawable.icon)
                    .display(avatarView, entity.getPhoto(), new EduinProfileImageCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduin_profile);
        dataManager = EduinController.getInstance();

        avatarView = (ImageView) findViewById(R.id.eduin_profile_avatar);
        nameView = (TextView) findViewById(R.id.profile_name);
        jobView = (TextView) findViewById(R.id.profile_job);
        companyView = (TextView) findViewById(R.id.profile_company);
        mobileView = (TextView) findViewById(R.id.profile_mobile);
        emailView = (TextView) findViewById(R.id.profile_email);
        dutyView = (TextView) findViewById(R.id.tv_duty);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        contentScroll = (ScrollView) findViewById(R.id.sv_content);
        // The content stays hidden until showProfile receives a non-null entity.
        contentScroll.setVisibility(View.GONE);
        // The uid arrives as a long extra and is narrowed to int; a missing extra gives -1.
        int uid = (int) this.getIntent().getLongExtra("extra_uid_prifile", -1L);
        this.setTitleBar(this.getString(R.string.teach_title_bar), -1, null);

        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        dataManager.loadProfile(uid, new EduinProfileCallback(this));
    }
}
