/*
 * Shows a read-only list of class members that the launching screen passes in the "data" extra as
 * a serializable ArrayList. No network request is made, so the loading layout is hidden at once.
 * The "title" extra fills the title bar, and "cid" is kept in classId.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.bean.ClassInfoEntity;

import java.util.ArrayList;

/**
 * 班级成员页面
 */
public class ClassMemberActivity extends BaseActivity {

    private ListView memberList;
    private ArrayList<ClassInfoEntity> members = new ArrayList<ClassInfoEntity>();
    private com.belsatra.weixiao5313.view.adapter.ClassMemberAdapter adapter;
    private RelativeLayout loadingLayout;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater code = LayoutInflater.from(this);
        View layoutView = code.inflate(R.layout.activity_class_member, null);
        setContentView(layoutView);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.GONE);
        memberList = (ListView) findViewById(R.id.list_view);


        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        classId = intent.getStringExtra("cid");
        setTitleBar(title, -1, null);
        // This replaces the empty list from the field initializer. The cast is unchecked, and when
        // the extra is absent members becomes null and is handed to the adapter as null.
        members = (ArrayList<ClassInfoEntity>) intent.getSerializableExtra("data");
        adapter = new com.belsatra.weixiao5313.view.adapter.ClassMemberAdapter(members, this);
        memberList.setAdapter(adapter);
    }
}
