/*
 * Lets the user search for people by name or keyword and offers each match for adding as a friend.
 * search checks the input, shows the loading layout and hands the text to
 * FriendController.searchUser together with a SearchUserCallback bound to this activity.
 * showContacts wraps whatever the shared contacts list holds at that moment in a ContactAdapter,
 * whose add action goes to SearchUserClickListener. toAddFriend opens AddFriendActivity for one
 * chosen entity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.FriendController;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.view.customview.sortlistview.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseActivity {
	
	public ContactAdapter contactAdapter;

	private EditText searchInput;

	/**
	 * The adapter is given this same list object, not a copy, so entries must be in it before
	 * showContacts runs.
	 */
	List<ContactPersonEntity> contacts = new ArrayList<ContactPersonEntity>();

	RelativeLayout loadingLayout;

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View contentView = mInflater.inflate(R.layout.activity_search_user, null);
		setContentView(contentView);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		searchInput =  (EditText) findViewById(R.id.edit_text);
		listView = (ListView) findViewById(R.id.list_view);
		// Stays hidden until search starts a request.
		loadingLayout.setVisibility(View.GONE);
		

		String title = getIntent().getStringExtra("title");
		setTitleBar(title, -1, null);
	}
	
	/**
	 * Field initializers run while the activity is constructed, before onCreate, so this listener
	 * already exists when showContacts attaches it.
	 */
	View.OnClickListener itemClickListener = new SearchUserClickListener(this);

	// Builds the list adapter from the found contacts
	static void showContacts(SearchUserActivity activity) {
		// A fresh adapter is built on every call and replaces the one set before.
		activity.contactAdapter = new ContactAdapter(activity, activity.contacts);
		activity.contactAdapter.setOnAddFriendListener(activity.itemClickListener);
		activity.listView.setAdapter(activity.contactAdapter);
	}

	static void toAddFriend(SearchUserActivity activity, ContactPersonEntity entity) {
		Intent intent = new Intent(activity, AddFriendActivity.class);
		// The entity travels as an extra, so ContactPersonEntity must be Serializable or
		// Parcelable for this overload of putExtra.
		intent.putExtra("entity", entity);
		activity.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void search(View view) {
		String content = searchInput.getText().toString();
		// Queries shorter than two characters are refused with a tip: "a" is rejected, while "ab"
		// is sent.
		if (StringUtils.isEmpty(content) || content.length() < 2) {
			ToastUtils.showToast(getString(R.string.tip_please_input_2_or_more));
			return;
		}
		
		// The loading layout is shown first, and the keyboard is hidden before the request goes
		// out.
		loadingLayout.setVisibility(View.VISIBLE);
		hideSoftInput(this);
		FriendController.getInstance().searchUser(content, new SearchUserCallback(this));
	}

}
