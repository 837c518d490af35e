/*
 * Read-only view of a question passed as "extra_sei_entity". It reuses the answer screen's layout
 * and fills in the question text and date, then the answer with its date or a fixed placeholder
 * when there is none. No reply controls are touched.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EduinQuestionDetailActivity extends BaseActivity {

    public void onClick(View v)
    {
        // The switch has only a default branch, so every click is ignored.
        switch (v.getId())
        {
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduin_question_answer);
        setTitleBar("督学问答", -1, null);
        EduinQuestionEntity questionEntity = (EduinQuestionEntity) getIntent().getSerializableExtra("extra_sei_entity");
        TextView question = (TextView) findViewById(R.id.tv_question);
        TextView quesTime = (TextView) findViewById(R.id.tv_ques_time);
        TextView answer = (TextView) findViewById(R.id.tv_answer);
        TextView answerTime = (TextView) findViewById(R.id.tv_answer_time);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        question.setText(questionEntity.getMessage());
        // Seconds times 1000L gives the milliseconds Date expects.
        quesTime.setText(sdf.format(new Date(questionEntity.getUpdatetime() * 1000L)));

        // A null or empty answer shows the placeholder text and hides the answer time, so no date
        // is formatted from an unset answertime.
        if (TextUtils.isEmpty(questionEntity.getAnswer())) {
            answer.setText("未回答");
            answerTime.setVisibility(View.GONE);
        } else {
            answer.setText(questionEntity.getAnswer());
            answerTime.setText(sdf.format(new Date(questionEntity.getAnswertime() * 1000L)));
            answerTime.setVisibility(View.VISIBLE);
        }
    }

}
