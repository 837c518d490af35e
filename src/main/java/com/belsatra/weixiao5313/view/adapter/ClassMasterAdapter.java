/*
 * Each row's button calls setMaster for that row's entity, which sends setClassMaster with the
 * class id, the signed-in user's uid and the teacher's uid. Local state changes only when the
 * server reports success: grade switches between -1 and 0, changed is set, and the list redraws,
 * which rebinds the button text. The list is kept by reference, so setMaster edits entries the
 * screen also holds.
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
import com.belsatra.weixiao5313.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.List;

/**
 * Teacher rows of 班级管理员: avatar, name and a button that makes the teacher a class master or
 * takes that off. A master has a grade other than -1. isChanged tells the screen whether a
 * master was set or taken off.
 */
public final class ClassMasterAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ClassMasterEntity> masters;

    private final long classId;

    /**
     * Starts false and is only ever set to true, after a successful change. It is never reset,
     * even if the same teacher is later changed back.
     */
    private boolean changed;

    public ClassMasterAdapter(List<ClassMasterEntity> masters, long classId, Context context) {
        inflater = LayoutInflater.from(context);
        this.masters = masters;
        this.classId = classId;
    }

    /**
     * Replaces the list reference without notifying; callers call notifyDataSetInvalidated.
     */
    public final void setData(List<ClassMasterEntity> list) {
        masters = list;
    }

    public final boolean isChanged() {
        return changed;
    }

    @Override
    public final int getCount() {
        return masters == null ? 0 : masters.size();
    }

    @Override
    public final Object getItem(int position) {
        return masters.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_master, null);
        }
        // Declared final so the click listener created below captures this row's entity.
        final ClassMasterEntity master = masters.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        Button button = (Button) convertView.findViewById(R.id.btn_master);
        name.setText(master.name);
        UrlImageLoader.getInstance().displayImage(avatar, master.avatar, null);
        button.setText(master.grade != -1 ? "取消管理员" : "设为管理员");
        // Each bind sets a new listener in place of the old one, so a recycled row's button always
        // acts on the entity it now shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMaster(master);
            }
        });
        return convertView;
    }

    /**
     * type 1 makes the teacher a master, type 0 takes it off.
     */
    private void setMaster(final ClassMasterEntity master) {
        // The type is fixed from grade at tap time: a teacher with grade 2 gets type 0 (taken
        // off), and one with -1 gets type 1.
        final int type = master.grade != -1 ? 0 : 1;
        ClassApi.getInstance().setClassMaster(type, classId, UserSession.getInstance().getUid(), master.uid,
                new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // A null reply shows the network error and leaves grade and changed as
                        // they were.
                        if (result == null) {
                            ToastUtils.showMessage(R.string.network_or_server_error);
                            return;
                        }
                        ResultEntity entity = (ResultEntity) result;
                        if (entity.isResult()) {
                            // After a set, grade becomes 0 rather than any value from the server;
                            // after a removal it returns to -1.
                            master.grade = type == 1 ? 0 : -1;
                            changed = true;
                            notifyDataSetChanged();
                        }
                        // The server's message is shown on both success and failure.
                        ToastUtils.showMessage(entity.getMessage());
                    }
                });
    }
}
