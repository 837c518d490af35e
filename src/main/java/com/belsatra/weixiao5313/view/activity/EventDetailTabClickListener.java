/*
 * Handles taps on the event detail join button and its four tabs. The join button sends a join or
 * quit request to NetWorkService and shows the loading dialog, whose reply EventDetailHandler
 * handles. Each tab selects itself and reuses already loaded data if its list is non-null;
 * otherwise it hides the list view and requests page 0 as a fresh load.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;

final class EventDetailTabClickListener implements View.OnClickListener 
{
	final EventDetailActivity activity;
	
	EventDetailTabClickListener(EventDetailActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View view)
	{
		int id = view.getId();
        if(id == R.id.btn_join)
        {
            Intent intent = new Intent(activity, NetWorkService.class);
            intent.setAction("Action_Join_Event");
            intent.putExtra("eid", activity.eventId);
            
            // 1 asks to join, 0 asks to quit
            int type = 0;
            // Example: joined is false, so type becomes 1 and the service gets eid with type 1.
            if(!activity.joined) {
            	type = 1;
			}
            intent.putExtra("type", type);
            
            activity.startService(intent);
            activity.loadingDialog.show();
        } else if(id == R.id.ll_detil)
        {
            activity.selectTab(0);
            // No request is made here when eventDetail is null; only the web view is hidden.
            if(activity.eventDetail != null)
            {
            	activity.loadingLayout.setVisibility(View.GONE);
                activity.setTabsEnabled(true);
            } else
            {
            	activity.webView.setVisibility(View.GONE);
            }
        } else if(id == R.id.ll_member)
        {
            activity.selectTab(1);
            // A non-null list counts as loaded even when empty, so switching back to an empty tab
            // does not fetch it again.
            if(activity.memberItems != null)
            {
            	activity.loadingLayout.setVisibility(View.GONE);
                activity.setTabsEnabled(true);
            } else
            {
            	activity.memberList.setVisibility(View.GONE);
            	activity.type = "member";
            	activity.memberPage = 0;
            	activity.memberOfflinePage = 0;
                // Offsets and offline page reset to 0 so the reply replaces rather than appends.
                EventDetailActivity.requestTabData(activity, activity.memberPage, 0);
            }
            
        } else if(id == R.id.ll_photo)
        {
            activity.selectTab(2);
            
            // The photo tab checks commentItems, the field EventDetailHandler fills for photoList.
            if(activity.commentItems != null)
            {
            	activity.loadingLayout.setVisibility(View.GONE);
                activity.setTabsEnabled(true);
            } else
            {
            	activity.photoList.setVisibility(View.GONE);
            	activity.type = "pic";
            	activity.photoPage = 0;
            	activity.photoOfflinePage = 0;
                EventDetailActivity.requestTabData(activity, activity.photoPage, 0);
            }
            
        } else if(id == R.id.ll_comment)
        {
            activity.selectTab(3);
            // The comment tab checks photoItems, the field filled for commentList.
            if(activity.photoItems != null)
            {
            	activity.loadingLayout.setVisibility(View.GONE);
                activity.setTabsEnabled(true);
            } else
            {
            	activity.commentList.setVisibility(View.GONE);
            	activity.type = "comment";
            	activity.commentPage = 0;
            	activity.commentOfflinePage = 0;
                EventDetailActivity.requestTabData(activity, activity.commentPage, 0);
            }
        }
        
	}
}
