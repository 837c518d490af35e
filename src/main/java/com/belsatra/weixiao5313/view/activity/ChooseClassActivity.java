/*
 * Lists the user's classes and opens either a contact list or class details for the tapped entry.
 * loadClasses shows a loading layout and starts NetWorkService with the Action_Get_My_Classes
 * intent. The answer comes back as a message on the handler registered under this class's name.
 * The handler accepts either a raw response string, which is parsed into ClassEntity objects when
 * checkResponse passes, or a ready ArrayList, and builds a new adapter from it. The launching
 * intent's action chooses the item listener: "CONTACT" sends taps to ContactsListActivity and any
 * other action sends them to ClassDetailActivity. The list reloads whenever a launched activity
 * returns.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.model.entity.ClassEntity;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.view.adapter.ChooseClassAdapter;

import java.util.ArrayList;

public class ChooseClassActivity extends BaseActivity {

    Context context;
    /**
     * Replaced on each successful message. Both item listeners index into it by position, so it
     * must be the same list the current adapter shows.
     */
    ArrayList<ClassEntity> classes;

    RelativeLayout loadingLayout;

    ChooseClassAdapter classAdapter;
    ListView classListView;

    String contactTitle;
    int classType;

    private TextView startYearView;
    private TextView tipView;

    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Hidden on every message, including ones that leave the list unchanged.
            loadingLayout.setVisibility(View.GONE);
            // A string that fails checkResponse stays a String, so the ArrayList branch below
            // skips it and the previous list stays on screen.
            if (msg.obj instanceof String && checkResponse((String) msg.obj)) msg.obj = ResponseParser.getInstance().parseClassGrades((String) msg.obj);
            if (msg.obj instanceof ArrayList) {
                classes = (ArrayList<ClassEntity>) msg.obj;
                classAdapter = new ChooseClassAdapter(classes, context);
                classListView.setAdapter(classAdapter);
            }
        }
    };

    private void loadClasses() {
        loadingLayout.setVisibility(View.VISIBLE);
        Intent netIntent = new Intent(this, NetWorkService.class);
        netIntent.setAction("Action_Get_My_Classes");
        netIntent.putExtra("type", 1);
        this.startService(netIntent);
    }

    private AdapterView.OnItemClickListener contactItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Position maps directly into classes because the adapter was built from this same
            // list.
            ClassEntity classObj = classes.get(position);
            String title = classObj.name;
            // cid is kept as a string; Long.parseLong throws NumberFormatException if it is not a
            // plain number.
            long classId = Long.parseLong(classObj.cid);
            Intent intent = new Intent();
            intent.setAction("CONTACT");
            intent.putExtra("contactTitle", contactTitle);
            // contactTitle and classType are forwarded unchanged from this activity's own intent;
            // type is -1 when that intent had none.
            intent.putExtra("type", classType);
            intent.putExtra("title", title);
            intent.putExtra("classId", classId);
            // The id is sent twice: as the long classId and as the original string cid.
            intent.putExtra("cid", classObj.cid);
            intent.setClass(context, ContactsListActivity.class);
            // Started for a result so that onActivityResult reloads the class list on return.
            ChooseClassActivity.this.startActivityForResult(intent, 0);
        }
    };

    private AdapterView.OnItemClickListener classItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            ClassEntity classObj = classes.get(position);
            long classId = Long.parseLong(classObj.cid);
            Intent intent = new Intent();
            intent.setClass(context, ClassDetailActivity.class);
            // ClassDetailActivity reads cid as a long, and joined true keeps its join button
            // hidden.
            intent.putExtra("cid", classId);
            intent.putExtra("joined", true);
            startActivity(intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every request and result code, including a cancelled return.
        this.loadClasses();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHandler(ChooseClassActivity.class.getName(), handler);
        this.context = this;
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");

        LayoutInflater inflater = LayoutInflater.from(this);
        View mainView = inflater.inflate(R.layout.activity_choose_class, null);
        setContentView(mainView);

        int rightImgRes = R.drawable.icon_choose;
        setTitleBar(title, rightImgRes, titleClickListener);
        startYearView = (TextView) findViewById(R.id.tv_start_year);
        tipView = (TextView) findViewById(R.id.tv_tip);
        classListView = (ListView) this.findViewById(R.id.lv_classes);
        String action = intent.getAction();
        contactTitle = intent.getStringExtra("contactTitle");
        classType = intent.getIntExtra("type", -1);
        // In CONTACT mode the title bar is set again without a right image, replacing the one set
        // above.
        if ("CONTACT".equals(action)) {
            classListView.setOnItemClickListener(contactItemListener);
            this.setTitleBar(getString(R.string.title_contact_choose_class), -1, null);
            startYearView.setText(R.string.title_contact_choose_class_tip1);
            tipView.setText(R.string.title_contact_choose_class_tip2);
        } else {
            classListView.setOnItemClickListener(classItemListener);
        }

        loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);
        this.loadClasses();
    }

    /**
     * The right title button's listener has an empty body.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
