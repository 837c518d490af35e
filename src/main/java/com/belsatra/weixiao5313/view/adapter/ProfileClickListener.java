/*
 * Opens a user's profile when a message row's avatar or name is clicked. It captures the uid and
 * the MessageListAdapter when the row is bound, and uses that adapter's context to start the
 * activity.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.UserProfileActivity;

final class ProfileClickListener implements View.OnClickListener
{
    final long uid;

    final MessageListAdapter owner;

    ProfileClickListener(MessageListAdapter adapter, long j)
    {
        owner = adapter;
        uid = j;
    }

    @Override
    public final void onClick(View view)
    {
        // Open the profile only for other, valid users
        if (uid != UserSession.getInstance().getUid() && uid > 0L)
        {
            // The uid travels as a long extra under this exact key, spelled as it stands.
            Intent intent = new Intent(owner.context, UserProfileActivity.class);
            intent.putExtra("extra_uid_prifile", uid);
            owner.context.startActivity(intent);
        }
    }
}
