/*
 * Loads one class's contacts and shows them in a list grouped by the first letter of each name's
 * pinyin, with a SideBar for jumping between letters. The intent gives the class id, the title and
 * a type: 1 loads classmates, 2 teachers and 3 parents. loadContacts hands FriendController a
 * type-specific callback that holds this activity, then shows the loading layout.
 * sortAndShowContacts tags each entry with a letter, sorts the shared contacts list and puts a new
 * adapter on the list view. requestFriend either adds a contact at once or opens
 * AddFriendActivity, depending on the contact's authority. A receiver for "ACTION_SEND_ADD" is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.FriendController;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.customview.sortlistview.CharacterParser;
import com.belsatra.weixiao5313.view.customview.sortlistview.ContactAdapter;
import com.belsatra.weixiao5313.view.customview.sortlistview.PinyinComparator;
import com.belsatra.weixiao5313.view.customview.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsListActivity extends BaseFragmentActivity{

	private SideBar sideBar;
	private TextView dialogText;
	ListView listView;
	RelativeLayout loadingLayout;
	String classId;
	/**
	 * Holds 1, 2 or 3. It is -1 when the extra is missing, and then loadContacts sends no request
	 * but still shows the loading layout.
	 */
	int type;
	CharacterParser characterParser;
	/**
	 * sortAndShowContacts sorts this list in place and passes the same list to each new
	 * ContactAdapter.
	 */
	List<ContactPersonEntity> contacts = new ArrayList<ContactPersonEntity>();
	
	public ContactAdapter sortAdapter;
	PinyinComparator pinyinComparator;

	protected Cursor cursor = null;

	//列表子项中按钮的点击事件
	View.OnClickListener adapterClickListener = new ContactsAdapterClickListener(this);
	
	/**
	 * 加载通讯录
	 */
	final void loadContacts(){
		if (type == 1){
			FriendController.getInstance().loadContacts(classId, "classmate", new ClassmateListCallback(this));
		}else if (type == 2){
			FriendController.getInstance().loadContacts(classId, "teacher", new TeacherListCallback(this));
		}else if (type == 3){
			FriendController.getInstance().loadContacts(classId, "parent", new ParentListCallback(this));
		}
		// Shown for every type, including one that sent no request; nothing in this class hides it
		// again.
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/* 按权限直接添加好友或进入验证页面 */
	static void requestFriend(ContactsListActivity activity, ContactPersonEntity person){
		// Authority 1 adds the friend directly. Authority 2 opens AddFriendActivity with the whole
		// entity as the "entity" extra. Any other value does nothing.
		if (person.getAuthority() == 1){
			activity.addFriend(person);
		}else if (person.getAuthority() == 2){
			Intent intent = new Intent(activity, AddFriendActivity.class);
			intent.putExtra("entity", person);
			activity.startActivity(intent);
		}
	}

	/* 添加好友 */
	final void addFriend(ContactPersonEntity person){
		// The dialog is not dismissed here; it is passed to AddFriendCallback together with the
		// person.
		Dialog dialog = CustomDialogs.createLoadingDialog(this);
		dialog.show();
		FriendController.getInstance().addFriend(person.getUid(), new AddFriendCallback(this, dialog, person));
	}

	/* 按拼音首字母排序后显示通讯录 */
	static void sortAndShowContacts(ContactsListActivity activity){
		for (int i = 0; i < activity.contacts.size(); i++){
			ContactPersonEntity person = activity.contacts.get(i);
			// An entry already tagged "@" keeps that tag and skips the pinyin lookup.
			if (!"@".equals(person.sortLetters)){
				String pinyin = activity.characterParser.getSpelling(person.getName());
				if (!StringUtils.isEmpty(pinyin)){
					// Only the first pinyin letter is kept. A spelling starting with "zhang" gives
					// "Z". A spelling starting with a digit or symbol, or an empty spelling, falls
					// through to "#".
					String first = pinyin.substring(0, 1).toUpperCase();
					if (first.matches("[A-Z]")){
						person.sortLetters = first.toUpperCase();
						continue;
					}
				}
				person.sortLetters = "#";
			}
		}
		Collections.sort(activity.contacts, activity.pinyinComparator);
		// A new adapter is built on every call instead of refreshing the old one, so the
		// add-friend listener has to be attached again each time.
		activity.sortAdapter = new ContactAdapter(activity, activity.contacts);
		activity.sortAdapter.setOnAddFriendListener(activity.adapterClickListener);
		activity.listView.setAdapter(activity.sortAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_list);
		listView = (ListView) findViewById(R.id.contact_list);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		sideBar.setTextView(dialogText);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		Intent intent = getIntent();
		classId = intent.getStringExtra("cid");
		String title = intent.getStringExtra("title");
		// Defaults to -1 when missing, which matches no branch in loadContacts.
		type = intent.getIntExtra("type", -1);
		setTitleBar(title, R.drawable.icon_mass_message, new ContactsListTitleClickListener(this));
		loadContacts();
		IntentFilter filter = new IntentFilter("ACTION_SEND_ADD");
		filter.addAction("ACTION_SEND_ADD");
		// This must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(receiver, filter);
	}
	
	private BroadcastReceiver receiver = new ContactsActionReceiver(this);

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
