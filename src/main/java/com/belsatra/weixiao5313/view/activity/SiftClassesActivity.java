/*
 * Year-grade picker screen. It shows a loading panel, then asks ClassApi for classes and passes a
 * SiftClassesCallback built with this activity. The list, adapter, grade list and incoming
 * "yeargrade" value are package-visible fields, so other classes in this package, such as the
 * callback and the item click listener, can reach them.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.model.jentity.YearGradeEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.YearGradeAdapter;

import java.util.List;

public class SiftClassesActivity extends BaseActivity {

    ListView                   yearGradeList;
    RelativeLayout             loadingLayout;
    /**
     * Current year grade from the caller. It is null when the "yeargrade" extra is absent.
     */
    String                     yearGrade;
    List<YearGradeEntity>    yearGrades;
    YearGradeAdapter           yearGradeAdapter;

    private AdapterView.OnItemClickListener itemClickListener = new SiftClassesItemClickListener(
            SiftClassesActivity.this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sift_classes);

        setTitleBar(getString(R.string.sift_classes), -1,
                null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The loading panel is shown before the request and stays visible until other code hides
        // it; nothing in this class hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        yearGradeList = (ListView) findViewById(R.id.lv_yeargrades);
        yearGradeList.setOnItemClickListener(itemClickListener);

        Intent intent = getIntent();
        yearGrade = intent.getStringExtra("yeargrade");

        // The session's user id is what gets passed to loadClasses as the school id.
        long schoolId = UserSession.getInstance().getUserId();
        ClassApi.getInstance().loadClasses(schoolId,
                new SiftClassesCallback(this));
    }
}
