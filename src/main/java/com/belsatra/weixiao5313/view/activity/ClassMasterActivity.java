/*
 * Shows the members of one class, picked by the "cid" extra, in a list that can be narrowed by
 * role. onCreate shows the loading layout and asks ClassApi for the members with the current
 * user's uid, handing a ClassMasterLoadCallback that holds this activity. updateList builds the
 * list from entities according to roleFilter, hides the loading layout and shows the right
 * title-bar button again. A result for request code 0 carries a "role" int that re-filters the
 * held data, and any other OK result reloads from the server. When the adapter reports changes,
 * finish returns RESULT_OK to the caller.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级管理员页面
 */
public class ClassMasterActivity extends BaseActivity {

    private Context context;

    private ListView listView;

    RelativeLayout loadingLayout;

    private com.belsatra.weixiao5313.view.adapter.ClassMasterAdapter adapter;

    List<ClassMasterEntity> entities = new ArrayList<ClassMasterEntity>();

    private long classId;

    /**
     * Filter code read by updateList: 0 shows every entity, 1 keeps those whose grade is not -1,
     * and 2 keeps those whose grade is -1. Any other value, such as the -1 used when "role" is
     * missing, yields an empty list.
     */
    int roleFilter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Falls back to -1 when the extra is absent, and that value is passed unchanged to the API
        // and the adapter.
        classId = getIntent().getLongExtra("cid", -1);

        LayoutInflater code = LayoutInflater.from(this);
        View layoutView = code.inflate(R.layout.activity_class_master, null);
        setContentView(layoutView);

        setTitleBar(getString(R.string.class_master), R.drawable.icon_sift, clickListener);
        // The right button stays hidden until updateList runs, so the filter cannot be opened
        // before the first data arrives.
        setRightVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.lv_members);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        loadClassMasters();

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The loading view is shown and the right button hidden while the result is handled,
            // so every branch below must end by restoring them, either directly or through
            // updateList.
            loadingLayout.setVisibility(View.VISIBLE);
            setRightVisibility(View.GONE);

            if (requestCode == 0) {
                if (data != null) {
                    // A missing "role" gives -1, which matches no filter branch, so the list is
                    // shown empty.
                    roleFilter = data.getIntExtra("role", -1);
                    updateList();
                } else {
                    // Without result data there is nothing to filter, so the views are restored at
                    // once.
                    loadingLayout.setVisibility(View.GONE);
                    setRightVisibility(View.VISIBLE);
                }
            } else {
                // Any other request code that came back OK reloads the whole member list from the
                // server.
                loadClassMasters();
            }
        }
    }

    @Override
    public void finish() {
        // adapter is null until the first list is shown, so nothing can have changed yet.
        if (adapter != null && adapter.isChanged()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private View.OnClickListener clickListener = new ClassMasterSiftClickListener(this);

    private void loadClassMasters() {
        long uid = UserSession.getInstance().getUid();
        ClassApi.getInstance().getClassMasters(classId, uid, new ClassMasterLoadCallback(this));
    }

    // 只保留 grade 不为 -1 的成员
    static int setGradedFilter(ClassMasterActivity activity) {
        // This only sets the field; the list is not redrawn until updateList runs.
        activity.roleFilter = 1;
        return 1;
    }

    /**
     * The adapter is created on the first call and afterwards refreshed with setData and
     * notifyDataSetInvalidated. Filter 0 hands over entities itself, while filters 1 and 2 hand
     * over a fresh list. For example, grades [3, -1, 5] give two rows with filter 1 and one row
     * with filter 2.
     */
    final void updateList() {
        setRightVisibility(View.VISIBLE);
        if (roleFilter == 0) {
            loadingLayout.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new com.belsatra.weixiao5313.view.adapter.ClassMasterAdapter(entities, classId, context);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(entities);
                adapter.notifyDataSetInvalidated();
            }
        } else {
            List<ClassMasterEntity> datas = new ArrayList<ClassMasterEntity>();
            if (roleFilter == 1) {
                // A null or empty entities leaves datas empty, so the adapter shows an empty list
                // instead of failing.
                if (entities != null && !entities.isEmpty()) {
                    for (ClassMasterEntity data : entities) {
                        if (data.grade != -1) {
                            datas.add(data);
                        }
                    }
                }
            } else if (roleFilter == 2) {
                if (entities != null && !entities.isEmpty()) {
                    for (ClassMasterEntity data : entities) {
                        if (data.grade == -1) {
                            datas.add(data);
                        }
                    }
                }
            }

            loadingLayout.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new com.belsatra.weixiao5313.view.adapter.ClassMasterAdapter(datas, classId, context);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(datas);
                adapter.notifyDataSetInvalidated();
            }
        }
    }
}
