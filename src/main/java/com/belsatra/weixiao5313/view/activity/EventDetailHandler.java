/*
 * Handles the event detail screen's server replies, one case per message code: the event detail,
 * three tab lists, and the join or quit result. Each list case hides the loading view, shows its
 * list, re-enables the tabs and stops that list's loading, then replaces the stored items when
 * arg1 is 0 or appends to them otherwise, building the adapter once and refreshing it after. Note
 * which field feeds which list: photoList shows commentItems and commentList shows photoItems; the
 * refresh callbacks and tab listener use the same pairing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.EventMemberEntity;
import com.belsatra.weixiao5313.model.entity.EventPhotoEntity;
import com.belsatra.weixiao5313.model.entity.EventCommentEntity;
import com.belsatra.weixiao5313.view.adapter.CommentAdapter;
import com.belsatra.weixiao5313.view.adapter.MemberAdapter;
import com.belsatra.weixiao5313.view.adapter.PhotoAdapter;

import java.util.ArrayList;

final class EventDetailHandler extends Handler 
{
	final EventDetailActivity activity;
	
	EventDetailHandler(EventDetailActivity activity)
    {
        this.activity = activity;
    }
	
	/**
	 * Overriding dispatchMessage without calling super means a Message's own callback and
	 * handleMessage are never run; only the codes below take effect and any other code is ignored.
	 */
	@Override
	public final void dispatchMessage(Message msg)
	{
		switch(msg.what)
		{
        default:
        	break;
        	
        // Event detail reply: the web view is shown and tabs re-enabled even if checkResponse
        // rejects the reply; only a passing reply is parsed, stored in eventDetail and shown.
        case 2023:
        	activity.loadingLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.setTabsEnabled(true);
            String detailJson = (String)msg.obj;
            if(activity.checkResponse(detailJson))
            {
            	activity.eventDetail = ResponseParser.getInstance().parseEventDetail(detailJson);
            	EventDetailActivity.showEventDetail(activity, activity.eventDetail);
            }
            break;
            
        // Member list reply; arg1 is the request's state, 0 meaning a fresh load.
        case 2029:
        	activity.loadingLayout.setVisibility(View.GONE);
            activity.memberList.setVisibility(View.VISIBLE);
            activity.setTabsEnabled(true);
            EventDetailActivity.stopMemberListLoading(activity);
            String memberJson = (String)msg.obj;
            // On a rejected reply the stored items stay as they were and only the footer is
            // updated.
            if(!(activity.checkResponse(memberJson))) {
            	activity.memberList.setFooterVisibility(activity.memberItems);
			} else {
				int page = msg.arg1;
				ArrayList<EventMemberEntity> members = ResponseParser.getInstance().parseMembers(memberJson);
				if(page == 0)
	            {
					// A fresh load replaces the list outright, so an empty or null parse leaves
					// the tab with no items and shows the empty-list tip.
					activity.memberItems = members;
	                if(activity.memberItems == null || activity.memberItems.size() == 0)
	                	ToastUtils.showTip(activity.getString(R.string.load_list_empty));
	            } else
	            {
	            	// Later pages append; the add-list-empty tip tells the user the page brought
	            	// nothing new.
	            	activity.memberItems.addAll(members);
	                if(members == null || members.size() == 0)
	                	ToastUtils.showTip(activity.getString(R.string.add_list_empty));
	            }
	            // The adapter is built only on the first successful reply; after that it gets the
	            // new list and is notified, so the list view keeps the same adapter.
	            if(activity.memberAdapter == null)
	            {
	            	activity.memberAdapter = new MemberAdapter(activity.memberItems, activity);
	            	activity.memberList.setAdapter(activity.memberAdapter);
	            } else
	            {
	            	activity.memberAdapter.setMembers(activity.memberItems);
	            	activity.memberAdapter.notifyDataSetChanged();
	            }
	            activity.memberList.setFooterVisibility(activity.memberItems);
			}
            break;
            
        // Photo list reply, stored in commentItems and shown through PhotoAdapter; it follows the
        // same replace-or-append steps as the member case.
        case 2031:
        	activity.loadingLayout.setVisibility(View.GONE);
            activity.photoList.setVisibility(View.VISIBLE);
            activity.setTabsEnabled(true);
            EventDetailActivity.stopPhotoListLoading(activity);
            String pictureJson = (String)msg.obj;
            if(!activity.checkResponse(pictureJson)) {
            	activity.photoList.setFooterVisibility(activity.commentItems);
		    } else
		    {
		    	int page = msg.arg1;
		        ArrayList<EventCommentEntity> comments = ResponseParser.getInstance().parsePictures(pictureJson);
		        if(page == 0)
		        {
		        	activity.commentItems = comments;
		            if(activity.commentItems == null || activity.commentItems.size() == 0)
		            	ToastUtils.showTip(activity.getString(R.string.load_list_empty));
		        } else
		        {
		            activity.commentItems.addAll(comments);
		            if(comments == null || comments.size() == 0)
		            	ToastUtils.showTip(activity.getString(R.string.add_list_empty));
		        }
		        if(activity.commentAdapter == null)
		        {
		        	activity.commentAdapter = new PhotoAdapter(activity.commentItems, activity);
		            // The photo adapter's load listener resizes photoList to its content each time
		            // a photo is shown.
		            activity.commentAdapter.setLoadListener(new EventDetailActionCallback(this));
		            activity.photoList.setAdapter(activity.commentAdapter);
		        } else
		        {
		            activity.commentAdapter.setPhotos(activity.commentItems);
		            activity.commentAdapter.notifyDataSetChanged();
		        }
		        activity.photoList.setFooterVisibility(activity.commentItems);
		    }
            break;
            
        // Comment list reply, stored in photoItems and shown through CommentAdapter, with the same
        // steps.
        case 2033:
        	activity.loadingLayout.setVisibility(View.GONE);
            activity.commentList.setVisibility(View.VISIBLE);
            activity.setTabsEnabled(true);
            EventDetailActivity.stopCommentListLoading(activity);
            String commentJson = (String)msg.obj;
            if(!activity.checkResponse(commentJson))
            {
            	activity.commentList.setFooterVisibility(activity.photoItems);
            } else
            {
            	int page = msg.arg1;
                ArrayList<EventPhotoEntity> photos = ResponseParser.getInstance().parseComments(commentJson);
                if(page == 0)
                {
                	activity.photoItems = photos;
                    if(activity.photoItems == null || activity.photoItems.size() == 0)
                    	ToastUtils.showTip(activity.getString(R.string.load_list_empty));
                } else
                {
                	activity.photoItems.addAll(photos);
                    if(photos == null || photos.size() == 0)
                    	ToastUtils.showTip(activity.getString(R.string.add_list_empty));
                }
                if(activity.photoAdapter == null)
                {
                	activity.photoAdapter = new CommentAdapter(activity.photoItems, activity);
                	activity.commentList.setAdapter(activity.photoAdapter);
                } else
                {
                	activity.photoAdapter.setComments(activity.photoItems);
                	activity.photoAdapter.notifyDataSetChanged();
                }
                activity.commentList.setFooterVisibility(activity.photoItems);
            }
            break;
            
        // Join or quit reply: the loading dialog closes on any reply, but joined changes only when
        // checkResponse passes.
        case 2043:
        	activity.loadingDialog.dismiss();
            String s = (String)msg.obj;
            if(activity.checkResponse(s))
            {
            	// Join/quit succeeded: flip the state and relabel the button
            	activity.joined = !activity.joined;
                // Example: joined was false, the user asked to join, the reply passes, joined
                // becomes true and the button reads quit; after a quit it reads join followed by
                // the event's memberNum.
                if(!activity.joined)
                	activity.btnJoin.setText((new StringBuilder()).append(activity.getString(R.string.join)).append(" ").append(activity.eventDetail.memberNum).toString());
                else
                	activity.btnJoin.setText(R.string.quit);
                ToastUtils.showTip(ResponseParser.getInstance().parseMessage(s));
            }
            break;
		}
	}
}
