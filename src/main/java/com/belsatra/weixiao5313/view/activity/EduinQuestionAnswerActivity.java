/*
 * Displays one question entity from the launching Intent with its date, then either its saved
 * answer and answer date or, if there is no answer, a reply box. onCreate fills the views and
 * keeps the entity, the loading overlay and the reply field in fields. onClick on the send button
 * checks the typed text, shows the overlay and passes the reply to EduinController with an
 * EduinQuestionCallback bound to this activity. hideLoading hides the overlay again and takes the
 * activity as an argument.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EduinQuestionAnswerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set once in onCreate from the "extra_sei_entity" extra; both onCreate and onClick read it
     * without a null check.
     */
    EduinQuestionEntity questionEntity;
    RelativeLayout loadingLayout;

    private EditText replyEdit; //回复的文本框

    // 隐藏加载中的布局
    static void hideLoading(EduinQuestionAnswerActivity activity)
    {
        // Takes the activity as a parameter instead of using this, so code outside the instance
        // can call it; the check skips the call when the overlay is already gone.
        if (activity.loadingLayout.getVisibility() != View.GONE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_send:
                String answer = replyEdit.getText().toString();
                // Empty input only shows a toast, so no request is sent and the overlay is left as
                // it was.
                if (StringUtils.isEmpty(answer)) {
                    ToastUtils.showToast(this.getString(R.string.tip_please_input_answer));
                } else {
                    if (loadingLayout.getVisibility() != View.VISIBLE) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }

                    // The request gets the entity's uid as the school id and its replyid as the
                    // eduin id, in that argument order.
                    long schoolId = questionEntity.getUid();
                    long eduinId = questionEntity.getReplyid();
                    // 提交回复内容
                    EduinController.getInstance().replyQuestion(schoolId, eduinId, answer, new EduinQuestionCallback(this));
                }
                // Runs on both branches, so the keyboard closes after the toast as well as after a
                // send.
                hideSoftInput(this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eduin_question_answer);
        setTitleBar("督学问答", -1, null);
        questionEntity = (EduinQuestionEntity) getIntent().getSerializableExtra("extra_sei_entity");
        TextView question = (TextView) findViewById(R.id.tv_question);
        TextView quesTime = (TextView) findViewById(R.id.tv_ques_time);
        TextView answer = (TextView) findViewById(R.id.tv_answer);
        TextView answerTime = (TextView) findViewById(R.id.tv_answer_time);
        LinearLayout ansView = (LinearLayout) findViewById(R.id.ll_answer);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        question.setText(questionEntity.getMessage());
        // The stored time is in seconds; multiplying by 1000L gives the milliseconds Date needs,
        // in long arithmetic, so even an int value cannot overflow.
        quesTime.setText(sdf.format(new Date(questionEntity.getUpdatetime() * 1000L)));

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        RelativeLayout replyLayout = (RelativeLayout) findViewById(R.id.rl_send);

        replyEdit = (EditText) findViewById(R.id.et_reply);

        // A null or empty answer counts as unanswered, which hides the answer block and its time
        // and shows the reply bar. Otherwise the reverse happens, so the reply bar appears only
        // for unanswered questions.
        if (TextUtils.isEmpty(questionEntity.getAnswer())) {
            ansView.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
            answerTime.setVisibility(View.GONE);
        } else {
            ansView.setVisibility(View.VISIBLE);
            answer.setText(questionEntity.getAnswer());
            answerTime.setText(sdf.format(new Date(questionEntity.getAnswertime() * 1000L)));
            answerTime.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);
        }
    }

}
