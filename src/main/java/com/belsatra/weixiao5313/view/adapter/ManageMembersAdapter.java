/*
 * Shows the members of one class and lets the current user remove any member except themselves.
 * getView binds each row and gives every other member's row a click listener that calls
 * removeMember. removeMember asks ClassApi to remove that member on the server. On a success
 * result it drops the member from the list, sets the changed flag and redraws. The list passed to
 * the constructor or to updateData is edited in place, so the caller's list object sees each
 * removal.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.List;

/**
 * Member rows of 成员管理: avatar, name, role and a button that removes the member from the class.
 * hasChanges tells the screen whether a member was removed.
 */
public final class ManageMembersAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Backing list, shared with the caller and shrunk by removeMember. getCount treats null as
     * empty, but getItem and getView would throw on it.
     */
    private List<ClassMemberManagementEntity> members;

    /**
     * Class id sent with every remove request; it is fixed for the adapter's whole life.
     */
    private final long classId;

    /**
     * Becomes true after the first successful removal and is never reset, so hasChanges stays true
     * for the rest of the adapter's life.
     */
    private boolean changed;

    public ManageMembersAdapter(List<ClassMemberManagementEntity> members, long classId, Context context) {
        inflater = LayoutInflater.from(context);
        this.members = members;
        this.classId = classId;
    }

    /**
     * Replaces the list reference without notifying; callers call notifyDataSetChanged.
     */
    public final void updateData(List<ClassMemberManagementEntity> list) {
        members = list;
    }

    public final boolean hasChanges() {
        return changed;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return members == null ? 0 : members.size();
    }

    @Override
    public final Object getItem(int position) {
        // No bounds or null check here; a position outside the list throws.
        return members.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so the four findViewById lookups below run on every bind,
            // including for recycled rows.
            convertView = inflater.inflate(R.layout.item_class_member_manage, null);
        }
        final ClassMemberManagementEntity member = members.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView role = (TextView) convertView.findViewById(R.id.tv_role);
        Button remove = (Button) convertView.findViewById(R.id.btn_remove);
        name.setText(member.name);
        role.setText(member.role);
        UrlImageLoader.getInstance().displayImage(avatar, member.avatar, null);
        // Nobody removes himself here.
        if (member.uid == UserSession.getInstance().getUid()) {
            // A recycled row may still carry the listener from its previous member, but the button
            // is hidden, so it cannot be tapped.
            remove.setVisibility(View.GONE);
        } else {
            remove.setVisibility(View.VISIBLE);
            // The listener captures this binding's final member, so a recycled row always gets a
            // new listener for the member it now shows.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeMember(member);
                }
            });
        }
        return convertView;
    }

    private void removeMember(final ClassMemberManagementEntity member) {
        // Sends the class id, the current user's uid as the one acting and the target's uid; the
        // callback result is a ResultEntity, or null when the request failed.
        ClassApi.getInstance().removeClassMember(classId, UserSession.getInstance().getUid(), member.uid,
                new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // A null result means no usable answer arrived; the generic error toast is
                        // shown and the list is left unchanged.
                        if (result == null) {
                            ToastUtils.showMessage(R.string.network_or_server_error);
                            return;
                        }
                        ResultEntity entity = (ResultEntity) result;
                        // Only a success result changes the list, but the server's message is
                        // shown in both cases, e.g. the reason a removal was refused.
                        if (entity.isResult()) {
                            // Removes the entity captured when the row was bound, not the entry at
                            // a row index, so rows that moved since binding do not cause the wrong
                            // member to be removed.
                            members.remove(member);
                            changed = true;
                            notifyDataSetChanged();
                        }
                        ToastUtils.showMessage(entity.getMessage());
                    }
                });
    }
}
