/*
 * Shows one school event under four tabs: the HTML detail in a WebView, and pull-to-refresh lists
 * of members, photos and comments. onCreate reads the display fields from the Intent, binds the
 * views and selects the detail tab. It then asks NetWorkService for the detail, or, offline, posts
 * a stored record to the handler. The static helpers take the activity as an argument so the
 * handler, the click listener and the list callbacks can drive it, sharing fields such as type,
 * eventId, the offline page counters, joined and isOver. selectTab disables the tabs, so
 * setTabsEnabled(true) must be called before they respond again.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.web.ImageJsInterface;
import com.belsatra.weixiao5313.controller.web.ImageWebViewClient;
import com.belsatra.weixiao5313.model.entity.EventCommentEntity;
import com.belsatra.weixiao5313.model.entity.EventDetailEntity;
import com.belsatra.weixiao5313.model.entity.EventMemberEntity;
import com.belsatra.weixiao5313.model.entity.EventPhotoEntity;
import com.belsatra.weixiao5313.view.adapter.CommentAdapter;
import com.belsatra.weixiao5313.view.adapter.MemberAdapter;
import com.belsatra.weixiao5313.view.adapter.PhotoAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventDetailActivity extends BaseActivity {

    private TextView tvTitle;

    private ImageView ivCover;

    private ImageView ivStatus;

    private TextView tvEventTime;

    private RelativeLayout llDetail;

    private RelativeLayout llMember;

    private RelativeLayout llPhoto;

    private RelativeLayout llComment;

    private TextView tvDetail;

    private TextView tvMember;

    private TextView tvPhoto;

    private TextView tvComment;

    private ImageView ivDetailIcon;

    private ImageView ivMemberIcon;

    private ImageView ivPhotoIcon;

    private ImageView ivCommentIcon;

    private ImageView ivDetailIndicator;

    private ImageView ivMemberIndicator;

    private ImageView ivPhotoIndicator;

    private ImageView ivCommentIndicator;
    
    EventDetailEntity eventDetail;

    RelativeLayout loadingLayout;

    WebView webView;

    XListView memberList;

    XListView photoList;

    XListView commentList;

    /**
     * Built during field initialisation with this activity and registered in onCreate; the offline
     * paths post their stored JSON to it as messages.
     */
    Handler handler = new EventDetailHandler(this);

    /**
     * Copied from the loaded detail by showEventDetail; it decides whether the join button reads
     * join plus member count or quit.
     */
    boolean joined;

    /**
     * Taken from the "is_over" extra and true when the extra is absent; while true,
     * showEventDetail keeps the join button disabled.
     */
    boolean isOver;

    Button btnJoin;

    MemberAdapter memberAdapter = null;

    PhotoAdapter commentAdapter = null;

    CommentAdapter photoAdapter = null;

    ArrayList<EventMemberEntity> memberItems = null;

    ArrayList<EventPhotoEntity> photoItems = null;

    ArrayList<EventCommentEntity> commentItems = null;

    private PlaceholderImageLoader imageLoader = null;

    /**
     * Passed together with encoding to loadDataWithBaseURL, so the detail string is read as UTF-8
     * HTML.
     */
    private final String mimeType = "text/html";

    private final String encoding = "utf-8";

    private String eventTitle;

    private String url;
    
    /**
     * Kept as a string and sent to the service unchanged, but parsed with Integer.valueOf for
     * offline lookups, which throws NumberFormatException when it is null or not a decimal int.
     */
    String eventId;
    
    int memberPage = 0;
    int photoPage = 0;
    int commentPage = 0;
    
    /**
     * Chooses which list requestTabData loads: "member", "pic" or "comment". With the initial
     * empty value the offline branch matches none of them and posts nothing.
     */
    String type = "";
    
    /**
     * Formats the last-refresh stamp on the lists as month-day hour:minute with no year, using the
     * default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    
    Dialog loadingDialog;
    
    /**
     * Page indices used only offline; requestTabData reads the one matching type instead of its
     * page argument.
     */
    int memberOfflinePage = 0;
    int photoOfflinePage = 0;
    int commentOfflinePage = 0;
    /**
     * Index of the stored detail record; onCreate resets it to 0 before the offline read.
     */
    int recordIndex = 0;

    /**
     * One listener instance serves all four tab containers and the join button.
     */
    private View.OnClickListener clickListener = new EventDetailTabClickListener(this);

    // 按当前类型请求成员、图片或评论列表，无网络时读取本地记录
    static void requestTabData(EventDetailActivity activity, int page, int state)
    {
        // Online, page, state, type and eventId go to NetWorkService as extras and the data comes
        // back asynchronously. Offline, page and state are ignored: each type reads its stored
        // record at its own offline page counter and posts it to the handler with its own message
        // code. For example, type "pic" reads photoOfflinePage and posts code 2031.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, NetWorkService.class);
            intent.setAction("Action_Get_School_Activities_Member");
            intent.putExtra("page", page);
            intent.putExtra("state", state);
            intent.putExtra("type", activity.type);
            intent.putExtra("eventid", activity.eventId);
            activity.startService(intent);
        } else {
            // Parsed before the type is checked, so a non-numeric id throws even when type matches
            // none of the three.
            int eventIdValue = Integer.valueOf(activity.eventId);
            if ("member".equals(activity.type)) {
                String json = RecordCounter.getInstance().getPhraseWithIndex(activity.memberOfflinePage, 9, eventIdValue);
                activity.handler.sendMessage(activity.handler.obtainMessage(2029, json));
            } else if ("pic".equals(activity.type)) {
                String json = RecordCounter.getInstance().getPhraseWithIndex(activity.photoOfflinePage, 10, eventIdValue);
                activity.handler.sendMessage(activity.handler.obtainMessage(2031, json));
            } else if ("comment".equals(activity.type)) {
                String json = RecordCounter.getInstance().getPhraseWithIndex(activity.commentOfflinePage, 11, eventIdValue);
                activity.handler.sendMessage(activity.handler.obtainMessage(2033, json));
            }
        }
    }

    // 显示活动详情内容并更新报名按钮
    static void showEventDetail(EventDetailActivity activity, EventDetailEntity detail)
    {
        // The WebView setup and load sit in a try, so any exception is only logged and the join
        // button below is still updated.
        try {
            String content = detail.detail;
            activity.webView.getSettings().setDefaultTextEncodingName(activity.encoding);
            activity.webView.getSettings().setBuiltInZoomControls(true);
            activity.webView.getSettings().setSupportZoom(true);
            activity.webView.getSettings().setLightTouchEnabled(true);
            // JavaScript, the ImageJsInterface bridge (tagged with the event id as a string) and
            // the ImageWebViewClient are all set before loadDataWithBaseURL, so the page loads
            // with them in place.
            activity.webView.getSettings().setJavaScriptEnabled(true);
            ImageJsInterface.addTo(activity.webView, activity, "" + detail.eventId);
            activity.webView.setWebViewClient(new ImageWebViewClient(activity.webView));
            // Empty base and history URLs; the markup comes only from detail.detail.
            activity.webView.loadDataWithBaseURL("", content, activity.mimeType, activity.encoding, "");
        } catch (Exception e) {
            LogUtils.logError("Exception", e.toString());
        }
        activity.joined = detail.joined;
        if (!activity.joined) {
            // When not joined, the label is the join string, a space and the member count, e.g.
            // memberNum 12 gives the join text followed by " 12".
            activity.btnJoin.setText(activity.getString(R.string.join) + " " + detail.memberNum);
        } else {
            activity.btnJoin.setText(R.string.quit);
        }
        // An event that is over disables the button whatever joined is; otherwise it is enabled,
        // undoing the disable set in onCreate.
        if (activity.isOver) {
            activity.btnJoin.setEnabled(false);
        } else {
            activity.btnJoin.setEnabled(true);
        }
    }

    static void stopMemberListLoading(EventDetailActivity activity)
    {
        // Ends both refresh and load-more, since either pull gesture may have started the load,
        // then stamps the current time as the last refresh.
        activity.memberList.stopRefresh();
        activity.memberList.stopLoadMore();
        String time = activity.dateFormat.format(new Date());
        activity.memberList.setRefreshTime(time);
    }

    static void stopPhotoListLoading(EventDetailActivity activity)
    {
        // Same sequence as for the member list, applied to the photo list.
        activity.photoList.stopRefresh();
        activity.photoList.stopLoadMore();
        String time = activity.dateFormat.format(new Date());
        activity.photoList.setRefreshTime(time);
    }

    static void stopCommentListLoading(EventDetailActivity activity)
    {
        // Same sequence again, applied to the comment list.
        activity.commentList.stopRefresh();
        activity.commentList.stopLoadMore();
        String time = activity.dateFormat.format(new Date());
        activity.commentList.setRefreshTime(time);
    }

    final void selectTab(int tabIndex)
    {
        // The overlay is shown for every index, including indices outside 0 to 3, which change no
        // styling but still disable the tabs.
        loadingLayout.setVisibility(View.VISIBLE);
        // Each branch gives the chosen tab the _p icon, the _p background and white text, gives
        // the other three the _d variants, and shows only the matching content view: 0 detail, 1
        // members, 2 photos, 3 comments.
        if (tabIndex == 0) {
            ivDetailIcon.setBackgroundResource(R.drawable.icon_event_detil_p);
            ivMemberIcon.setBackgroundResource(R.drawable.icon_event_member_d);
            ivPhotoIcon.setBackgroundResource(R.drawable.icon_event_photo_d);
            ivCommentIcon.setBackgroundResource(R.drawable.icon_event_comment_d);

            llDetail.setBackgroundResource(R.drawable.btn_activities_p);
            llMember.setBackgroundResource(R.drawable.btn_activities_d);
            llPhoto.setBackgroundResource(R.drawable.btn_activities_d);
            llComment.setBackgroundResource(R.drawable.btn_activities_d);

            tvDetail.setTextColor(getResources().getColor(R.color.white_6_ffffff));
            tvMember.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvPhoto.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvComment.setTextColor(getResources().getColor(R.color.btn_activities_d));

            webView.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.GONE);
            photoList.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);

            // All four indicators are hidden in every branch.
            ivDetailIndicator.setVisibility(View.GONE);
            ivMemberIndicator.setVisibility(View.GONE);
            ivPhotoIndicator.setVisibility(View.GONE);
            ivCommentIndicator.setVisibility(View.GONE);

        } else if (tabIndex == 1) {
            ivDetailIcon.setBackgroundResource(R.drawable.icon_event_detil_d);
            ivMemberIcon.setBackgroundResource(R.drawable.icon_event_member_p);
            ivPhotoIcon.setBackgroundResource(R.drawable.icon_event_photo_d);
            ivCommentIcon.setBackgroundResource(R.drawable.icon_event_comment_d);

            llDetail.setBackgroundResource(R.drawable.btn_activities_d);
            llMember.setBackgroundResource(R.drawable.btn_activities_p);
            llPhoto.setBackgroundResource(R.drawable.btn_activities_d);
            llComment.setBackgroundResource(R.drawable.btn_activities_d);

            tvDetail.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvMember.setTextColor(getResources().getColor(R.color.white_6_ffffff));
            tvPhoto.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvComment.setTextColor(getResources().getColor(R.color.btn_activities_d));

            webView.setVisibility(View.GONE);
            memberList.setVisibility(View.VISIBLE);
            photoList.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);

            ivDetailIndicator.setVisibility(View.GONE);
            ivMemberIndicator.setVisibility(View.GONE);
            ivPhotoIndicator.setVisibility(View.GONE);
            ivCommentIndicator.setVisibility(View.GONE);

        } else if (tabIndex == 2) {
            ivDetailIcon.setBackgroundResource(R.drawable.icon_event_detil_d);
            ivMemberIcon.setBackgroundResource(R.drawable.icon_event_member_d);
            ivPhotoIcon.setBackgroundResource(R.drawable.icon_event_photo_p);
            ivCommentIcon.setBackgroundResource(R.drawable.icon_event_comment_d);

            llDetail.setBackgroundResource(R.drawable.btn_activities_d);
            llMember.setBackgroundResource(R.drawable.btn_activities_d);
            llPhoto.setBackgroundResource(R.drawable.btn_activities_p);
            llComment.setBackgroundResource(R.drawable.btn_activities_d);

            tvDetail.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvMember.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvPhoto.setTextColor(getResources().getColor(R.color.white_6_ffffff));
            tvComment.setTextColor(getResources().getColor(R.color.btn_activities_d));

            webView.setVisibility(View.GONE);
            memberList.setVisibility(View.GONE);
            photoList.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);

            ivDetailIndicator.setVisibility(View.GONE);
            ivMemberIndicator.setVisibility(View.GONE);
            ivPhotoIndicator.setVisibility(View.GONE);
            ivCommentIndicator.setVisibility(View.GONE);

        } else if (tabIndex == 3) {
            ivDetailIcon.setBackgroundResource(R.drawable.icon_event_detil_d);
            ivMemberIcon.setBackgroundResource(R.drawable.icon_event_member_d);
            ivPhotoIcon.setBackgroundResource(R.drawable.icon_event_photo_d);
            ivCommentIcon.setBackgroundResource(R.drawable.icon_event_comment_p);

            llDetail.setBackgroundResource(R.drawable.btn_activities_d);
            llMember.setBackgroundResource(R.drawable.btn_activities_d);
            llPhoto.setBackgroundResource(R.drawable.btn_activities_d);
            llComment.setBackgroundResource(R.drawable.btn_activities_p);

            tvDetail.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvMember.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvPhoto.setTextColor(getResources().getColor(R.color.btn_activities_d));
            tvComment.setTextColor(getResources().getColor(R.color.white_6_ffffff));

            webView.setVisibility(View.GONE);
            memberList.setVisibility(View.GONE);
            photoList.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);

            ivDetailIndicator.setVisibility(View.GONE);
            ivMemberIndicator.setVisibility(View.GONE);
            ivPhotoIndicator.setVisibility(View.GONE);
            ivCommentIndicator.setVisibility(View.GONE);
        }

        // The tabs stay disabled after a switch, so further taps are ignored until
        // setTabsEnabled(true) is called.
        setTabsEnabled(false);
    }

    void setTabsEnabled(boolean enabled)
    {
        // Toggles only the four tab containers; the join button keeps its own enabled state.
        llDetail.setEnabled(enabled);
        llMember.setEnabled(enabled);
        llPhoto.setEnabled(enabled);
        llComment.setEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered under the class's full name before any view is built.
        registerHandler(EventDetailActivity.class.getName(), handler);

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.activity_event_detail, null);
        setContentView(view);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        eventTitle = intent.getStringExtra("event_title");
        url = intent.getStringExtra("url");
        // Defaults to true, so without the extra the join button never becomes enabled.
        isOver = intent.getBooleanExtra("is_over", true);

        eventId = intent.getStringExtra("eventid");
        setTitleBar(title, -1, null);

        loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);
        
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEventTime = (TextView) findViewById(R.id.tv_event_time);
        // The time range arrives already formatted in the Intent; nothing is parsed here.
        tvEventTime.setText(intent.getStringExtra("event_start_end_time"));
        // 活动状态
        ivStatus = (ImageView) findViewById(R.id.iv_event_detail_status);
        // Only chooses the status icon; the join button follows the separate "is_over" extra.
        boolean eventStatus = intent.getBooleanExtra("event_status", false);
        if (eventStatus) {// 结束
            ivStatus.setImageResource(R.drawable.icon_even_detail_event_over);
        } else {// 进行中
            ivStatus.setImageResource(R.drawable.icon_even_detail_event_going);
        }
        // 活动类型
        TextView tvCategory = (TextView) findViewById(R.id.tv_event_category);
        String eventMtagtype = intent.getStringExtra("event_mtagtype");
        String tag;
        // Any other value, including null, falls through to the school label.
        if ("class".equals(eventMtagtype))
            tag = getString(R.string.event_detail_type_class);
        else if ("league".equals(eventMtagtype))
            tag = getString(R.string.event_detail_type_league);
        else
            // school
            tag = getString(R.string.event_detail_type_school);
        tvCategory.setText(tag);

        // 活动地点
        TextView tvLocation = (TextView) findViewById(R.id.tv_event_location);
        tvLocation.setText(intent.getStringExtra("event_location"));

        btnJoin = (Button) findViewById(R.id.btn_join);

        // Disabled until showEventDetail sets it from the loaded detail and isOver.
        btnJoin.setEnabled(false);
        btnJoin.setOnClickListener(clickListener);

        ivCover = (ImageView) findViewById(R.id.iv_activities);

        memberList = (XListView) findViewById(R.id.list_view_member);
        // Each list gets load-more turned on and its own refresh callback bound to this activity.
        memberList.setPullLoadEnable(true);
        memberList.setXListViewListener(new EventDetailMemberRefreshCallback(this));
        photoList = (XListView) findViewById(R.id.list_view_photo);
        photoList.setPullLoadEnable(true);
        photoList.setXListViewListener(new EventDetailPicRefreshCallback(this));
        commentList = (XListView) findViewById(R.id.list_view_comment);
        commentList.setPullLoadEnable(true);
        commentList.setXListViewListener(new EventDetailCommentRefreshCallback(this));

        webView = (WebView) findViewById(R.id.web_view);

        llDetail = (RelativeLayout) this.findViewById(R.id.ll_detil);
        llMember = (RelativeLayout) this.findViewById(R.id.ll_member);
        llPhoto = (RelativeLayout) this.findViewById(R.id.ll_photo);
        llComment = (RelativeLayout) this.findViewById(R.id.ll_comment);

        tvDetail = (TextView) this.findViewById(R.id.tv_detil);
        tvMember = (TextView) this.findViewById(R.id.tv_member);
        tvPhoto = (TextView) this.findViewById(R.id.tv_photo);
        tvComment = (TextView) this.findViewById(R.id.tv_comment);

        ivDetailIcon = (ImageView) this.findViewById(R.id.iv_event_detil);
        ivMemberIcon = (ImageView) this.findViewById(R.id.iv_event_member);
        ivPhotoIcon = (ImageView) this.findViewById(R.id.iv_event_photo);
        ivCommentIcon = (ImageView) this.findViewById(R.id.iv_event_comment);

        llDetail.setOnClickListener(clickListener);
        llMember.setOnClickListener(clickListener);
        llPhoto.setOnClickListener(clickListener);
        llComment.setOnClickListener(clickListener);

        ivDetailIndicator = (ImageView) this.findViewById(R.id.iv_detil);
        ivMemberIndicator = (ImageView) this.findViewById(R.id.iv_member);
        ivPhotoIndicator = (ImageView) this.findViewById(R.id.iv_photo);
        ivCommentIndicator = (ImageView) this.findViewById(R.id.iv_comment);

        loadingDialog = CustomDialogs.createLoadingDialog(this);
        // selectTab(0) styles the detail tab, shows the overlay and disables the tabs. The WebView
        // it made visible is hidden again right after, so the empty view does not show while the
        // detail loads.
        selectTab(0);
        webView.setVisibility(View.GONE);

        imageLoader = PlaceholderImageLoader.newInstance(R.drawable.img_school_news);
        tvTitle.setText(eventTitle);
        boolean isOverTemp = isOver;

        // The cover image loads through the loader created with img_school_news, and
        // EventDetailImageCallback receives the result.
        imageLoader.displayImage(ivCover, url, new EventDetailImageCallback(this));
        loadingLayout.setVisibility(View.VISIBLE);
        // Online, the service is asked for the detail by eventId. Offline, the stored record at
        // index 0 is read and posted to the handler with code 2023.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent1 = new Intent(this, NetWorkService.class);
            intent1.setAction("Action_Get_School_Activities_Detil");
            intent1.putExtra("eventid", eventId);
            startService(intent1);
        } else {
            // 无网络时读取本地记录的活动详情
            recordIndex = 0;
            int eventIdValue = Integer.valueOf(eventId);
            String json = RecordCounter.getInstance().getPhraseWithIndex(recordIndex, 3, eventIdValue);
            handler.sendMessage(handler.obtainMessage(2023, json));
        }
    }

    @Override
    protected void onDestroy() {
        // The loader is released and nulled before super.onDestroy; this relies on onCreate having
        // created it.
        imageLoader.release();
        imageLoader = null;
        super.onDestroy();
    }

}
