/*
 * Builds the rows of a personal profile screen from a string array of row titles and the values of
 * the current user. Type 0 shows contact details: avatar, real name, mobile, email and QQ. Any
 * other type uses the basic-info titles, and type 1 fills sex, birthday, birthplace, school and
 * department, and a personal note. Each value row is keyed by its position, so the order of the
 * string arrays must match the branches in getView. Empty values show a shared placeholder string
 * in a muted color.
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
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.bean.UserEntity;

public final class PersonalInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;
    /**
     * 0 selects the contact rows and 1 the basic rows in getView. The constructor maps any
     * non-zero value to the basic-info titles, but only 1 gets values.
     */
    private int infoType;
    private Context context;

    public PersonalInfoAdapter(int type, boolean isTeacher, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.infoType = type;
        if (type == 0) {
            items = context.getResources().getStringArray(R.array.contact_info_list);
            // For teachers, the teacher array replaces the default contact array loaded just
            // above.
            if (isTeacher) {
                items = context.getResources().getStringArray(R.array.teacher_contact_info_list);
            }
        } else {
            items = context.getResources().getStringArray(R.array.basic_info_list);
        }
    }

    @Override
    public int getCount() {
        // The row count comes from the chosen title array, so an array longer than five entries
        // yields extra rows that get only a title and no value.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return position >= items.length ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonalInfoViewHolder holder = null;
        if (convertView == null) {
            holder = new PersonalInfoViewHolder(this);
            convertView = inflater.inflate(R.layout.item_personal_info, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvIntro = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (PersonalInfoViewHolder) convertView.getTag();
        }
        // User fields are read without a null check, so a current user must be available whenever
        // rows are bound.
        UserEntity user = AvatarLoader.currentUser();
        // Recycled rows may come from any position, so every visibility is reset to the common
        // layout before the position-specific branch changes it.
        holder.ivRight.setVisibility(View.VISIBLE);
        holder.ivAvatar.setVisibility(View.GONE);
        holder.tvValue.setVisibility(View.VISIBLE);
        holder.tvIntro.setVisibility(View.GONE);
        String strEmpty = context.getString(R.string.empty);
        if (infoType == 0) {
            holder.tvTitle.setText(items[position]);
            // The first contact row shows the avatar image in place of a text value.
            if (position == 0) {
                holder.ivAvatar.setVisibility(View.VISIBLE);
                holder.tvValue.setVisibility(View.GONE);
                AvatarLoader.loadAvatar(holder.ivAvatar);
            } else if (position == 1) {
                holder.tvValue.setText(user.realName);
            } else if (position == 2) {
                holder.tvValue.setText(user.mobile);
                // The mobile row hides its right arrow, unlike the other rows.
                holder.ivRight.setVisibility(View.GONE);
            } else if (position == 3) {
                String email = user.email;
                if (StringUtils.isEmpty(email)) {
                    holder.tvValue.setText(strEmpty);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.setting_font_color));
                } else {
                    holder.tvValue.setText(email);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.color_common_title));
                }
            } else if (position == 4) {
                String qq = user.qq;
                if (StringUtils.isEmpty(qq)) {
                    holder.tvValue.setText(strEmpty);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.setting_font_color));
                } else {
                    holder.tvValue.setText(qq);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.color_common_title));
                }
            }
        }

        if (infoType == 1) {
            holder.tvTitle.setText(items[position]);
            if (position == 0) {
                // Only the value 2 shows 女; every other value, including 0, shows 男.
                if (user.sex == 2) {
                    holder.tvValue.setText("女");
                } else {
                    holder.tvValue.setText("男");
                }
            } else if (position == 1) {
                int day = user.birthDay;
                // A zero day means no birthday is set. Otherwise the parts are joined without
                // padding, so year 1990, month 5, day 7 shows 1990-5-7.
                if (day != 0) {
                    holder.tvValue.setText(user.birthYear + "-" + user.birthMonth + "-" + day);
                } else {
                    holder.tvValue.setText(strEmpty);
                }
            } else if (position == 2) {
                String province = user.birthProvince;
                String city = user.birthCity;
                // Without a province the city alone is shown
                String str = city;

                // Province A with city B gives "A B". Province A with an empty city reaches the
                // else branch and gives "A". When both are empty, str keeps the empty city and the
                // placeholder is shown.
                if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                    str = province + " " + city;
                } else if (!StringUtils.isEmpty(province)) {
                    str = StringUtils.isEmpty(city) ? province : "";
                }

                if (StringUtils.isEmpty(str)) {
                    holder.tvValue.setText(strEmpty);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.setting_font_color));
                } else {
                    holder.tvValue.setText(str);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.color_common_title));
                }
            } else if (position == 3) {
                String school = user.school;
                String department = user.department;
                // Without a school the department alone is shown
                String str = department;

                // School X with department Y gives "X Y", and school X alone gives "X". When both
                // are empty, str keeps the empty department and the placeholder is shown.
                if (!StringUtils.isEmpty(school) && !StringUtils.isEmpty(department)) {
                    str = school + " " + department;
                } else if (!StringUtils.isEmpty(school)) {
                    str = StringUtils.isEmpty(department) ? school : "";
                }

                if (StringUtils.isEmpty(str)) {
                    holder.tvValue.setText(strEmpty);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.setting_font_color));
                } else {
                    holder.tvValue.setText(str);
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.color_common_title));
                }

            } else if (position == 4) {
                // The note row uses tvIntro in place of tvValue, which is hidden for this position
                // only.
                holder.tvIntro.setVisibility(View.VISIBLE);
                holder.tvValue.setVisibility(View.GONE);
                String intro = user.spaceNote;
                if (StringUtils.isEmpty(intro)) {
                    holder.tvIntro.setText(strEmpty);
                    holder.tvIntro.setTextColor(context.getResources().getColor(R.color.setting_font_color));
                } else {
                    holder.tvIntro.setText(intro);
                    holder.tvIntro.setTextColor(context.getResources().getColor(R.color.color_common_title));
                }
            }
        }

        // The first row gets the top background, the last row the bottom one and the rest the
        // middle one. With a single row the top drawable wins, because position 0 is checked
        // first.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.sel_bg_top);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.sel_bg_buttom);
        } else {
            convertView.setBackgroundResource(R.drawable.sel_bg_center);
        }
        return convertView;
    }
}
