/*
 * Reads every image on external storage from MediaStore and groups the images into AlbumFolder
 * objects keyed by bucket name. The singleton needs init with a Context before getFolders; until
 * then getFolders returns an empty list. Each call runs two queries. The first maps thumbnails by
 * image id. The second reads the images newest-modified first, and each photo takes its thumbnail
 * path from that map.
 */
package com.belsatra.weixiao5313.controller.utils.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从 MediaStore 读出手机里的照片，按文件夹 (bucket) 分组。
 */
public final class AlbumManager {

    private static AlbumManager instance;

    private Context context;
    private ContentResolver resolver;

    private AlbumManager() {
    }

    public static synchronized AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first context is kept and later calls are ignored, so whatever context arrives
        // first stays held for the life of the process.
        if (this.context == null) {
            this.context = context;
            this.resolver = context.getContentResolver();
        }
    }

    /**
     * 缩略图 id -> 路径。
     */
    private Map<String, String> loadThumbnails() {
        Map<String, String> thumbnails = new HashMap<String, String>();
        String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
        // With no selection this reads every thumbnail row; a null cursor leaves the map empty, so
        // photos get no thumbnail path.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // An image with several thumbnail rows keeps only the last one read.
                    thumbnails.put(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                // Closed in finally so an exception while reading still releases the cursor.
                cursor.close();
            }
        }
        return thumbnails;
    }

    /**
     * 每次重新读取，新拍的照片也能看到；没有照片或读不到时返回空列表。
     */
    public List<AlbumFolder> getFolders() {
        // A LinkedHashMap keeps folders in the order their first photo appears, so the folder
        // holding the newest photo comes first.
        Map<String, AlbumFolder> folders = new LinkedHashMap<String, AlbumFolder>();
        if (resolver != null) {
            Map<String, String> thumbnails = loadThumbnails();
            String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(0);
                        String path = cursor.getString(1);
                        String bucket = cursor.getString(2);
                        // Folders are matched by display name only, so two buckets with the same
                        // name merge into one folder.
                        AlbumFolder folder = folders.get(bucket);
                        if (folder == null) {
                            folder = new AlbumFolder(bucket);
                            folders.put(bucket, folder);
                        }
                        // thumbnails.get gives null when MediaStore has no thumbnail row for this
                        // image id.
                        folder.photos.add(new AlbumPhoto(id, path, thumbnails.get(id)));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Returns a new list on every call, so callers may change it without affecting the next
        // read.
        return new ArrayList<AlbumFolder>(folders.values());
    }
}
