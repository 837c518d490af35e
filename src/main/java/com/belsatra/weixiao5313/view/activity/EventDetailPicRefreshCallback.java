/*
 * Pull-to-refresh listener for the event detail picture tab, setting type to pic and paging as the
 * member listener does.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class EventDetailPicRefreshCallback implements PullRefreshListener 
{
	final EventDetailActivity activity;
	
	EventDetailPicRefreshCallback(EventDetailActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onRefresh()
	{
		activity.photoPage = 0;
        activity.type = "pic";
        activity.photoOfflinePage = 0;
        EventDetailActivity.requestTabData(activity, activity.photoPage, 0);
        activity.setTabsEnabled(false);
	}
	
	@Override
	public final void onLoadMore()
	{
		// The offset counts commentItems, which EventDetailHandler fills for photoList; with 12
		// pictures loaded the next request starts at 12.
		if(activity.commentItems != null)
            activity.photoPage = activity.commentItems.size();
        else
            activity.photoPage = 0;
        activity.type = "pic";
        activity.photoOfflinePage = activity.photoOfflinePage + 1;
        EventDetailActivity.requestTabData(activity, activity.photoPage, 1);
        // Tabs stay disabled until a reply re-enables them.
        activity.setTabsEnabled(false);
	}
}
