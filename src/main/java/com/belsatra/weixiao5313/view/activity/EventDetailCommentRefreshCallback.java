/*
 * Pull-to-refresh listener for the event detail comment tab: a refresh asks for the first page
 * again, a load-more asks for the next, and both disable the tabs until a reply re-enables them.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class EventDetailCommentRefreshCallback implements PullRefreshListener 
{
	final EventDetailActivity activity;
	
	EventDetailCommentRefreshCallback(EventDetailActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onRefresh()
	{
		activity.commentPage = 0;
        activity.type = "comment";
        activity.commentOfflinePage = 0;
        EventDetailActivity.requestTabData(activity, activity.commentPage, 0);
        activity.setTabsEnabled(false);
	}
	
	@Override
	public final void onLoadMore()
	{
		// The offset is the count of items in photoItems, the list EventDetailHandler fills for
		// the comment list; 20 loaded items give offset 20.
		if(activity.photoItems != null)
            activity.commentPage = activity.photoItems.size();
        else
            activity.commentPage = 0;
        activity.commentOfflinePage = activity.commentOfflinePage + 1;
        activity.type = "comment";
        EventDetailActivity.requestTabData(activity, activity.commentPage, 1);
        activity.setTabsEnabled(false);
	}
}
