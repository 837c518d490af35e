/*
 * Shows the device's image folders in a grid. It sets up the shared AlbumManager singleton and
 * reads its folder list before filling the grid. It also adds itself to the static
 * AlbumActivities.activities list that other album screens share.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.album.AlbumActivities;
import com.belsatra.weixiao5313.controller.utils.album.AlbumFolder;
import com.belsatra.weixiao5313.controller.utils.album.AlbumManager;
import com.belsatra.weixiao5313.view.adapter.ImageFolderAdapter;

import java.util.List;

/**
 * 图片文件夹列表
 */
public class ImageFolderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlbumManager albumManager = AlbumManager.getInstance();
        // The application context is passed, so the singleton does not keep a reference to this
        // activity.
        albumManager.init(this.getApplicationContext());

        //文件夹集合
        List<AlbumFolder> folders = albumManager.getFolders();
       // The folders are read before the layout is set; the adapter below receives that same list.
       setContentView(R.layout.activity_image_folder);
        // Nothing in this class removes the entry again.
        AlbumActivities.activities.add(this);

        setTitleBar(getString(R.string.photo), -1, null);

        GridView fileGridView = (GridView) findViewById(R.id.fileGridView);

        fileGridView.setAdapter(new ImageFolderAdapter(this, folders));
    }

}
