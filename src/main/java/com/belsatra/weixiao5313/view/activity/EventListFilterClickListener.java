/*
 * Maps the four filter buttons of the event list to switchType codes 0 to 3, in the order all,
 * now, over and mine.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;

final class EventListFilterClickListener implements View.OnClickListener 
{
	final EventListActivity activity;
	
	EventListFilterClickListener(EventListActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View view)
    {
        int id = view.getId();
        // Taps from views with any other id change nothing.
        if(id == R.id.btn_all)
        	EventListActivity.switchType(activity, 0);
        else if(id == R.id.btn_now)
        	EventListActivity.switchType(activity, 1);
        else if(id == R.id.btn_over)
        	EventListActivity.switchType(activity, 2);
        else if(id == R.id.btn_mine)
        	EventListActivity.switchType(activity, 3);
    }
}
