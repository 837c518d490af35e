/*
 * Lists the members of the class whose id comes from the "cid" extra, loading them through
 * ClassApi with the current user id and a role value, and lets the user filter them through a sift
 * button in the title bar. ManageMembersLoadCallback receives the load result and holds this
 * activity. A filter result returns with request code 0 and is applied locally to the cached
 * members list by role name, while RESULT_OK from any other request code reloads from the server.
 * On finish, the activity returns RESULT_OK only when the adapter reports changes.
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
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.ManageMembersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageClassMembersActivity extends BaseActivity {
    /**
     * Holds -1 when the "cid" extra is missing.
     */
    long classId;
   	ListView listView;
	RelativeLayout loadingLayout;
	Context context;
	List<ClassMemberManagementEntity> members;
	ManageMembersAdapter adapter;
	String roleName;
	/**
	 * Starts at -1; a role chosen by the filter is kept here and sent with every later loadMembers
	 * call.
	 */
	int role = -1;

    private View.OnClickListener filterClickListener = new ManageMembersSiftClickListener(this);

    private void loadMembers() {
        long userId = UserSession.getInstance().getUserId();
        ClassApi classApi = ClassApi.getInstance();
        classApi.loadClassMembers(this.classId, userId, role, new ManageMembersLoadCallback(this));
    }

    @Override
    public void finish() {
        // RESULT_OK is set only when an adapter exists and reports changes, so the caller can tell
        // whether anything changed.
        if (adapter != null && adapter.hasChanges()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// While a result is handled, the loading layout is shown and the sift button is
			// hidden.
			loadingLayout.setVisibility(View.VISIBLE);
			setRightVisibility(View.GONE);
			if(requestCode == 0){
				if(data != null){
					// A missing "role" extra resets the role to -1.
					role = data.getIntExtra("role", -1);
					roleName = data.getStringExtra("roleName");
					List<ClassMemberManagementEntity> tempEntity = new ArrayList<>();
					setRightVisibility(View.VISIBLE);
					// An empty role name shows the whole cached list without filtering.
					if(StringUtils.isEmpty(roleName)){
						loadingLayout.setVisibility(View.GONE);
						if (adapter == null) {
							adapter = new ManageMembersAdapter(members, classId, context);
							listView.setAdapter(adapter);
						} else {
							adapter.updateData(members);
							adapter.notifyDataSetInvalidated();
						}
					} else {
						if(members != null && !members.isEmpty()){
							for(ClassMemberManagementEntity e : members){
								// Role names must match exactly; for example, with roleName set to
								// one role, members holding any other role are left out of
								// tempEntity.
								if(e.role.equals(roleName)){
									tempEntity.add(e);
								}
							}
						}
						loadingLayout.setVisibility(View.GONE);
						if (adapter == null) {
							adapter = new ManageMembersAdapter(tempEntity, classId, context);
							listView.setAdapter(adapter);
						} else {
							adapter.updateData(tempEntity);
							adapter.notifyDataSetInvalidated();
						}
						
					}
				} else {
					// RESULT_OK without data only restores the list and the sift button.
					loadingLayout.setVisibility(View.GONE);
					setRightVisibility(View.VISIBLE);
				}
			} else {
				// RESULT_OK from any other request code reloads the members from the server with
				// the current role.
				loadMembers();
			}
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        classId = getIntent().getLongExtra("cid", -1);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_manage_class_members, null);
        setContentView(view);
        setTitleBar(getString(R.string.members_management), R.drawable.icon_sift, filterClickListener);
        setRightVisibility(View.GONE);
        listView = (ListView)findViewById(R.id.lv_members);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // The first load runs with role -1, and the loading layout stays visible until the result
        // is handled.
        loadMembers();
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
