/*
 * Holds a reference to a JoinClassListAdapter and serves as that adapter's
 * ActivityCallbackListener, with no methods of its own.
 */
package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.controller.utils.image.ActivityCallbackListener;

final class ClassAvatarLoadListener implements ActivityCallbackListener
{
    final JoinClassListAdapter adapter;

    ClassAvatarLoadListener(JoinClassListAdapter adapter2)
    {
        adapter = adapter2;
    }
}
