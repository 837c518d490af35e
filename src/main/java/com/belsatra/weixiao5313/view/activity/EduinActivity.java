/*
 * Runs the main education-inspection screen. It has a fling gallery of inspectors, a
 * pull-to-refresh list of questions, buttons that open HTML models and, for inspectors, a popup
 * menu in the title bar. onCreate binds every view, then starts two separate loads through the
 * shared EduinController, the question page and the home data, each with a callback bound to this
 * activity. Package-private fields such as galleryHelper, selectedPosition and the buttons can be
 * reached by other classes in this package. A RESULT_OK from a child screen repeats both loads.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.jentity.EduinInspectors;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionEntity;
import com.belsatra.weixiao5313.model.jentity.EduinWebViewEntity;
import com.belsatra.weixiao5313.view.adapter.EduinQuestionAdapter;
import com.belsatra.weixiao5313.view.customview.gallery.FlingGalleryHouse;
import com.belsatra.weixiao5313.view.customview.gallery.InspectorAdapter;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EduinActivity extends BaseActivity implements View.OnClickListener, PullRefreshListener, AdapterView.OnItemClickListener {
    XListView listView;
    EduinQuestionAdapter adapter;
    List<EduinQuestionEntity> questions;
    RelativeLayout loadingLayout;
    /**
     * Anchor for the popup menu, found by id in the title bar layout.
     */
    RelativeLayout titleBarRight;
    int offset;
    private EduinController dataManager;
    InspectorAdapter galleryHelper;
    FlingGalleryHouse flingGallery;

    Button requestQuestionButton;
    Button dxtzButton;
    Button dxbzButton;
    Button dxlcButton;
    Button dxjgButton;
    Button moreButton;
    PopupWindow popupWindow;
    /**
     * Gallery index that picks the inspector for a new question; it defaults to 0.
     */
    int selectedPosition;
    boolean showLoading;
    String title;

    public EduinActivity() {
        questions = new ArrayList<EduinQuestionEntity>();
        showLoading = true;
    }

    /**
     * Builds the popup on the first call and reuses it, so later calls only show it again below
     * titleBarRight. The popup is focusable and closes on outside touches. It gets an empty
     * BitmapDrawable background, which PopupWindow relies on for outside-touch dismissal.
     */
    void showPopupMenu() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_edu_inspector_popup, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            view.findViewById(R.id.ll_set_profile).setOnClickListener(popupClickListener);
            view.findViewById(R.id.ll_answer_questions).setOnClickListener(popupClickListener);
        }
        popupWindow.showAsDropDown(titleBarRight);
    }

    private void loadInspectors() {
        // This is the same loadHomeData call that EduinMoreModelActivity makes to fill its model
        // list when the controller has none.
        dataManager.loadHomeData(new EduinTopicsCallback(this));
    }

    private void loadData(int startIndex) {
        if (showLoading && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        dataManager.loadQuestions(startIndex, new EduinQuestionLoadCallback(this));
    }

    /** Stops the pull-to-refresh animations and stamps the refresh time. */
    void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        listView.setRefreshTime(time);
    }

    /**
     * GONE also takes the overlay out of layout, rather than only making it invisible.
     */
    void hideLoading() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a visibility value into the gallery's touch flag. GONE enables touches, while VISIBLE
     * or INVISIBLE disables them; for example, 8 (View.GONE) gives true.
     */
    public final void setGalleryTouchable(int visibility) {
        boolean ret = false;
        if (View.GONE == visibility) {
            ret = true;
        }
        flingGallery.setCanTouch(ret);
    }

    @Override
    public final void onRefresh() {
        offset = 0;
        loadData(offset);
    }

    @Override
    public final void onLoadMore() {
        offset = questions.size();
        loadData(offset);
    }

    /**
     * Created during field initialization with this activity, before onCreate runs. Both popup
     * rows share it.
     */
    View.OnClickListener popupClickListener = new EduinMenuClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Sets showLoading again so the reload shows the overlay whatever the flag held
            // before.
            showLoading = true;
            this.onRefresh();
            this.loadInspectors();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The four model buttons share one branch. Each reads an EduinWebViewEntity from its view
        // tag, so the tag must hold one before the button is tapped, or the cast fails.
        switch (v.getId()) {
            case R.id.btn_dxtz:
            case R.id.btn_dxbz:
            case R.id.btn_dxlc:
            case R.id.btn_dxjg:
                intent = new Intent(this, EduinModelActivity.class);
                intent.putExtra("extra_model_data", ((EduinWebViewEntity) v.getTag()).getMessage());
                intent.putExtra("extra_model_title", ((EduinWebViewEntity) v.getTag()).getTitle());
                startActivity(intent);
                break;
            case R.id.btn_eduin_more:
                intent = new Intent(this, EduinMoreModelActivity.class);
                startActivity(intent);
                break;
            // The id sent to EduinCommitActivity is the uid of the inspector at selectedPosition,
            // narrowed from long to int. If the gallery returns null, nothing starts.
            case R.id.btn_req_question:
                intent = new Intent(this, EduinCommitActivity.class);
                EduinInspectors inspector = (EduinInspectors) galleryHelper.getItem(this.selectedPosition);
                if (inspector != null) {
                    intent.putExtra("extra_commit_rid", (int) inspector.getUid());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_eduin);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The right title-bar button uses EduinRefreshClickListener and is shown only when
        // AvatarLoader reports an inspector.
        this.setTitleBar(title, R.drawable.icon_more, new EduinRefreshClickListener(this));
        if(AvatarLoader.isInspector()){
            setRightVisibility(View.VISIBLE);
        }else {
            setRightVisibility(View.GONE);
        }
        dataManager = EduinController.getInstance();
        adapter = new EduinQuestionAdapter(this);
        listView = (XListView) findViewById(R.id.lv_eduin);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        flingGallery = (FlingGalleryHouse) findViewById(R.id.fl_fling_galery);
        // InspectorAdapter is given the gallery view directly.
        galleryHelper = new InspectorAdapter(this, flingGallery);

        titleBarRight = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The overlay is made visible up front, so loadData's visibility check finds it already
        // shown on the first load.
        loadingLayout.setVisibility(View.VISIBLE);
        requestQuestionButton = (Button) findViewById(R.id.btn_req_question);
        requestQuestionButton.setOnClickListener(this);
        // The ask and more buttons start hidden; nothing in this file shows them again.
        requestQuestionButton.setVisibility(View.GONE);
        dxtzButton = (Button) findViewById(R.id.btn_dxtz);
        dxtzButton.setOnClickListener(this);
        dxbzButton = (Button) findViewById(R.id.btn_dxbz);
        dxbzButton.setOnClickListener(this);
        dxlcButton = (Button) findViewById(R.id.btn_dxlc);
        dxlcButton.setOnClickListener(this);
        dxjgButton = (Button) findViewById(R.id.btn_dxjg);
        dxjgButton.setOnClickListener(this);
        moreButton = (Button) findViewById(R.id.btn_eduin_more);
        moreButton.setOnClickListener(this);
        moreButton.setVisibility(View.GONE);

        // Both loads run only after every view is bound, because loadData reads loadingLayout.
        loadData(0);
        loadInspectors();
    }

    @Override
    protected void onDestroy() {
        // Clearing the controller's shared models makes EduinMoreModelActivity fetch home data
        // again the next time it opens.
        if (dataManager.getModels() != null) {
            dataManager.getModels().clear();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 maps to adapter item 0. The detail screen is started without a result, so
        // returning from it never triggers a refresh here.
        position = position - 1;
        EduinQuestionEntity seie = (EduinQuestionEntity) adapter.getItem(position);
        Intent intent = new Intent(this, EduinQuestionDetailActivity.class);
        intent.putExtra("extra_sei_entity", seie);
        this.startActivity(intent);
    }

}
