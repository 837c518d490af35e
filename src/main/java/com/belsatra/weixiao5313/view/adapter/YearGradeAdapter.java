/*
 * Binds YearGradeEntity rows into item_sift_classes and checks the row whose yeargrade string
 * equals selectedGrade. When StringUtils.isEmpty reports selectedGrade as empty, the row whose
 * yeargrade is "0" is checked instead. setItems and setSelectedGrade only store values, so the
 * caller must call notifyDataSetChanged to redraw.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.YearGradeEntity;

import java.util.List;

public final class YearGradeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<YearGradeEntity> items;
    /**
     * Compared by string equality with each entity's yeargrade.
     */
    private String selectedGrade;

    public YearGradeAdapter(List<YearGradeEntity> items, String selectedGrade, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.selectedGrade = selectedGrade;
    }

    public void setSelectedGrade(String selectedGrade) {
        this.selectedGrade = selectedGrade;
    }

    public void setItems(List<YearGradeEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearGradeHolder holder = null;
        if (convertView == null) {
            holder = new YearGradeHolder(this);
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(holder);
        } else {
            holder = (YearGradeHolder) convertView.getTag();
        }

        YearGradeEntity item = items.get(position);
        holder.nameView.setText(item.name);
        // with no selection, the "0" grade is shown as checked
        if (StringUtils.isEmpty(selectedGrade)) {
            // Here equals is called on yeargrade, so that field must be non-null. For example,
            // with an empty selection and grades "0" and "2019", only the "0" row is checked.
            if (item.yeargrade.equals("0")) {
                holder.checkedView.setVisibility(View.VISIBLE);
            } else {
                holder.checkedView.setVisibility(View.GONE);
            }
        } else if (selectedGrade.equals(item.yeargrade)) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
