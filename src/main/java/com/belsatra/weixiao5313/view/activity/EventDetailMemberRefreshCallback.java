/*
 * Pull-to-refresh listener for the event detail member tab: a refresh asks again from offset 0
 * with flag 0 and resets the offline page, a load-more asks from the current item count with flag
 * 1 and advances the offline page.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class EventDetailMemberRefreshCallback implements PullRefreshListener 
{
	final EventDetailActivity activity;
	
	EventDetailMemberRefreshCallback(EventDetailActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onRefresh()
	{
		activity.memberPage = 0;
        activity.type = "member";
        activity.memberOfflinePage = 0;
        EventDetailActivity.requestTabData(activity, activity.memberPage, 0);
        // Tabs are disabled until the member reply in EventDetailHandler re-enables them.
        activity.setTabsEnabled(false);
	}
	
	@Override
	public final void onLoadMore()
	{
		if(activity.memberItems != null)
            activity.memberPage = activity.memberItems.size();
        else
            activity.memberPage = 0;
        activity.memberOfflinePage = activity.memberOfflinePage + 1;
        activity.type = "member";
        EventDetailActivity.requestTabData(activity, activity.memberPage, 1);
        activity.setTabsEnabled(false);
	}
}
