/*
 * Handles pull-to-refresh and load-more on the event list. With a network it requests from the
 * server, using offset 0 and flag 0 on refresh or the current item count and flag 1 on load-more;
 * offline it reads a stored page from RecordCounter and posts it to the activity's handler as
 * message 2021 with the same flag in arg1. Either way the four filter buttons are disabled until
 * EventListHandler re-enables them.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class EventListRefreshCallback implements PullRefreshListener 
{
	final EventListActivity activity;
	
	EventListRefreshCallback(EventListActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public final void onRefresh()
    {
        if(NetworkUtils.isConnected(activity))
        {
            // Online paging uses item counts, offline paging uses pageIndex; the two are tracked
            // apart.
            activity.page = 0;
            EventListActivity.requestActivities(activity, activity.page, 0);
        } 
        else
        {
        	// No network: read the locally stored page for the current filter
        	activity.pageIndex = 0;
            String phrases = null;
            // Each filter type 0 to 3 has its own RecordCounter code; any other type leaves
            // phrases null, and null is still posted.
            if(activity.type == 0)
                phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 2);
            else
            	if(activity.type == 1)
                    phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 15);
                 else
                	 if(activity.type == 2)
                         phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 16);
                     else
                    	 if(activity.type == 3)
                             phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 17);
            // The message goes through the handler's queue rather than a direct call, so
            // EventListHandler processes it as it would a server reply.
            activity.handler.sendMessage(activity.handler.obtainMessage(2021, 0, 0, phrases));
        }
        activity.allButton.setEnabled(false);
        activity.nowButton.setEnabled(false);
        activity.overButton.setEnabled(false);
        activity.mineButton.setEnabled(false);
    }

    @Override
    public final void onLoadMore()
    {
        if(NetworkUtils.isConnected(activity))
        {
            if(activity.items != null)
                activity.page = activity.items.size();
            else
            	activity.page = 0;
            EventListActivity.requestActivities(activity, activity.page, 1);
        } 
        else
        {
            // Example: after two offline load-mores from a refresh, pageIndex is 2.
            activity.pageIndex = activity.pageIndex + 1;
            String phrases = null;
            if(activity.type == 0)
                phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 2);
            else
            	if(activity.type == 1)
                    phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 15);
                 else
                	 if(activity.type == 2)
                         phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 16);
                     else
                    	 if(activity.type == 3)
                             phrases = RecordCounter.getInstance().getPhrase(activity.pageIndex, 17);
            activity.handler.sendMessage(activity.handler.obtainMessage(2021, 1, 0, phrases));
        }
        activity.allButton.setEnabled(false);
        activity.nowButton.setEnabled(false);
        activity.overButton.setEnabled(false);
        activity.mineButton.setEnabled(false);
    }
}
