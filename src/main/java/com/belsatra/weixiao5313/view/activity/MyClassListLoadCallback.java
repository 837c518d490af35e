/*
 * Handles the class-list response for MyClassListActivity. It shows either the server's message or
 * a network error, or it stores the returned classes, creates or refreshes the adapter, and
 * switches between the list and the empty layout. For a grade 1 response it also fills the header
 * with the pending-application count and the latest application. It sets the activity's loaded
 * flag, which MyClassListJoinClickListener reads to decide whether to offer joining.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.MyClassListEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.MyClassListAdapter;

final class MyClassListLoadCallback implements ResultCallback {
    final MyClassListActivity activity;
    
    MyClassListLoadCallback(MyClassListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(Object response) {
        // The loading view is hidden before any branch runs, so it also disappears on errors.
        activity.loadingLayout.setVisibility(View.GONE);
        
        if (response != null) {
            // A ResultEntity means the server sent a message instead of a list; the message is
            // shown and the current list stays as it was.
            if (response instanceof ResultEntity) {
                ToastUtils.showMessage(((ResultEntity)response).getMessage());
            } else {
                MyClassListEntity classesEntity = (MyClassListEntity) response;
                activity.classes = classesEntity.list;
                
                if (classesEntity.grade == 1) {
                    activity.headerHolder.allLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.headerHolder.allLayout.setVisibility(View.GONE);
                }
                
                // The adapter is created on the first successful load and reused after that, so
                // later loads only swap its list.
                if (activity.classAdapter == null) {
                    activity.classAdapter = new MyClassListAdapter(activity.classes, activity.context);
                    activity.classListView.setAdapter(activity.classAdapter);
                } else {
                    activity.classAdapter.setList(activity.classes);
                    activity.classAdapter.notifyDataSetChanged();
                }
                
                // An empty list clears loaded, so the join button opens the join screen instead of
                // showing the tip.
                if (activity.classAdapter.getCount() == 0) {
                    activity.listLayout.setVisibility(View.GONE);
                    activity.noMsgLayout.setVisibility(View.VISIBLE);
                    activity.loaded = false;
                    activity.setContentVisibility(0);
                } else {
                    if (classesEntity.grade == 1) {
                        String friendApplys = classesEntity.count;
                        /* 判断好友申请数是否大于99 */
                        int i = 0;
                        // Example: count "150" parses to 150 and is shown as "99+", while "5"
                        // stays "5". A non-numeric count makes parseInt throw
                        // NumberFormatException.
                        if (!StringUtils.isEmpty(friendApplys)) {
                            i = Integer.parseInt(friendApplys);
                            if (i > 99) {
                                friendApplys = "99+";
                            }
                        }
                        
                        activity.headerHolder.apply.setText(friendApplys);
                        activity.headerHolder.intro.setText(classesEntity.lastApply);

                        /* 显示数量为0时不显示数字 */
                        if (!StringUtils.isEmpty(friendApplys) && (i != 0)) {
                            activity.headerHolder.applyNum.setVisibility(View.VISIBLE);
                            activity.headerHolder.intro.setVisibility(View.VISIBLE);
                        } else {
                            activity.headerHolder.applyNum.setVisibility(View.GONE);
                            activity.headerHolder.intro.setVisibility(View.INVISIBLE);
                        }
                    }
                    // loaded is true only for users who are not a manager, teacher or headmaster.
                    // Those roles can therefore still reach the join screen when they already have
                    // classes.
                    activity.loaded = !AvatarLoader.isManager() && !AvatarLoader.isTeacher()
                            && !AvatarLoader.isHeadmaster();
                    activity.setContentVisibility(0);
                    activity.noMsgLayout.setVisibility(View.GONE);
                    activity.listLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.toastRes(R.string.network_or_server_error);
        }
    }

}
