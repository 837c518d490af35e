/*
 * Turns a camera or gallery Uri into a file system path. A file Uri gives its path directly and a
 * content Uri is looked up in the media store's DATA column. Any other scheme falls back to the
 * Uri's path.
 */
package com.belsatra.weixiao5313.controller.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file behind a photo Uri returned by the camera or the gallery: a file:// Uri is its own
 * path, a content:// Uri is looked up in MediaStore.
 */
public final class PhotoFile {

    private final Context context;
    private final Uri uri;

    public PhotoFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * Returns null when the Uri names no readable file.
     */
    public String getPath() {
        if (uri == null) {
            return null;
        }
        // A file Uri needs no lookup.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Only the DATA column is requested, since it holds the file path.
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    // A content Uri with no matching row gives null.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // The cursor is closed even if the column lookup throws.
                    cursor.close();
                }
            }
            return null;
        }
        // Any other scheme, or none, falls back to the raw path, which may be null.
        return uri.getPath();
    }
}
