/*
 * Lists question entities, one row each, showing the message, the update date as year-month-day
 * and an answered or unanswered label. setQuestions replaces the list and calls
 * notifyDataSetChanged, so the view redraws at once. getCount treats a null list as empty. A new
 * row gets an EduinQuestionViewHolder stored in its tag, and that holder is reused when the list
 * recycles the view.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EduinQuestionAdapter extends BaseAdapter {
    private List<EduinQuestionEntity> questions;
    private Context context;
    /**
     * Built once in the constructor with the device's default locale, and shared by every row.
     */
    private DateFormat dateFormat;

    public EduinQuestionAdapter(Context context) {
        this.context = context;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // Starting with an empty list makes getCount return 0 before any data is set.
        this.questions = new ArrayList<EduinQuestionEntity>();
    }

    public void setQuestions(List<EduinQuestionEntity> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions != null ? questions.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        if (questions == null || questions.isEmpty()) {
            return null;
        }
        return questions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not stay with a question when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        EduinQuestionViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_eduin_question_item, null);
            holder = new EduinQuestionViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (EduinQuestionViewHolder) v.getTag();
        }
        EduinQuestionEntity q = questions.get(i);
        holder.questionView.setText(q.getMessage());
        // getUpdatetime is read as seconds and multiplied by 1000L into the milliseconds Date
        // expects, so 86400 becomes 86400000. The L suffix keeps the product in long arithmetic.
        holder.timeView.setText(dateFormat.format(new Date(q.getUpdatetime() * 1000L)));
        // A null answer and an empty answer both count as unanswered, because TextUtils.isEmpty is
        // true for either.
        holder.rightView.setText(TextUtils.isEmpty(q.getAnswer()) ? "未回答" : "已回答");
        return v;
    }
}
