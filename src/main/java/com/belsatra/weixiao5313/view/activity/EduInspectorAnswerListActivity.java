/*
 * Shows the signed-in inspector's list of questions, with pull-to-refresh. onCreate sets this
 * activity as the XListView's refresh listener and item click listener, then requests page zero.
 * onRefresh and onLoadMore work out the start offset and call loadData, which sends the request to
 * the shared EduinController with a callback bound to this activity. Tapping a row opens the
 * answer screen for a result. A RESULT_OK reply refreshes the list and is passed back to this
 * screen's caller.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.EduinQuestionAdapter;
import com.belsatra.weixiao5313.view.customview.gallery.FlingGalleryHouse;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EduInspectorAnswerListActivity extends BaseActivity implements PullRefreshListener, AdapterView.OnItemClickListener {
    XListView listView;
    EduinQuestionAdapter adapter;
    List<EduinQuestionEntity> questions;
    RelativeLayout loadingLayout;
    /**
     * Start index of the last page request: zero on refresh, or the number of questions held on
     * load more.
     */
    int offset;
    private EduinController dataManager;
    private FlingGalleryHouse flingGallery;
    private long userId;
    /**
     * When true, loadData shows the loading overlay before each request; the constructor starts it
     * as true.
     */
    boolean showLoading;
    private String title;

    public EduInspectorAnswerListActivity() {
        questions = new ArrayList<EduinQuestionEntity>();
        showLoading = true;
    }

    private void loadData(int startIndex) {
        // Visibility is changed only when the overlay is not already visible, so repeated loads
        // leave a shown overlay alone.
        if (showLoading && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        dataManager.loadInspectorQuestions(userId, startIndex, new EduInspectorAnswerListCallback(this));
    }

    /** Stops the pull-to-refresh animations and stamps the refresh time. */
    void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        listView.setRefreshTime(time);
    }

    @Override
    public final void onRefresh() {
        offset = 0;
        loadData(offset);
    }

    @Override
    public final void onLoadMore() {
        // The next page starts after the questions already held: with 20 held, the request asks
        // from index 20.
        offset = questions.size();
        loadData(offset);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads from index 0. The same result is then set on this activity so its
        // own caller can react too.
        if (resultCode == RESULT_OK) {
            this.onRefresh();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id comes from the session singleton, not the intent, so the list is always for
        // the signed-in user.
        userId = UserSession.getInstance().getUserId();
        this.setContentView(R.layout.activity_edu_inspector_answer_list);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        this.setTitleBar(title, -1, null);
        dataManager = EduinController.getInstance();
        adapter = new EduinQuestionAdapter(this);
        listView = (XListView) findViewById(R.id.lv_eduin);
        // Pull-up loading starts disabled, so onLoadMore runs only after something enables it.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        flingGallery = (FlingGalleryHouse) findViewById(R.id.fl_fling_galery);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // This must come after loadingLayout is looked up, because loadData reads its visibility.
        loadData(0);
    }

    @Override
    protected void onDestroy() {
        // Clears the model list held by the controller singleton, which would otherwise outlive
        // this screen.
        if (dataManager.getModels() != null) {
            dataManager.getModels().clear();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the adapter index: a tap reported at position 1 reads
        // adapter item 0.
        position = position - 1;
        EduinQuestionEntity seie = (EduinQuestionEntity) adapter.getItem(position);
        Intent intent = new Intent(this, EduinQuestionAnswerActivity.class);
        intent.putExtra("extra_sei_entity", seie);
        intent.putExtra("title", title);
        // Request code 0 is never checked in onActivityResult, so any RESULT_OK return refreshes.
        // The title is forwarded so the answer screen can reuse it.
        this.startActivityForResult(intent, 0);
    }

}
