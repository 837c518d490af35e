/*
 * Holds a reference to a SchoolListAdapter and serves as that adapter's ActivityCallbackListener,
 * with no methods of its own.
 */
package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.controller.utils.image.ActivityCallbackListener;

final class SchoolLogoLoadListener implements ActivityCallbackListener
{
    final SchoolListAdapter adapter;

    SchoolLogoLoadListener(SchoolListAdapter schoollistadapter)
    {
        adapter = schoollistadapter;
    }
}
