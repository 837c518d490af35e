/*
 * Handles a tap on a province or city in the district filter: it marks the tapped district as
 * selected and redraws the list. A district without sub-districts is chosen at once through
 * selectDistrict. One with sub-districts opens another instance of this screen at type 1 to list
 * them.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.InvertedDistrictEntity;

final class SiftSchoolsItemClickListener implements AdapterView.OnItemClickListener {
	final SiftSchoolsActivity activity;
	
	SiftSchoolsItemClickListener(SiftSchoolsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击了省/城市
        InvertedDistrictEntity invertedDistrictEntity = (InvertedDistrictEntity) activity.districts.get(position);
        int parentId = invertedDistrictEntity.id;
        activity.districtAdapter.setSelectedId(parentId);
        activity.districtAdapter.notifyDataSetChanged();
        
        // A null list is treated the same as an empty one, so such a district is chosen directly
        // instead of opening another level.
        if (invertedDistrictEntity.list == null || invertedDistrictEntity.list.isEmpty()) {
            // 没有下级地区时按type进入下一步
            if (activity.type == 0) {
        		// At type 0 the tapped id goes in the first argument and -1 in the second; at
        		// other types the current provinceId is kept first and the tapped id goes second.
        		SiftSchoolsActivity.selectDistrict(activity, parentId, -1);
        		
        	} else {
        		SiftSchoolsActivity.selectDistrict(activity, activity.provinceId, parentId);
        	}
        } 
        else {
        	Intent intent = new Intent(activity, SiftSchoolsActivity.class);
			intent.putExtra("parentDistrict", invertedDistrictEntity);
			intent.putExtra("type", 1);
			intent.putExtra("provinceId", activity.provinceId);
			intent.putExtra("cityId", activity.cityId);
			// RESULT_OK is set on this screen, without data, before the child opens with request
			// code 1.
			activity.setResult(Activity.RESULT_OK);
			activity.startActivityForResult(intent, 1);
        }
        
    }
}
