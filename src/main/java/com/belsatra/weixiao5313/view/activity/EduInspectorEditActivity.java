/*
 * Shows an inspector's profile as two lists, contact information and basic information, each sized
 * to fit its rows. Each list is backed by an InspectorInfoAdapter for the uid passed in the
 * intent. onCreate shows the loading overlay, loads the row labels into static arrays and asks
 * EduinController for the profile with a callback bound to this activity. It then attaches one
 * click listener per list. When a child screen returns RESULT_OK, the profile is fetched again
 * through a refresh callback and RESULT_OK is passed on to this screen's caller.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.InspectorInfoAdapter;

public class EduInspectorEditActivity extends BaseActivity {
    /**
     * Read from the "uid" int extra; it is -1 when the extra is absent.
     */
    private int userId;
    InspectorInfoAdapter contactInfoAdapter;  // 联系信息
    InspectorInfoAdapter basicInfoAdapter;  // 基本信息
    RelativeLayout loadingLayout;
    /**
     * Public static label arrays. They are overwritten from string-array resources on every
     * onCreate, and other classes can read them without a reference to this activity.
     */
    public static String[] basicInfoList = null;
    public static String[] infoList;
    UserSession appModel = UserSession.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.activity_personal_info, null);
        this.setContentView(view);
        this.setTitleBar((String) MainApplication.getInstance().getText(R.string.personal_info), -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        basicInfoList = getResources().getStringArray(R.array.inspector_basic_info_list);
        infoList = getResources().getStringArray(R.array.inspector_info_list);

        ListView contactInfoListView = (ListView) findViewById(R.id.lv_contact_info);
        ListView basicInfoListView = (ListView) findViewById(R.id.lv_basic_info);

        Intent i = this.getIntent();
        userId = i.getIntExtra("uid", -1);
        // The profile request goes out before the adapters exist. Both adapters get the same
        // userId and differ only in their first argument: 0 for contact, 1 for basic.
        EduinController.getInstance().loadProfile(userId, new EduInspectorProfileCallback(this));

        contactInfoAdapter = new InspectorInfoAdapter(0, userId, this);
        basicInfoAdapter = new InspectorInfoAdapter(1, userId, this);
        contactInfoListView.setAdapter(contactInfoAdapter);
        basicInfoListView.setAdapter(basicInfoAdapter);

        ListView infoListView = null;
        infoListView = contactInfoListView;
        // Heights are fitted right after setAdapter, so they reflect the rows the adapters report
        // at that moment.
        fitListViewHeight(infoListView);

        infoListView = basicInfoListView;
        fitListViewHeight(infoListView);

        contactInfoListView.setOnItemClickListener(contactClickListener);
        basicInfoListView.setOnItemClickListener(basicClickListener);
    }

    /*** 重新设置listview的高度 */
    private static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }

    /**  联系信息回调事件 */
    private AdapterView.OnItemClickListener contactClickListener = new EduInspectorBasicItemClickListener(this);

    /**  基本信息回调事件 */
    private AdapterView.OnItemClickListener basicClickListener = new EduInspectorJobItemClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; any other result code leaves the screen and the overlay as they
        // are.
        if (resultCode == RESULT_OK) { // 如果修改了 需要更改数据
            loadingLayout.setVisibility(View.VISIBLE);
            EduinController.getInstance().loadProfile(userId, new EduInspectorRefreshCallback(this));
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
