/*
 * Class home screen. onCreate binds the views, reads the class id and name from the intent, and
 * shows or hides the homework and class-table sections by ClassConfigManager. It then requests the
 * class detail and labels the course section with today's weekday in GMT+8. The detail response
 * goes through showClassDetail, which fills the homework figures, intro, latest notice, avatar,
 * course grid and member grid, and sets isAdmin. isAdmin decides which entries the title-bar popup
 * offers. onResume refreshes the new-item badges, and a successful child activity result reloads
 * the detail.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassActionLogger;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.controller.feed.ClassTableController;
import com.belsatra.weixiao5313.controller.utils.DateUtils;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.bean.ClassInfoEntity;
import com.belsatra.weixiao5313.model.bean.CourseEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.ClassMemberAdapter;
import com.belsatra.weixiao5313.view.adapter.ClassNewsAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyClassActicity extends BaseActivity {
    UrlImageLoader avatarLoader;
    PopupWindow popupWindow;

    private TextView memberCountView;

    ImageView avatarView;

    GridView courseGrid;
    private GridView memberGrid;
    private TextView courseTitleView;
    LinearLayout homeworkLayout;
    LinearLayout noHomeworkLayout;

    RelativeLayout titleBarRight;
    String className;

    ClassNewsAdapter newsAdapter;
    private ClassMemberAdapter memberAdapter;

    long classId;
    String classIntro;
    String classPic;

    TextView noticeTitleView;
    TextView homeworkTimeView;
    TextView homeworkCountView;
    private TextView classNameView;
    TextView classTitleView;
    TextView noticeTimeView;
    boolean isAdmin;
    RelativeLayout loadingLayout;

    private ArrayList<ClassInfoEntity> classMembers;

    private ImageView noticeNewView;

    private ImageView homeworkNewView;

    private ImageView memberNewView;

    /**
     * Filled from the "homework" object of the detail response and shown as plain numbers.
     */
    int expectedTime;
    int homeworkCount;

    private Handler handler = new MyClassMessageHandler(this);

    /**
     * Each badge is keyed by the class id as a string plus a section label. INVISIBLE rather than
     * GONE keeps the row layout the same whether or not a badge shows.
     */
    final void refreshNewMarks(){
        // 显示新消息标记
        if (ClassActionLogger.hasNewMark(classId+"", "班级公告")){
            noticeNewView.setVisibility(View.VISIBLE);
        }else{
            noticeNewView.setVisibility(View.INVISIBLE);
        }

        if (ClassActionLogger.hasNewMark(classId+"", "作业")){
            homeworkNewView.setVisibility(View.VISIBLE);
        }else{
            homeworkNewView.setVisibility(View.INVISIBLE);
        }

        if (ClassActionLogger.hasNewMark(classId+"", "同学")){
            memberNewView.setVisibility(View.VISIBLE);
        }else{
            memberNewView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sums the measured height of every item, not of each row, then adds count/4 - 1. For 10 items
     * of 40px that is 400 + 2 - 1 = 401. measure(0,0) measures each item with no size limits. Does
     * nothing if the grid has no adapter.
     */
    private static void setGridHeight(GridView gv) {
        ListAdapter la = gv.getAdapter();
        if (null != la) {
            int height = 0;
            for (int i = 0, cnt = la.getCount(); i < cnt; i++) {
                View item = la.getView(i, null, gv);
                item.measure(0, 0);
                height += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gv.getLayoutParams();
            params.height = la.getCount() / 4 - 1 + height;
            gv.setLayoutParams(params);
        }
    }

    static void showClassDetail(MyClassActicity activity, String result) {
        // A failed response check skips all updates. Any missing JSON key throws, is caught below,
        // and leaves the views updated only up to that point.
        boolean ok = activity.checkResponse(result);
        try {
            if (ok) {
                JSONObject message = new JSONObject(result).getJSONObject("message");
                activity.homeworkCount = message.getJSONObject("homework").getInt("count");
                // A count of 0 swaps in the no-homework layout; any other count shows the homework
                // layout.
                if (activity.homeworkCount == 0) {
                    activity.noHomeworkLayout.setVisibility(View.VISIBLE);
                    activity.homeworkLayout.setVisibility(View.GONE);
                } else {
                    activity.noHomeworkLayout.setVisibility(View.GONE);
                    activity.homeworkLayout.setVisibility(View.VISIBLE);
                }
                activity.expectedTime = message.getJSONObject("homework").getInt("expectedtime");
                activity.classIntro = message.getJSONObject("class").getString("intro");
                activity.classPic = message.getJSONObject("class").getString("pic");
                activity.homeworkCountView.setText("" + activity.homeworkCount);
                activity.homeworkTimeView.setText("" + activity.expectedTime);
                // The intro only replaces the title text when it is non-empty, so an empty intro
                // keeps the layout's default text.
                if (!StringUtils.isEmpty(activity.classIntro)) {
                    activity.classTitleView.setText(activity.classIntro);
                }
                JSONObject news = message.getJSONObject("news");
                // The subject and dateline are optional. dateline is in seconds, so it is scaled
                // by 1000 for DateUtils: 1700000000 becomes 1700000000000 ms.
                if (news.has("subject")) {
                    String subject = news.getString("subject");
                    activity.noticeTitleView.setText(subject);
                }
                if (news.has("dateline")) {
                    long dateline = news.getLong("dateline");
                    activity.noticeTimeView.setText(DateUtils.formatTime(dateline * 1000L));
                }
                activity.avatarLoader.loadImage(activity.avatarView, activity.classPic, new MyClassActivityListener(activity));
                ArrayList<CourseEntity> courses = ClassTableController.parseCourses(result);
                activity.newsAdapter = new ClassNewsAdapter(activity, courses);
                activity.courseGrid.setAdapter(activity.newsAdapter);
                // The grid height is only recomputed when there are exactly 10 courses and the 9th
                // or 10th has content. Otherwise the grid keeps its layout height.
                if (courses.size() == 10 && (!StringUtils.isEmpty(courses.get(8).content)
                        || !StringUtils.isEmpty(courses.get(9).content))) {
                    setGridHeight(activity.courseGrid);
                }
                // The "member" field is read as a string and parsed again in showMembers.
                activity.showMembers(message.getString("member"));
                activity.setContentVisibility(View.VISIBLE);
                // This runs last, so an earlier parse failure leaves isAdmin at its previous
                // value.
                activity.isAdmin = message.getInt("admin") > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener popupClickListener = new MyClassMenuClickListener(this);

    final void loadClassDetail(){
        ClassApi.getInstance().getClassDetail(classId, new MyClassLoadCallback(this));
    }

    /**
     * The popup is inflated and wired once, on the first open, so its entries reflect isAdmin at
     * that moment. Later opens only show it again below the title bar's right area.
     */
    static void showPopupMenu(MyClassActicity activity) {
        if (activity.popupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_my_class_popup, null);
            activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The window is focusable, accepts outside touches and has an empty background
            // drawable, so a tap outside it dismisses it.
            activity.popupWindow.setTouchable(true);
            activity.popupWindow.setOutsideTouchable(true);
            activity.popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
            // Admins get all four entries wired. The master entry is shown only when the session
            // user type is 9.
            if (activity.isAdmin) {
                view.findViewById(R.id.ll_set_profile).setOnClickListener(activity.popupClickListener);
                view.findViewById(R.id.ll_member).setOnClickListener(activity.popupClickListener);
                view.findViewById(R.id.ll_master).setOnClickListener(activity.popupClickListener);
                view.findViewById(R.id.ll_quite).setOnClickListener(activity.popupClickListener);
                if (UserSession.getInstance().getUserType() == 9) {
                    view.findViewById(R.id.ll_master).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.ll_master).setVisibility(View.GONE);
                }
            } else {
                // Non-admins see only the quit entry; the divider lines and other entries are
                // hidden.
                view.findViewById(R.id.iv_line_top).setVisibility(View.GONE);
                view.findViewById(R.id.iv_line_bottom).setVisibility(View.GONE);
                view.findViewById(R.id.ll_set_profile).setVisibility(View.GONE);
                view.findViewById(R.id.ll_master).setVisibility(View.GONE);
                view.findViewById(R.id.ll_member).setVisibility(View.GONE);
                view.findViewById(R.id.ll_quite).setOnClickListener(activity.popupClickListener);
            }
        }
        activity.popupWindow.showAsDropDown(activity.titleBarRight);
    }

    /**
     * A yes/no confirmation; its listener decides whether quitClass runs.
     */
    static void showQuitDialog(MyClassActicity activity) {
        CustomDialogs.createCommonDialog(activity, "确定要退出班级么？",
                "是", "否", new MyClassDialogClickListener(activity)).show();
    }

    static void quitClass(MyClassActicity activity) {
        ClassApi.getInstance().quitClass(activity.classId, new MyClassResultCallback(activity));
    }

    /**
     * Request code 0 passes RESULT_OK on to this screen's caller. Any successful result reloads
     * the class detail, and cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 0) {
                setResult(RESULT_OK);
            }
            loadClassDetail();
        }
    }

    /**
     * The list holds plain name strings, so avatars are set empty. The count text comes from the
     * server's "count" field, not from the list length. Parse errors are caught and leave the grid
     * as it was.
     */
    private void showMembers(String memberJson) {
        try{
            JSONObject json = new JSONObject(memberJson);
            JSONArray members = json.getJSONArray("list");
            String count = json.getString("count");
            int num = members.length();
            classMembers = new ArrayList<ClassInfoEntity>();
            for(int i = 0;i < num;i++){
                ClassInfoEntity entity = new ClassInfoEntity();
                entity.name = members.getString(i);
                entity.avatar = "";
                classMembers.add(entity);
            }
            memberAdapter = new ClassMemberAdapter(MyClassActicity.this, classMembers);
            memberGrid.setAdapter(memberAdapter);
            memberCountView.setText(count);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener menuClickListener = new ClassHomeTileClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is registered under this class's name so messages sent to that key reach
        // this screen.
        registerHandler(MyClassActicity.class.getName(), handler);
        setContentView(LayoutInflater.from(this).inflate(
                R.layout.activity_my_class, null));
        courseGrid = (GridView)findViewById(R.id.gv_class_kcb);
        memberGrid = (GridView)findViewById(R.id.gv_class_tx);
        homeworkTimeView = (TextView)findViewById(R.id.tv_class_zy_time);
        homeworkCountView = (TextView)findViewById(R.id.tv_class_zy_count);
        noticeTitleView = (TextView)findViewById(R.id.tv_class_gg_title);
        classTitleView = (TextView)findViewById(R.id.tv_class_title);
        classNameView = (TextView)findViewById(R.id.tv_class_name);
        noticeTimeView = (TextView)findViewById(R.id.tv_class_gg_time);
        memberCountView = (TextView)findViewById(R.id.tv_class_tx_count);
        courseTitleView = (TextView)findViewById(R.id.tv_class_kcb_title);
        avatarView = (ImageView)findViewById(R.id.iv_class_avatar);
        noticeNewView = (ImageView)findViewById(R.id.iv_class_gg_new);
        homeworkNewView = (ImageView)findViewById(R.id.iv_class_zy_new);
        memberNewView = (ImageView)findViewById(R.id.iv_class_tx_new);
        noHomeworkLayout = (LinearLayout)findViewById(R.id.ll_have_not_homeWork);
        homeworkLayout = (LinearLayout)findViewById(R.id.ll_have_homeWork);
        loadingLayout = (RelativeLayout)findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        className = intent.getStringExtra("className");
        classNameView.setText(className);
        // A missing "cid" gives -1, which is still sent to the detail request.
        classId = intent.getLongExtra("cid", -1l);
        LogUtils.debug("sam", "cid = "+classId);
        setTitleBar(className, R.drawable.icon_more, new MyClassActionClickListener(this));

        findViewById(R.id.ll_class_gg).setOnClickListener(menuClickListener);
        findViewById(R.id.ll_class_zy).setOnClickListener(menuClickListener);
        findViewById(R.id.ll_class_kcb).setOnClickListener(menuClickListener);
        findViewById(R.id.ll_class_tx).setOnClickListener(menuClickListener);

        avatarLoader = UrlImageLoader.getInstance();

       if(ClassConfigManager.isHomeworkEnabled()){
           findViewById(R.id.ll_homework).setVisibility(View.VISIBLE);
       }else{
           findViewById(R.id.ll_homework).setVisibility(View.GONE);
       }
       if(ClassConfigManager.isClassTableEnabled()){
           findViewById(R.id.ll_class_table).setVisibility(View.VISIBLE);
       }else{
           findViewById(R.id.ll_class_table).setVisibility(View.GONE);
       }
        titleBarRight = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);

        // The loading layout is shown above, then setLoadingVisibility hides it before the detail
        // request starts.
        setLoadingVisibility(View.GONE);
        loadClassDetail();

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A Wednesday gives 4,
        // which maps to "三", so the header reads "星期三".
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String day = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(day)){
            day = "天";
        }else if ("2".equals(day)){
            day = "一";
        }else if ("3".equals(day)){
            day = "二";
        }else if ("4".equals(day)){
            day = "三";
        }else if ("5".equals(day)){
            day = "四";
        }else if ("6".equals(day)){
            day = "五";
        }else if ("7".equals(day)){
            day = "六";
        }
        courseTitleView.setText("星期"+day);
    }

    @Override
    protected void onResume() {
        // Badges are checked again on each return to this screen, for example after visiting a
        // section.
        refreshNewMarks();
        super.onResume();
    }
}
