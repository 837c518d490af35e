/*
 * District picker that can drill down level by level. If the intent carries a "parentDistrict",
 * that entity's child list is shown at once; otherwise the top-level categories load through
 * SiftSchoolsCallback. Every exit goes through finishWithSelection, which sends back "provinceId"
 * and "cityId" but sets RESULT_OK only when they differ from the ids the screen was opened with.
 * The result of a nested picker started with request code 1 is passed up the same way.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.model.jentity.InvertedDistrictEntity;
import com.belsatra.weixiao5313.view.adapter.DistrictAdapter;

import java.util.List;

public class SiftSchoolsActivity extends BaseActivity {

    RelativeLayout                   loadingLayout;
    ListView                         listView;
    List<InvertedDistrictEntity>     districts;
    /**
     * Initial values 0 are replaced in onCreate by the caller's extras, or by -1 when an extra is
     * missing.
     */
    int provinceId = 0;
    int cityId = 0;
    DistrictAdapter                  districtAdapter;
    int type = 0;

    private AdapterView.OnItemClickListener itemClickListener = new SiftSchoolsItemClickListener(
                                                               SiftSchoolsActivity.this);

    /**
     * Static entry point that lets other classes holding the activity end the screen with a chosen
     * pair.
     */
    static void selectDistrict(SiftSchoolsActivity activity, int provinceId, int cityId) {
        activity.finishWithSelection(provinceId, cityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 1 (the nested picker) is handled; any other code leaves this screen
        // open.
        if (requestCode != 1) {
            return;
        }

        // If the nested picker returns no intent, the original cityId is kept. With provinceId
        // also unchanged, finishWithSelection then finishes without setting a result.
        int resId = cityId;

        if (intent != null) {
            // An intent without "cityId" gives -1.
            resId = intent.getIntExtra("cityId", -1);
        }
        finishWithSelection(provinceId, resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sift_inverted_school_list);
        setTitleBar(getString(R.string.sift_schools), -1, null);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(itemClickListener);
        Intent intent = getIntent();
        provinceId = intent.getIntExtra("provinceId", -1);
        cityId = intent.getIntExtra("cityId", -1);
        type = intent.getIntExtra("type", 0);
        // A parent district means this is a deeper level, so its already-loaded children are shown
        // and the loading panel is hidden at once.
        InvertedDistrictEntity parent = (InvertedDistrictEntity) intent.getSerializableExtra("parentDistrict");
        if (parent == null) {
            ClassController.getInstance().loadCategories(new SiftSchoolsCallback(SiftSchoolsActivity.this));
        } else {
            districts = parent.list;
            districtAdapter = new DistrictAdapter(districts, cityId,
                    SiftSchoolsActivity.this);
            listView.setAdapter(districtAdapter);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void finishWithSelection(int provinceId, int cityId) {
        Intent data = new Intent();
        data.putExtra("provinceId", provinceId);
        data.putExtra("cityId", cityId);
        // Example: opened with province 3 and city 5. Choosing (3, 5) finishes with no result set;
        // choosing (3, 8) returns RESULT_OK with those ids.
        if (this.provinceId != provinceId || this.cityId != cityId) {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
