/*
 * Shows the photos of one album folder in a grid and lets the user tick them. The ticked list
 * starts as a copy of AlbumCache.photos and changes through PhotoGridAdapter. Each change
 * refreshes the title counter and the finish button. Finishing copies the ticked list back into
 * AlbumCache and closes every activity registered in AlbumActivities, including this one, which
 * adds itself in onCreate. A data.broadcast.action broadcast with summary 0 also closes the
 * screen.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.album.AlbumActivities;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;
import com.belsatra.weixiao5313.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao5313.view.adapter.PhotoGridAdapter;

import java.util.ArrayList;

// 显示一个相册文件夹中的照片
public class ChoosePhotosActivity extends BaseActivity {

    /**
     * Static list the grid displays. Nothing in this class fills it, so it must already hold the
     * folder's photos when the activity starts.
     */
    public static ArrayList<AlbumPhoto> selectedPhotos = new ArrayList<>();

    PhotoGridAdapter photoAdapter;
    String folderName;
    boolean isAlbumMode;
    /**
     * Working copy of the selection. AlbumCache.photos is only overwritten in finishChoosing, so
     * leaving with the back arrow keeps the earlier selection.
     */
    ArrayList<AlbumPhoto> checkedPhotos = new ArrayList<>();

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("data.broadcast.action")) {
                Bundle b = intent.getExtras();
                int summary = b.getInt("summary");
                // Any other summary value is ignored.
                if (summary == 0) {// 退出
                    finish();
                }
            }
        }
    };

    // 把选中的照片交回相册缓存并关闭所有相册页面
    private void finishChoosing() {
        // Clearing first replaces the cache contents instead of appending. selectedCount is set
        // from the same list so the two stay in step.
        AlbumCache.photos.clear();
        AlbumCache.photos.addAll(checkedPhotos);
        AlbumCache.selectedCount = checkedPhotos.size();
        // The list includes this activity, so the whole album flow closes together.
        for (Activity activity : AlbumActivities.activities) {
            activity.finish();
        }
    }

    public final void updateTitleAndButtons() {
        // In album mode the title stays the plain folder name. Otherwise 3 ticked with a maxCount
        // of 9 shows, for example, Camera(3/9).
        if (!isAlbumMode) {
            setTitleText(folderName + "(" + checkedPhotos.size() + "/" + AlbumActivities.maxCount + ")");
        }
        // The finish button is enabled only with at least one ticked photo and turns the albumback
        // colour while disabled.
        if (checkedPhotos.size() > 0) {
            setRightButtonEnabled(true);
            setRightTextColor(R.color.white);
        } else {
            setRightButtonEnabled(false);
            setRightTextColor(R.color.albumback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photos);
        // Registered so that finishChoosing can close it along with the other album screens.
        AlbumActivities.activities.add(this);

        folderName = getIntent().getStringExtra("folderName");
        isAlbumMode = AlbumCache.albumMode;
        // Names longer than 8 characters keep their first nine plus "...": "Screenshots" becomes
        // "Screensho...", and a nine-character name keeps all nine characters and gains "...".
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }

        // Album mode uses the standard title bar with no finish button; otherwise a title with a
        // text finish button is built.
        if (isAlbumMode) {
            setTitleBar(folderName, -1, null);
        } else {
            setOurTitle(folderName, getString(R.string.finish), clickListener);
        }

        IntentFilter iff = new IntentFilter("data.broadcast.action");
        this.registerReceiver(broadcastReceiver, iff);
        GridView gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
        // Copied before the adapter is created, so the grid starts with the existing selection
        // ticked.
        checkedPhotos.addAll(AlbumCache.photos);

        photoAdapter = new PhotoGridAdapter(this, selectedPhotos, checkedPhotos);
        gridView.setAdapter(photoAdapter);

        photoAdapter.setOnSelectionChangedListener(new PhotoGridAdapter.OnSelectionChangedListener() {

            @Override
            public void onSelectionChanged(ArrayList<AlbumPhoto> checkedPhotos) {
                // 更新TitleBar
                updateTitleAndButtons();
            }

        });

        updateTitleAndButtons();
    }

    // 设置带有文字右按钮的标题栏
    private void setOurTitle(String title, String rightText, View.OnClickListener rightListener) {
        TextView titleView = (TextView) findViewById(R.id.sub_title_bar_tv_title);
        if (titleView != null) {
            // Titles longer than 12 characters are drawn at 16.7sp.
            if (title != null && title.length() > 12) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.7F);
            }
            titleView.setText(title);
        }
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
        ((RelativeLayout) findViewById(R.id.sub_title_bar_ll_right)).setVisibility(View.GONE);
        RelativeLayout rightButtonLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_btn_right);
        TextView rightButton = (TextView) findViewById(R.id.sub_title_bar_btn_right);
        // When the text is empty the button layout is hidden, although the listener below is still
        // attached.
        if (!StringUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
            rightButtonLayout.setVisibility(View.VISIBLE);
        } else if (rightButtonLayout != null) {
            rightButtonLayout.setVisibility(View.INVISIBLE);
        }
        if (leftLayout != null) {
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        rightButtonLayout.setOnClickListener(rightListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishChoosing();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onRestart() {
        // Recomputes the title and button state each time the activity comes back from being
        // stopped.
        updateTitleAndButtons();
        super.onRestart();
    }
}
