/*
 * Lets the user pick several contacts for a group message. onCreate reads the send type (1
 * friends, 2 classmates, 3 parents, 4 teachers) and a class id from the intent. It binds a
 * MultiSelectAdapter and asks FriendController for the matching contact list, with a callback per
 * type. showContacts gives each person a pinyin group letter, sorts them, puts a title row in
 * front and hands the rows to the adapter. showSendDialog builds the edit dialog once and reuses
 * it, and getMessageText reads the typed text from that dialog.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.FriendController;
import com.belsatra.weixiao5313.controller.manager.ContactManager;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.ContactEntity;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.MultiSelectAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.sortlistview.CharacterParser;
import com.belsatra.weixiao5313.view.customview.sortlistview.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群发消息界面, 按类型加载好友、同学、家长或老师列表供选择
 */
public class MultiMsgActivity extends BaseActivity {
    CharacterParser characterParser;
    PinyinComparator pinyinComparator;

    // 列表控件及其适配器
    private ListView listView;
    MultiSelectAdapter adapter;

    // loading 界面
    RelativeLayout loadingLayout;

    // 群发的联系人类型
    private int sendType;

    Dialog sendDialog;

    // 当班级消息群发的时候需要cid
    private String cid;

    ContactManager contactManager;

    /**
     * The raw list must hold ContactPersonEntity items, and it is sorted in place. A null or empty
     * list leaves the adapter and the loading layout untouched.
     */
    static void showContacts(MultiMsgActivity activity, List list, int role) {
        if (list != null && !list.isEmpty()) {
            // 按拼音首字母设置分组
            for (int i = 0; i < list.size(); i++) {
                ContactPersonEntity person = (ContactPersonEntity) list.get(i);
                // Entries already marked "@" keep that group letter and skip the spelling lookup.
                if (!"@".equals(person.sortLetters)) {
                    String spelling = activity.characterParser.getSpelling(person.getName());
                    if (!StringUtils.isEmpty(spelling)) {
                        // The group is the first letter of the pinyin spelling, upper-cased. A
                        // spelling of "zhangsan" gives "Z", while one starting with "3" fails the
                        // A-Z test.
                        String letter = spelling.substring(0, 1).toUpperCase();
                        if (letter.matches("[A-Z]")) {
                            person.sortLetters = letter.toUpperCase();
                            continue;
                        }
                    }
                    // An empty spelling or a first character outside A-Z puts the person in the
                    // "#" group.
                    person.sortLetters = "#";
                }
            }
            // PinyinComparator orders the list by these group letters before the rows are built.
            Collections.sort(list, activity.pinyinComparator);
            List<ContactEntity> contacts = new ArrayList<>(list.size());
            ContactManager manager = activity.contactManager;
            // The title row always comes first and carries the role. A role outside 1-4 leaves its
            // title unset.
            ContactEntity titleEntity = new ContactEntity();
            titleEntity.isTitleBar = true;
            titleEntity.setRole(role);
            switch (role) {
                case 1:
                    titleEntity.setTitle("好友");
                    break;
                case 2:
                    titleEntity.setTitle("我的同学");
                    break;
                case 3:
                    titleEntity.setTitle("家长");
                    break;
                case 4:
                    titleEntity.setTitle("老师");
                    break;
                default:
                    break;
            }
            contacts.add(titleEntity);
            for (ContactPersonEntity person : (List<ContactPersonEntity>) list) {
                contacts.add(new ContactEntity(person, role));
            }
            // This replaces the adapter's whole row list with the title row plus one ContactEntity
            // per person.
            activity.adapter.setContacts(contacts);
        }
    }

    static void showSendDialog(MultiMsgActivity activity) {
        if (activity.sendDialog == null) {
            activity.sendDialog = CustomDialogs.createEditDialog(activity, new MultiMsgSendDialogListener(activity));
        }
        activity.sendDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_msg);

        // 群发类型
        sendType = getIntent().getIntExtra("extra_send_type", 0);
        // cid
        cid = getIntent().getStringExtra("extra_multi_cid");

        // 联系人列表
        listView = (ListView) this.findViewById(R.id.list_multi_msg);
        // 加载状态
        loadingLayout = (RelativeLayout)this.findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // 设置自己的标题, 和右侧的点击事件（完成选择）
        setTitleBar("多人发送", R.drawable.icon_common_title_ok, new MultiMsgSendClickListener(this));

        adapter = new MultiSelectAdapter(this);

        listView.setAdapter(adapter);

        contactManager = ContactManager.getInstance();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        FriendController contactController;
        // 开始读取联系人
        switch (sendType) {
            case 1:
                // 好友
                String uid = String.valueOf(UserSession.getInstance().getUid());
                contactController = FriendController.getInstance();
                loadingLayout.setVisibility(View.VISIBLE);
                contactController.loadContacts(uid, "friend", new MultiMsgFirstLoadCallback(this));
                break;
            case 2:
                contactController = FriendController.getInstance();
                // 同学
               contactController.loadContacts(cid, "classmate", new MultiMsgSecondLoadCallback(this));
                break;
            case 3:
                contactController = FriendController.getInstance();
                // 家长
                contactController.loadContacts(cid, "parent", new MultiMsgThirdLoadCallback(this));
                break;
            case 4:
                contactController = FriendController.getInstance();
                // 老师
                contactController.loadContacts(cid, "teacher", new MultiMsgFourthLoadCallback(this));
                break;
            default:
                break;
        }
    }


    /**
     * Returns "" before the dialog has been built or if it has no edit_multi_msg view. Otherwise
     * returns the current text.
     */
    public final String getMessageText() {
        if (sendDialog == null) {
            return "";
        } else {
            EditText editText = (EditText)sendDialog.findViewById(R.id.edit_multi_msg);
            return editText != null ? editText.getText().toString() : "";
        }
    }
}
