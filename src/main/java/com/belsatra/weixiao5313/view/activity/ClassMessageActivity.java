/*
 * Shows one class notice passed in the "entity" extra, with the sender's name and grade, the time,
 * the message, the description and the avatar. The user can answer it with the agree or disagree
 * button, and both buttons share one click listener. sendAgree and sendDisagree call
 * ClassApi.replyApply with the notice's mappid and a reply code of 1 or 0, each with its own
 * callback that holds this activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.ClassMessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassMessageActivity extends BaseActivity {

    private String title;
    private TextView messageView;
    private TextView tipView;
    private TextView nameView;
    private TextView timeView;
    private ImageView avatarView;
    private Button disagreeButton;
    private Button agreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_message);

        messageView = (TextView) findViewById(R.id.tv_message);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        tipView = (TextView) findViewById(R.id.tv_tip);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        disagreeButton = (Button) findViewById(R.id.btn_disagree);
        agreeButton = (Button) findViewById(R.id.btn_agree);

        disagreeButton.setOnClickListener(clickListener);
        agreeButton.setOnClickListener(clickListener);

        title = "班级通知";
        setTitleBar(title, -1, null);

        entity = (ClassMessageEntity)getIntent().getSerializableExtra("entity");
        // When the extra is missing, the text views keep whatever the layout shows.
        if (entity != null) {
            nameView.setText(entity.getRealname() + "|" + entity.getGrade());
            // dateline is in seconds and is multiplied by 1000L to get the milliseconds Date
            // expects, with the L keeping the product in long. For example, 1,000,000,000 s
            // becomes 1,000,000,000,000 ms. The pattern is formatted in the default time zone.
            timeView.setText((new SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
                    .format(new Date(entity.getDateline() * 1000L)));
            tipView.setText(entity.getMsg());
            messageView.setText(entity.getDescription());

            UrlImageLoader.getInstance().displayImage(avatarView, entity.getAvatar(), new ClassMessageAvatarCallback(this));
        }
    }

    /**
     * Package-visible so the static helpers and the callback and listener classes can read the
     * shown notice.
     */
    ClassMessageEntity entity;

    private View.OnClickListener clickListener = new ClassMessageClickListener(this);

    static void sendAgree(ClassMessageActivity activity) {
        // Reply code 1 is sent for agree and 0 for disagree; both use the same mappid of the shown
        // notice.
        ClassApi.getInstance().replyApply(activity.entity.getMappid(), 1, new ClassMessageAgreeCallback(activity));
    }

    static void sendDisagree(ClassMessageActivity activity) {
        ClassApi.getInstance().replyApply(activity.entity.getMappid(), 0, new ClassMessageDisagreeCallback(activity));
    }
}
