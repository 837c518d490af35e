/*
 * Caches the question, time and answered-state text views of one question row, looking each up by
 * id once when the row is first inflated.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class EduinQuestionViewHolder {
    TextView questionView;
    TextView timeView;
    TextView rightView;

    public EduinQuestionViewHolder(View root) {
        questionView = (TextView) root.findViewById(R.id.tv_question);
        timeView = (TextView) root.findViewById(R.id.tv_time);
        rightView = (TextView) root.findViewById(R.id.tv_right);
    }
}
