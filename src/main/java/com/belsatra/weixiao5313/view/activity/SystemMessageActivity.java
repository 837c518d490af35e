/*
 * Shows the push controller's cached system messages in a list, titled from the launching intent's
 * "title" extra. onCreate binds the list view, gives it an adapter over the list returned by
 * PushController.getCachedStudentList, and then installs a SystemMessageReceiver for this activity
 * as the controller's message listener. Item clicks go to a SystemMessageItemClickListener built
 * in the constructor.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.model.bean.SystemMessage;
import com.belsatra.weixiao5313.view.adapter.SystemMessageAdapter;

import java.util.List;

public class SystemMessageActivity extends BaseActivity {
    private ListView messageListView;
    SystemMessageAdapter messageAdapter;
    private AdapterView.OnItemClickListener itemClickListener;
    List<SystemMessage> messages;

    public SystemMessageActivity() {
        // The listener is built at construction but attached only in onCreate, once the list view
        // exists.
        itemClickListener = new SystemMessageItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_message);

        messageListView = (ListView) findViewById(R.id.lv_message);
        messageListView.setOnItemClickListener(itemClickListener);

        String title = getIntent().getStringExtra("title");
        setTitleBar(title, -1, null);

        PushController.getInstance();
        messages = PushController.getCachedStudentList();
        messageAdapter = new SystemMessageAdapter(messages, this);
        messageListView.setAdapter(messageAdapter);

        // The receiver is registered after the adapter is set, so it is installed only once the
        // list is showing the cached messages.
        PushController.getInstance().setMessageListener(new SystemMessageReceiver(this));
    }
}
