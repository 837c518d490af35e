/*
 * Shows a class's details (avatar, intro, latest news and members) and lets a non-member join.
 * onCreate reads cid, className and joined from the intent, shows a loading layout and calls
 * ClassApi.loadClassDetail. showDetail parses the reply, fills the views, records joinperm and
 * sets the join button's visibility. The join tap then depends on joinPerm: 0 joins directly, 1
 * opens JoinClassActivity for a result, and 2 shows a refusal dialog. A RESULT_OK from that screen
 * is returned to the caller as TYPE_JOIN 2, and this activity finishes.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.feed.ResponseListener;
import com.belsatra.weixiao5313.controller.utils.AppTools;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.image.AsyncImageLoader;
import com.belsatra.weixiao5313.model.bean.ClassInfoEntity;
import com.belsatra.weixiao5313.view.adapter.ClassMemberAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassDetailActivity extends BaseActivity {

    /**
     * -1 when the intent has no cid.
     */
    long classId;

    Button joinButton;
    Dialog loadingDialog;

    private GridView memberGrid;
    TextView newsTitleView;
    TextView newsTimeView;
    ImageView avatarView;
    TextView introView;
    private TextView nameView;
    private TextView memberCountView;
    RelativeLayout loadingLayout;

    private ClassMemberAdapter memberAdapter;
    private ArrayList<ClassInfoEntity> members;

    /**
     * True keeps the join button hidden. It comes from the intent and is also set after a
     * successful direct join.
     */
    boolean joined;
    /**
     * 0 means direct join, 1 means an application screen and 2 means closed. It is the Java
     * default 0 until showDetail reads joinperm, and the button stays hidden until then.
     */
    int joinPerm;

    // 申请加入当前班级
    private void joinClass() {
        // Created on the first join and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = CustomDialogs.createLoadingDialog(this);
        }
        loadingDialog.show();
        ClassApi.getInstance().joinClass(classId, null, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Only a response that passes checkResponse marks the class joined; on failure the
                // button stays visible for another try.
                if (checkResponse(result)) {
                    joined = true;
                    joinButton.setVisibility(View.GONE);
                }
            }
        });
    }

    // 解析班级详情并刷新页面
    private void showDetail(String response) {
        if (checkResponse(response)) {
            try {
                // Expects message.class with intro, pic and joinperm, message.news and
                // message.member. If class, news or member is missing, a JSONException is thrown
                // and caught below, and the remaining fields are left unfilled.
                JSONObject message = new JSONObject(response).getJSONObject("message");
                String intro = message.getJSONObject("class").getString("intro");
                String pic = message.getJSONObject("class").getString("pic");
                if (!StringUtils.isEmpty(intro)) {
                    introView.setText(intro);
                }
                JSONObject news = message.getJSONObject("news");
                // subject and dateline are optional inside news.
                if (news.has("subject")) {
                    String subject = news.getString("subject");
                    newsTitleView.setText(subject);
                }
                if (news.has("dateline")) {
                    long dateline = news.getLong("dateline");
                    // dateline is in seconds and is converted to milliseconds, so 1600000000
                    // becomes 1600000000000.
                    newsTimeView.setText(AppTools.getReadableTime(dateline * 1000L));
                }
                AsyncImageLoader.getInstance().loadImage(avatarView, pic, new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            avatarView.setImageBitmap(bitmap);
                        }
                    }
                });
                // member is taken as text and parsed again by showMembers, which catches its own
                // errors so joinperm is still read afterwards.
                showMembers(message.getString("member"));
                // If this read fails, the catch leaves the join button in its hidden state from
                // onCreate.
                joinPerm = message.getJSONObject("class").getInt("joinperm");
                if (joined) {
                    joinButton.setVisibility(View.GONE);
                } else {
                    joinButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showMembers(String response) {
        try {
            // Expects a list of member names plus a count; each name becomes an entry with an
            // empty avatar.
            JSONObject object = new JSONObject(response);
            JSONArray list = object.getJSONArray("list");
            String count = object.getString("count");
            int size = list.length();
            members = new ArrayList<ClassInfoEntity>();
            for (int i = 0; i < size; i++) {
                ClassInfoEntity member = new ClassInfoEntity();
                member.name = list.getString(i);
                member.avatar = "";
                members.add(member);
            }
            memberAdapter = new ClassMemberAdapter(this, members);
            memberGrid.setAdapter(memberAdapter);
            // Shows the server's count text rather than the number of names in the list.
            memberCountView.setText(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 提示该班级不允许加入
    private void showCannotJoinDialog() {
        // Passes OK text and null as the second button text.
        CustomDialogs.createCommonDialog(this, getString(R.string.tip_class_cannot_join),
                getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only JoinClassActivity is started for a result here, so a RESULT_OK means that
        // application succeeded.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("TYPE_JOIN", 2);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_detail);
        memberGrid = (GridView) this.findViewById(R.id.gv_class_tx);
        newsTitleView = (TextView) findViewById(R.id.tv_class_gg_title);
        newsTimeView = (TextView) findViewById(R.id.tv_class_gg_time);
        avatarView = (ImageView) findViewById(R.id.iv_class_avatar);
        introView = (TextView) findViewById(R.id.tv_class_title);
        nameView = (TextView) findViewById(R.id.tv_class_name);
        memberCountView = (TextView) findViewById(R.id.tv_class_tx_count);
        loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        joinButton = (Button) findViewById(R.id.btn_join);
        joinButton.setVisibility(View.GONE);
        joinButton.setOnClickListener(joinClickListener);
        // This first title is replaced below by the class name from the intent.
        setTitleBar("班级", -1, null);

        Intent intent = getIntent();
        classId = intent.getLongExtra("cid", -1);
        String name = intent.getStringExtra("className");
        nameView.setText(name);
        setTitleBar(name, -1, null);
        // ChooseClassActivity passes true; other callers get false unless they set it.
        joined = intent.getBooleanExtra("joined", false);
        if (joined) {
            joinButton.setVisibility(View.GONE);
        }

        ClassApi.getInstance().loadClassDetail(classId, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so it also disappears when the response fails its check.
                loadingLayout.setVisibility(View.GONE);
                showDetail(response);
            }
        });
    }

    private View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            // Values other than 0, 1 and 2 make the tap do nothing.
            switch (joinPerm) {
                case 0:
                    joinClass();
                    break;
                case 1:
                    intent = new Intent();
                    intent.setClass(ClassDetailActivity.this, JoinClassActivity.class);
                    intent.putExtra("cid", classId);
                    // Request code 0 is not checked; onActivityResult reacts only to the result
                    // code.
                    startActivityForResult(intent, 0);
                    break;
                case 2:
                    showCannotJoinDialog();
                    break;
            }
        }
    };
}
