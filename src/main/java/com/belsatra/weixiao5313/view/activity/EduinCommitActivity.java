/*
 * Lets the user type a question and send it for the id that arrived in the "extra_commit_rid"
 * extra. The send button checks the text and shows the loading overlay. It then passes the id and
 * text to EduinController with a callback bound to this activity, and hides the keyboard.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

public class EduinCommitActivity extends BaseActivity implements View.OnClickListener {
    private EduinController dataManager;
    RelativeLayout loadingLayout;
    private LinearLayout contentLayout;
    EditText contentEdit;

    /**
     * Defaults to 0 when the extra is missing; EduinActivity fills it from the selected
     * inspector's uid.
     */
    private int requestId;

    /**
     * Package-private, so other classes in this package can call it.
     */
    void hideLoading() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_req_question:
                String content = contentEdit.getText().toString();
                // Blank or whitespace-only input, for example three spaces, shows a toast and
                // sends nothing. Valid text is sent as typed, without trimming.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    ToastUtils.show("请输入问题");
                    return;
                }
                if (loadingLayout.getVisibility() != View.VISIBLE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                dataManager.commitQuestion(requestId, content, new EduinCommitCallback(this));
                // The keyboard is hidden as soon as the request is handed off, whatever the
                // outcome.
                this.hideSoftInput(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_eduin_commit);

        this.setTitleBar(this.getString(R.string.teach_title_bar), -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        contentLayout = (LinearLayout) findViewById(R.id.ll_commit_content);

        findViewById(R.id.btn_req_question).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_reply_txt);
        dataManager = EduinController.getInstance();

        Intent intent = getIntent();
        requestId = intent.getIntExtra("extra_commit_rid", 0);
    }
}
