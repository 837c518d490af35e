/*
 * Handles the event list reply, message code 2021, which arrives either from the server request or
 * from EventListRefreshCallback's offline read. It re-enables the four filter buttons on every
 * reply, then parses passing replies into EventDetailEntity items and either replaces the list or
 * appends a page depending on arg1.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.EventDetailEntity;
import com.belsatra.weixiao5313.view.adapter.EventListAdapter;

import java.util.ArrayList;

final class EventListHandler extends Handler 
{
	final EventListActivity activity;
	
	EventListHandler(EventListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void dispatchMessage(Message msg)
    {
    	// Only code 2021 is handled; because dispatchMessage is overridden without super, other
    	// messages and their callbacks are dropped.
    	switch(msg.what)
    	{
    		case 2021:
    			activity.loadingLayout.setVisibility(View.GONE);
                activity.allButton.setEnabled(true);
                activity.nowButton.setEnabled(true);
                activity.overButton.setEnabled(true);
                activity.mineButton.setEnabled(true);
                String eventsJson = (String)msg.obj;
                // The check runs before onLoadFinished, and the footer is updated after, so both
                // happen even for a rejected reply.
                boolean array = activity.checkResponse(eventsJson);
                EventListActivity.onLoadFinished(activity);
                if(array)
                {
                	ArrayList<EventDetailEntity> events = ResponseParser.getInstance().parseEvents(eventsJson);
                    // arg1 0 means a refresh: a new adapter is always built over the parsed list.
                    if(msg.arg1 == 0)
                    {
                    	activity.items = events;
                    	activity.adapter = new EventListAdapter(activity.items, activity.context);
                    	activity.listView.setAdapter(activity.adapter);
                        if(activity.items == null || activity.items.size() == 0)
                        	ToastUtils.showTip(activity.getString(R.string.load_list_empty));
                    } else
                    {
                        // Appending with no list or adapter yet falls back to building one, as a
                        // refresh would.
                        if(activity.items == null || activity.adapter == null)
                        {
                        	activity.items = events;
                        	activity.adapter = new EventListAdapter(activity.items, activity.context);
                        	activity.listView.setAdapter(activity.adapter);
                        } else
                        {
                        	activity.items.addAll(events);
                        	activity.adapter.setEvents(activity.items);
                        	activity.adapter.notifyDataSetChanged();
                        }
                        // The tip is based on the new page only, not the whole list.
                        if(events == null || events.size() == 0)
                        	ToastUtils.showTip(activity.getString(R.string.add_list_empty));
                    }
                }
                activity.listView.setFooterVisibility(activity.items);
    			break;
    	}
    }
}
