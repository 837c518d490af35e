/*
 * Lists contacts for searching, taken from the shared ContactsFragment.contactList. onCreate
 * copies that list from index 4 onward into allContacts and shows it through a ContactAdapter.
 * Typing in the search field goes to a SearchTextWatcher, and row taps go to a
 * ContactItemClickListener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.view.customview.sortlistview.ContactAdapter;
import com.belsatra.weixiao5313.view.fragment.msg.ContactsFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity {
	private EditText searchEdit;
	private ListView listView;
	public ContactAdapter adapter;
	List<ContactPersonEntity> allContacts = new ArrayList<ContactPersonEntity>();
	List<ContactPersonEntity> friends = new ArrayList<ContactPersonEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.activity_search_friend, null);
		setContentView(view);

		searchEdit = (EditText) findViewById(R.id.edit_text);

		listView = (ListView) findViewById(R.id.list_view);

		setTitleBar(getIntent().getStringExtra("title"), -1, null);

		// If the shared list has four or fewer entries, the loop does not run and the list starts
		// empty. With ten entries, items 4 to 9 are copied.
		int length = ContactsFragment.contactList.size();
		// 前4个不显示出来
		for(int i = 4; i < length; i++){
			allContacts.add(ContactsFragment.contactList.get(i));
		}
		adapter = new ContactAdapter(this,allContacts);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ContactItemClickListener(this));

		searchEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Although declared after onCreate, this field is set during construction, before onCreate
	 * runs, so it is non-null when attached above.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
