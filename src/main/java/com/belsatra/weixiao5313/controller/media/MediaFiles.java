/*
 * Builds storage paths for voice clips under .weixiao/<userId>/ptt/<dir> and creates the
 * directories. The root is external storage when it is usable and the app's files directory
 * otherwise. Both public path methods pick a subdirectory, create it through createDirectory when
 * it is absent, and return null when that fails.
 */
package com.belsatra.weixiao5313.controller.media;

import android.os.Environment;
import android.os.StatFs;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.io.File;

public final class MediaFiles {
    /**
     * Names the file after the current time in milliseconds, as in .../ptt/public/<millis>.amr, so
     * two calls in the same millisecond return the same path.
     */
    public static String newPttFilePath() {
        StringBuffer fileName = new StringBuffer(getStorageBasePath("public"));
        File oldFile = new File(fileName.toString());
        if (!(oldFile.exists() || createDirectory(oldFile))) {
            return null;
        }
        fileName.append(File.separator).append(System.currentTimeMillis()).append(".amr");
        return fileName.toString();
    }

    /**
     * ext becomes the whole file name inside a per-reply folder: replyId 42 with ext "a.amr" gives
     * .../ptt/reply/42/a.amr.
     */
    public static String getReplyFilePath(long replyId, String ext) {
        StringBuffer filePath = new StringBuffer(getStorageBasePath("reply"));
        filePath.append(File.separator).append(replyId);
        File oldFile = new File(filePath.toString());
        if (oldFile.exists() || createDirectory(oldFile)) {
            filePath.append(File.separator).append(ext);
            return filePath.toString();
        }
        return null;
    }

    // Uses external storage when it is mounted and has at least 1 MB free, else the app's files dir
    private static String getStorageBasePath(String dir) {
        boolean isSdcardExists;
        long availableSpace;
        long userId = UserSession.getInstance().getUserId();
        if (Environment.getExternalStorageState().equals("mounted")) {
            isSdcardExists = true;
        } else {
            isSdcardExists = false;
        }
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        if (sdcard == null) {
            availableSpace = 0;
        } else {
            StatFs sf = new StatFs(sdcard);
            // Casting both factors to long keeps the byte count from overflowing an int on large
            // volumes.
            availableSpace = ((long) sf.getBlockSize()) * ((long) sf.getAvailableBlocks());
        }
        if (isSdcardExists && 1048576 <= availableSpace) {
            return new File(Environment.getExternalStorageDirectory().getPath()) + "/.weixiao/" + userId + "/ptt/" + dir;
        }
        return new File(MainApplication.getInstance().getFilesDir().getPath()) + "/.weixiao/" + userId + "/ptt/" + dir;
    }

    /**
     * Creates missing parents first. The result comes from the final mkdir alone, which is false
     * for a directory that already exists, so callers test exists() before calling.
     */
    public static boolean createDirectory(File oldFile) {
        if (!oldFile.getParentFile().exists()) {
            createDirectory(oldFile.getParentFile());
        }
        return oldFile.mkdir();
    }
}
