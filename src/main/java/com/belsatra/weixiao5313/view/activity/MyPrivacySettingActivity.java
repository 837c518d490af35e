/*
 * Lets the user set a privacy level per profile field. onCreate shows the loading overlay and asks
 * ServerApiManager for the data, with MyPrivacyLoadCallback receiving the result.
 * showPrivacyDialog builds a three-option dialog whose options all report to clickListener, each
 * carrying the chosen field as its tag. savePrivacy shows a loading dialog and sends the field's
 * superType, type and new level, with MyPrivacyUpdateCallback receiving the activity, field and
 * level. Both dialogs live in fields so listeners and callbacks can reach them through the
 * activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileListEntity;
import com.belsatra.weixiao5313.view.adapter.PrivacyFieldAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.ArrayList;
import java.util.List;

public class MyPrivacySettingActivity extends BaseActivity {
    ListView settingListView;
    PrivacyFieldAdapter adapter;
    RelativeLayout loadingLayout;

    ArrayList<UserProfileListEntity> profileList;
    List<UserProfileFieldEntity> fieldList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_privacy_setting);
        setTitleBar("个人隐私设置", -1, null);
        settingListView = (ListView) findViewById(R.id.lv_setting);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // Nothing in this class hides the overlay again; that is left to the path that starts from
        // MyPrivacyLoadCallback.
        ServerApiManager.getInstance().loadSchoolList(new MyPrivacyLoadCallback(this));
    }

    // 弹出隐私级别选择对话框，三个选项都带上当前字段
    static void showPrivacyDialog(MyPrivacySettingActivity activity, UserProfileFieldEntity field) {
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dialog_privacy, null);
        view.findViewById(R.id.tv_privacy_1).setOnClickListener(activity.clickListener);
        view.findViewById(R.id.tv_privacy_2).setOnClickListener(activity.clickListener);
        view.findViewById(R.id.tv_privacy_3).setOnClickListener(activity.clickListener);
        // All three options carry the same field object, so the listener recovers the field from
        // whichever option is tapped and tells the options apart by the view itself.
        view.findViewById(R.id.tv_privacy_1).setTag(field);
        view.findViewById(R.id.tv_privacy_2).setTag(field);
        view.findViewById(R.id.tv_privacy_3).setTag(field);
        // Each call builds a fresh Dialog and overwrites privacyDialog, so the field always points
        // at the most recently shown one.
        activity.privacyDialog = new Dialog(activity, R.style.dialog_common);
        activity.privacyDialog.setContentView(view);
        activity.privacyDialog.show();
    }

    static void savePrivacy(MyPrivacySettingActivity activity, UserProfileFieldEntity field, int privacy) {
        // Created once on first save and reused for every later save.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = CustomDialogs.createLoadingDialog(activity);
        }
        activity.loadingDialog.show();
        ServerApiManager.getInstance().queryPage(field.superType, field.type, privacy, new MyPrivacyUpdateCallback(activity, field, privacy));
    }

    AdapterView.OnItemClickListener itemClickListener = new MyPrivacyItemClickListener(this);

    View.OnClickListener clickListener = new MyPrivacyClickListener(this);

    Dialog privacyDialog;
    Dialog loadingDialog;
}
