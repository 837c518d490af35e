/*
 * Routes taps on the settings list by position: 1 opens feedback, 2 shows a toast and 3 opens the
 * about screen. Any other position does nothing. Each opened screen gets the tapped row's label as
 * its title.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class SystemSettingItemClickListener implements AdapterView.OnItemClickListener {
	final SystemSettingActivity activity;
	
	SystemSettingItemClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position == 1) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            // settingItems is indexed by the same position, so it needs at least four entries for
            // position 3 to work.
            intent.putExtra("title", activity.settingItems[position]);
            activity.startActivity(intent);
            return;
        }
        
        if (position == 2) {
        	ToastUtils.showTextToast("暂无用户帮助");
        	return;
        }
        
        if (position == 3) {
            Intent intent = new Intent(activity, AboutActivity.class);
            intent.putExtra("title", activity.settingItems[position]);
            activity.startActivity(intent);
        }
        
    }
}
