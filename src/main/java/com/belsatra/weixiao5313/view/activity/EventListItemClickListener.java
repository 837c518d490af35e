/*
 * Opens EventDetailActivity for a tapped event, passing the event's fields as string-keyed intent
 * extras.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.entity.EventDetailEntity;

final class EventListItemClickListener implements AdapterView.OnItemClickListener 
{
	final EventListActivity activity;
	
	EventListItemClickListener(EventListActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        // The row id l, not the position i, indexes items, so it must equal the item's index in
        // the list.
        EventDetailEntity event = (EventDetailEntity)activity.items.get((int)l);
        // Prefixing an empty string turns eventId into a String extra.
        intent.putExtra("eventid", (new StringBuilder()).append("").append(event.eventId).toString());
        intent.putExtra("event_title", event.title);
        // status is sent twice, as is_over and event_status.
        intent.putExtra("is_over", event.status);
        intent.putExtra("url", event.poster);
        intent.putExtra("title", activity.title);
        intent.putExtra("event_status", event.status);
        intent.putExtra("event_location", event.location);
        intent.putExtra("event_mtagtype", event.mtagType);
        // Example: start 9:00 and end 11:00 give 9:00-11:00.
        intent.putExtra("event_start_end_time", (new StringBuilder()).append(event.startTime).append("-").append(event.endTime).toString());
        activity.startActivity(intent);
    }
}
