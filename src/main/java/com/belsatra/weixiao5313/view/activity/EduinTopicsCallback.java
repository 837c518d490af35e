/*
 * Fills the Eduin screen's four topic buttons from a list of EduinWebViewEntity results, each
 * button showing an entry's title and carrying the entity as its tag. Loading is hidden on every
 * reply; a null reply hides the more button and shows an error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.EduinWebViewEntity;

import java.util.List;

final class EduinTopicsCallback implements ResultCallback 
{
	final EduinActivity activity;
	
    EduinTopicsCallback(EduinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj)
    {
        activity.hideLoading();
        if(obj == null)
        {
            activity.moreButton.setVisibility(View.GONE);
            ToastUtils.showToast(R.string.network_or_server_error);
        } else
        {
            // Every element read must be an EduinWebViewEntity; entries past the fourth are not
            // placed on any button.
            List list = (List)obj;
            // Example: three entries show the first three buttons and leave the fourth and the
            // more button as they were, since nothing here hides them.
            int i = list.size();
            // Fill up to four topic slots; the "more" entry only appears once the fourth is filled
            if(i > 0)
            {
                activity.dxtzButton.setText(((EduinWebViewEntity)list.get(0)).getTitle());
                // The tag stores the whole entity on the button, not just its title.
                activity.dxtzButton.setTag(list.get(0));
                activity.dxtzButton.setVisibility(View.VISIBLE);
            }
            if(i > 1)
            {
                activity.dxbzButton.setText(((EduinWebViewEntity)list.get(1)).getTitle());
                activity.dxbzButton.setTag(list.get(1));
                activity.dxbzButton.setVisibility(View.VISIBLE);
            }
            if(i > 2)
            {
                activity.dxlcButton.setText(((EduinWebViewEntity)list.get(2)).getTitle());
                activity.dxlcButton.setTag(list.get(2));
                activity.dxlcButton.setVisibility(View.VISIBLE);
            }
            if(i > 3)
            {
                activity.dxjgButton.setText(((EduinWebViewEntity)list.get(3)).getTitle());
                activity.dxjgButton.setTag(list.get(3));
                activity.dxjgButton.setVisibility(View.VISIBLE);
                activity.moreButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
