/*
 * Builds unique file paths for chat photos and voice clips. Each path sits in a per-peer folder
 * under the logged-in user's folder. getChatDir picks the storage root and newMediaPath creates
 * the folder and adds a time-based name.
 */
package com.belsatra.weixiao5313.controller.chat;

import android.os.Environment;
import android.os.StatFs;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.io.File;

/**
 * Paths of chat media files (photos, voice), one folder per peer under the current user's folder,
 * laid out like MediaFiles: .weixiao/<uid>/chat/<peer uid>/<millis>.<ext>.
 */
public final class ChatFiles {

    /**
     * Last name handed out. It is shared by all peers and only read or written inside the
     * synchronized newMediaPath.
     */
    private static long lastName;

    private ChatFiles() {
    }

    /**
     * Returns a new path with the given extension, or null when the folder cannot be made. The
     * name is the current time in ms, kept unique.
     */
    public static synchronized String newMediaPath(long toUserId, String ext) {
        StringBuffer path = new StringBuffer(getChatDir(toUserId));
        File dir = new File(path.toString());
        // The folder is created on first use; if it neither exists nor can be made, the caller
        // gets null.
        if (!(dir.exists() || MediaFiles.createDirectory(dir))) {
            return null;
        }
        long name = System.currentTimeMillis();
        // Two calls in the same millisecond, say both at 1000, get 1000 and 1001. A clock that
        // stepped back also keeps counting up from lastName.
        if (name <= lastName) {
            name = lastName + 1;
        }
        lastName = name;
        path.append(File.separator).append(name).append(".").append(ext);
        return path.toString();
    }

    /**
     * Same storage choice as MediaFiles: external storage when mounted with at least 1 MB free,
     * else the app's files dir.
     */
    static String getChatDir(long toUserId) {
        long userId = UserSession.getInstance().getUserId();
        long availableSpace = 0;
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        if (mounted && sdcard != null) {
            StatFs sf = new StatFs(sdcard);
            // Both factors are widened before multiplying, so large cards do not overflow int.
            availableSpace = ((long) sf.getBlockSize()) * ((long) sf.getAvailableBlocks());
        }
        String base;
        // With the card mounted but only 512 KB free, the files dir is used instead.
        if (mounted && 1048576 <= availableSpace) {
            base = sdcard;
        } else {
            base = MainApplication.getInstance().getFilesDir().getPath();
        }
        // For user 7 and peer 42 this gives <base>/.weixiao/7/chat/42.
        return base + "/.weixiao/" + userId + "/chat/" + toUserId;
    }
}
