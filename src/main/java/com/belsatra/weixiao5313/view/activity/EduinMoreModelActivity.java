/*
 * Lists every HTML model in a plain ListView and opens the chosen one in EduinModelActivity. It
 * reuses the model list cached in the EduinController singleton. It requests home data through a
 * callback only when that list is null or empty, for example after EduinActivity cleared it in
 * onDestroy.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.model.jentity.EduinWebViewEntity;
import com.belsatra.weixiao5313.view.adapter.EduinModelAdapter;

import java.util.List;

public class EduinMoreModelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    EduinModelAdapter adapter;
    private List<EduinWebViewEntity> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduin_more_model);
        setTitleBar(this.getString(R.string.teach_title_bar), -1, null);
        listView = (ListView) findViewById(R.id.lv_eduin);
        listView.setOnItemClickListener(this);
        adapter = new EduinModelAdapter(this);
        listView.setAdapter(adapter);

        // The list is taken straight from the controller; when it already has entries, the adapter
        // gets it directly.
        this.models = EduinController.getInstance().getModels();
        if (models == null || models.isEmpty()) {
            EduinController.getInstance().loadHomeData(new EduinMoreModelCallback(this));
        }else {
            adapter.setData(models);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A plain ListView is used here, so the position is passed to the adapter unchanged.
        EduinWebViewEntity modelEntity = (EduinWebViewEntity) adapter.getItem(position);
        Intent intent = new Intent(this, EduinModelActivity.class);
        intent.putExtra("extra_model_data", modelEntity.getMessage());
        intent.putExtra("extra_model_title", modelEntity.getTitle());
        this.startActivity(intent);
    }
}
