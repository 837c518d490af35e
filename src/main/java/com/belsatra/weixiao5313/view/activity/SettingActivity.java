/*
 * Builds a settings screen from three string-array resources, each shown in its own ListView that
 * is sized to its full content so the three lists stack without inner scrolling. Item clicks go to
 * three listener objects built with this activity, and the package-level helpers here clear the
 * cache, show the quit-school confirmation and refresh the class config behind a loading dialog.
 * The static item arrays are filled in onCreate and stay null until the first onCreate runs.
 * Confirmation dialogs are created on first use and then reused.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.view.adapter.SettingSwitchAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ListView    topListView;
    private ListView    centerListView;
    private ListView    bottomListView;
    private SettingSwitchAdapter topAdapter;
    /**
     * Static arrays are replaced on every onCreate, so they hold the strings of the most recently
     * created instance.
     */
    public static String[] topItems = null;
    public static String firstSettingItem = null;
    public static String[] centerItems = null;
    public static String[] bottomItems = null;

    /**
     * The three listeners are field initializers, so they are created with this activity before
     * onCreate has found any views.
     */
    private AdapterView.OnItemClickListener topItemClickListener = new SettingItemClickListener(SettingActivity.this);
    private AdapterView.OnItemClickListener centerItemClickListener = new SettingPasswordItemListener(SettingActivity.this);
    private AdapterView.OnItemClickListener bottomItemClickListener = new SettingFeedbackItemListener(SettingActivity.this);
    Dialog exitDialog;
    Dialog quitSchoolDialog;
    /** Confirm dialog of the clear-cache row (ClearCacheDialogListener). */
    Dialog quitDialog;

    /**
     * Asks before clearing the cache; the dialog is built once and reused.
     */
    final void alertClearCacheDialog() {
        if (quitDialog == null) {
            // The dialog title is the fourth top item (index 3) followed by "?", so
            // setting_list_top must have at least four entries, and onCreate must already have
            // filled topItems.
            quitDialog = CustomDialogs.createCommonDialog(this, topItems[3] + "?", getString(R.string.cancel),
                    getString(R.string.ok), new ClearCacheDialogListener(this));
        }
        quitDialog.show();
    }

    /**
     * Deletes the files of the app's internal and external cache folders.
     */
    final void clearAppCache() {
        deleteFiles(getCacheDir());
        deleteFiles(getExternalCacheDir());
    }

    /**
     * Works depth first: a directory's contents are deleted before the directory itself, because
     * File.delete does not remove a non-empty directory. The folder passed in is emptied but not
     * deleted. A null folder (getExternalCacheDir returns null when external storage is
     * unavailable) or an unlistable one returns at once.
     */
    private static void deleteFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            // A file that cannot be deleted stays in place, and the loop goes on to the next
            // entry.
            file.delete();
        }
    }

    /**
     * Static helper that takes the activity explicitly. It follows the same create-once,
     * show-each-time pattern as the other confirmation dialogs.
     */
    static void showQuitSchoolDialog(SettingActivity activity) {
        if (activity.quitSchoolDialog == null) {
            activity.quitSchoolDialog = CustomDialogs.createCommonDialog(activity,
                    activity.getString(R.string.tip_quit_school), activity.getString(R.string.cancel),
                    activity.getString(R.string.ok), new QuitSchoolDialogListener(activity));
        }
        activity.quitSchoolDialog.show();
    }

    static void refreshClassConfig(SettingActivity activity) {
        // The loading dialog is shown before the fetch starts and is handed to the callback along
        // with the activity.
        Dialog dialog = CustomDialogs.createLoadingDialog(activity);
        dialog.show();
        ClassConfigManager.getInstance().fetchConfig(new SettingConfigCallback(activity, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_exit:
            // The logout confirmation is built on the first tap of the exit button and reused on
            // later taps.
            if (exitDialog == null) {
                exitDialog = CustomDialogs.createCommonDialog(this, getString(R.string.tip_quit), getString(R.string.cancel),
                        getString(R.string.ok), new LogoutDialogListener(this));
            }
            exitDialog.show();
            break;
        default:
            break;
        }
    }

    /**
     * Sizes the list view so that all of its items are shown without scrolling.
     */
    public static void setListHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there are no rows to measure, so the layout height is left as it is.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;

        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {

            // Passing a null convertView inflates a fresh row for each position. measure(0, 0)
            // uses UNSPECIFIED specs, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. Example: 3 rows of 50 px with a 1 px divider
        // gives 150 + 1 × 2 = 152 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
        setContentView(contentView);
        setTitleBar((String) MainApplication.getInstance().getText(R.string.setting), -1, null);
        topListView = (ListView) this.findViewById(R.id.lv_setting_top);
        centerListView = (ListView) this.findViewById(R.id.lv_setting_center);
        bottomListView = (ListView) this.findViewById(R.id.lv_setting_bottom);

        topItems = getResources().getStringArray(R.array.setting_list_top);
        // Keeps the first top item separately in a static field.
        firstSettingItem = topItems[0];
        topAdapter = new SettingSwitchAdapter(topItems, this);
        topListView.setAdapter(topAdapter);

        centerItems = getResources().getStringArray(R.array.setting_list_center);
        SettingSwitchAdapter centersAdapter = new SettingSwitchAdapter(centerItems, this);
        centerListView.setAdapter(centersAdapter);

        bottomItems = getResources().getStringArray(R.array.setting_list_bottom);
        SettingSwitchAdapter feedbackLeavemessageAdapter = new SettingSwitchAdapter(bottomItems, this);
        bottomListView.setAdapter(feedbackLeavemessageAdapter);

        // The lists must be measured after setAdapter, because setListHeightToContent reads the
        // adapter and skips a list that has none.
        setListHeightToContent(topListView);
        setListHeightToContent(centerListView);
        setListHeightToContent(bottomListView);
        topListView.setOnItemClickListener(topItemClickListener);
        centerListView.setOnItemClickListener(centerItemClickListener);
        bottomListView.setOnItemClickListener(bottomItemClickListener);
        findViewById(R.id.btn_exit).setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Rebinds the top rows each time the screen returns to the foreground, so they show
        // current values.
        topAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
