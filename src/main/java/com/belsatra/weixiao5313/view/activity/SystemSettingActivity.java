package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.view.adapter.SettingSwitchAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

public class SystemSettingActivity extends BaseActivity{
    /**
     * the settings list.
     */
	private ListView settingListView;
	/**
	 * the click listener for the settings list items.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	public SystemSettingActivity() {
		super();
		this.itemClickListener = new SystemSettingItemClickListener(this);
	}

	/**
	 * contains the resource name when initialize.
	 */
	public String[] settingItems = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);

		// get the id from resource.
		settingListView = (ListView) findViewById(R.id.lv_setting);
		// The list rows come from a string array resource, so adding a setting means editing
		// R.array.setting_list_system and the item click listener together.
		settingItems = getResources().getStringArray(R.array.setting_list_system);

		// load data to view.
		SettingSwitchAdapter adapter = new SettingSwitchAdapter(settingItems, this);
		settingListView.setAdapter(adapter);

		// set listener to deal the item click event.
		settingListView.setOnItemClickListener(itemClickListener);

		View exitButton = findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(new SystemSettingClickListener(this));

		String title = getIntent().getStringExtra("title");
		setTitleBar(title, -1, null);
	}

    /**
     * Kept on the activity so repeated exit taps reuse one dialog instead of stacking new ones.
     */
    Dialog quitDialog;

    /**
     * Creates the quit confirmation dialog on first use and shows it.
     */
    static void showQuitDialog(SystemSettingActivity activity) {
        // The dialog is built lazily on the first tap; later calls only show the existing
        // instance.
        if (activity.quitDialog == null) {
            activity.quitDialog = CustomDialogs.createCommonDialog(activity, activity.getString(R.string.tip_quit),
                    activity.getString(R.string.cancel), activity.getString(R.string.ok),
                    new SystemSettingDialogListener(activity));
        }
        activity.quitDialog.show();
    }
}
