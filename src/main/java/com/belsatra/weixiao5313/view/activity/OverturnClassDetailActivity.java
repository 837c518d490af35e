/*
 * Shows one course: a header with picture, name, teacher, subject and time, then a pull-to-refresh
 * list of replies, plus a send bar when the caller allows writing. onCreate calls loadPage(0),
 * which sends threadId and the page to ClassController with an OverturnDetailLoadCallback. Only
 * the loading overlay is visible until showDetail or showTip switches to the list or the tip view.
 * sendReply reuses one loading dialog and reports to ReplyResultCallback. Refresh, item taps,
 * video taps and send each go to their own listener class, which holds the activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.controller.utils.ImageLoaderHelper;
import com.belsatra.weixiao5313.model.jentity.OverturnClassDetailEntity;
import com.belsatra.weixiao5313.model.jentity.ReplyEntity;
import com.belsatra.weixiao5313.view.adapter.ReplyAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

public class OverturnClassDetailActivity extends BaseActivity {
    private View headerView;
    XListView listView;
    RelativeLayout loadingLayout;
    LinearLayout tipLayout;
    private RelativeLayout sendLayout;

    ImageView videoImage;
    TextView nameView;
    TextView teacherView;
    TextView subjectView;
    TextView timeView;
    TextView replyCountView;
    EditText replyEdit;
    private Button sendButton;

    ReplyAdapter adapter;

    Dialog loadingDialog;

    OverturnClassDetailEntity detail;
    ArrayList<ReplyEntity> replies = new ArrayList<>();

    private long threadId;

    private PullRefreshListener refreshListener = new OverturnDetailRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overturn_class_detail);

        listView = (XListView) findViewById(R.id.list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(refreshListener);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip_view);
        sendLayout = (RelativeLayout) findViewById(R.id.rl_send);
        replyCountView = (TextView) findViewById(R.id.tv_reply);
        replyEdit = (EditText) findViewById(R.id.et_reply);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(clickListener);
        Intent intent = getIntent();
        intent.getStringExtra("title");
        threadId = intent.getLongExtra("id", 0);
        setTitleBar("课程详情", -1, null);
        // isReadOnly defaults to true, so a missing extra hides the send bar.
        boolean readonly = intent.getBooleanExtra("isReadOnly", true);
        if(readonly){
            sendLayout.setVisibility(View.GONE);
        }
        else{
            sendLayout.setVisibility(View.VISIBLE);
        }

        loadPage(0);
        loadingLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        listView.setOnItemClickListener(itemClickListener);
        // The header is inflated without a parent and added here, before showDetail ever sets an
        // adapter.
        headerView = getLayoutInflater().inflate(R.layout.activity_overturn_class_header, null);
        videoImage = (ImageView) headerView.findViewById(R.id.iv_video);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        teacherView = (TextView) headerView.findViewById(R.id.tv_teacher);
        subjectView = (TextView) headerView.findViewById(R.id.tv_subject);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        videoImage.setOnClickListener(new VideoClickListener(this));
        listView.addHeaderView(headerView);
    }

    static void sendReply(OverturnClassDetailActivity activity, long id, String content, String target) {
        // Created on the first reply and reused afterwards.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = CustomDialogs.createLoadingDialog(activity);
        }
        activity.loadingDialog.show();
        ClassController.getInstance().postReply(id, content, target, new ReplyResultCallback(activity));
    }

    final void loadPage(int page){
        ClassController.getInstance().loadClassDetail(threadId, page, new OverturnDetailLoadCallback(this, page));
    }

    static void showTip(OverturnClassDetailActivity activity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
    }

    static void showDetail(OverturnClassDetailActivity activity) {
        // Relies on the load callback having filled detail with thread, video and posts; any of
        // them being null throws below.
        OverturnClassDetailEntity detail = activity.detail;
        activity.nameView.setText(detail.thread.subject);
        // Concatenating with "" turns numbers into text, for example 45 becomes "45", and null
        // into "null".
        activity.teacherView.setText("" + detail.video.teacher_name);
        activity.subjectView.setText("" + detail.video.name);
        activity.timeView.setText("" + detail.video.video_time);
        ImageLoaderHelper.withDefault(R.drawable.img_school_news)
                .load(activity.videoImage, detail.thread.pic, new OverturnDetailImageCallback(activity));
        activity.replies.clear();
        if (activity.adapter == null) {
            // The adapter is built once over detail.posts.list; later calls only notify it of
            // changes.
            activity.adapter = new ReplyAdapter(activity.detail.posts.list, activity);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // 不足一页时关闭上拉加载
        if (activity.detail.posts.list.size() < Integer.valueOf(activity.getString(R.string.size)).intValue()) {
            activity.listView.setPullLoadEnable(false);
        } else {
            activity.listView.setPullLoadEnable(true);
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.tipLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    private AdapterView.OnItemClickListener itemClickListener = new PostItemClickListener(this);

    private View.OnClickListener clickListener = new ReplySendClickListener(this);

}
