/*
 * Routes taps on the personal info page's basic rows. Gender, address and introduction open editor
 * screens with request code 0, and their results return to the activity's onActivityResult.
 * Birthday opens a date picker on the page, and the remaining rows do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;

/**
 * Rows of the basic list of the personal info page: 0 gender, 1 birthday (date picker on this
 * page), 2 province and city, 3 school and department (not editable here), 4 introduction.
 */
final class BasicInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInfoActivity activity;

	BasicInfoItemClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row title is read before the switch, so it is also read for rows that open nothing,
		// and it becomes the editor screen's title.
		String title = PersonalInfoActivity.basicInfoItems[position];
		Intent intent;
		switch (position) {
		case 0:
			intent = new Intent(activity, ChooseGenderActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("gender", activity.userEntity.sex);
			// The current sex value is passed so that the chooser opens with it already selected.
			activity.startActivityForResult(intent, 0);
			break;
		case 1:
			// The picker is built again before every show, so it starts from the current data each
			// time it opens.
			PersonalInfoActivity.createDatePicker(activity);
			activity.datePicker.show();
			break;
		case 2:
			intent = new Intent(activity, EditPersonalInfoAddressActivity.class);
			intent.putExtra("title", title);
			// Type 0 selects the birthplace mode of the address editor, which starts from the
			// stored birth province and city.
			intent.putExtra("type", 0);
			intent.putExtra("province", activity.userEntity.birthProvince);
			intent.putExtra("city", activity.userEntity.birthCity);
			activity.startActivityForResult(intent, 0);
			break;
		case 4:
			intent = new Intent(activity, EditPersonalIntroActivity.class);
			intent.putExtra("title", title);
			// The field name tells the intro editor which user field it is editing, and the
			// current value and a hint prefill it.
			intent.putExtra("field", "spacenote");
			intent.putExtra("value", activity.userEntity.spaceNote);
			intent.putExtra("hint", activity.getString(R.string.personal_intro_hint));
			activity.startActivityForResult(intent, 0);
			break;
		// Position 3 and any other row fall through to here and do nothing.
		default:
			break;
		}
	}
}
