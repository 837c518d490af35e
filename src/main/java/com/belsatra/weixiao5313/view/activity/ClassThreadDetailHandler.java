/*
 * Handles the replies of a class announcement on the main thread. Codes 2057 and 2039 carry a page
 * of replies: the handler parses it, updates the reply count and hands the page to showReplies,
 * whose arg1 picks between replacing and appending. Code 2042 confirms a reply the user sent. The
 * handler then builds the reply item, keeps its local voice or image file, and numbers it as the
 * next floor. It appends the item, refreshes and scrolls the list, resets the send bar and
 * broadcasts a refresh.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.model.entity.ReplyItem;
import com.belsatra.weixiao5313.model.entity.ThreadPageEntity;

import java.io.File;

/**
 * Results for a class announcement: 2057 (from the server) and 2039 (from the offline cache)
 * deliver a page of replies, 2042 confirms a sent reply.
 */
final class ClassThreadDetailHandler extends Handler {
    final ClassThreadDetailActivity activity;

    ClassThreadDetailHandler(ClassThreadDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Because dispatchMessage is overridden instead of handleMessage, every message to this
     * handler goes through this switch.
     */
    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
        case 2057:
        case 2039:
            activity.loadingLayout.setVisibility(View.GONE);
            ClassThreadDetailActivity.stopLoading(activity);
            String result = (String) message.obj;
            // Only a response that checkResponse accepts is parsed; a rejected one skips parsing
            // but still updates the footer below.
            if (activity.checkResponse(result)) {
                ThreadPageEntity page = ResponseParser.parseThreadPosts(result);
                // The reply count is stored as a string on threadInfo, which the 2042 branch later
                // reads back to number a new reply.
                activity.threadInfo.replynum = "" + ResponseParser.parsePostCount(result);
                // arg1 is the request state: 0 replaces the list, 1 appends the page.
                ClassThreadDetailActivity.showReplies(activity, message.arg1, page);
            }
            // The footer is updated after every page message, including rejected ones, so it
            // always matches the current reply list.
            activity.listView.setFooterVisibility(activity.replies);
            break;
        case 2042:
            // The sending dialog is dismissed before the response is checked, so it closes on
            // failure too.
            activity.loadingDialog.dismiss();
            String response = (String) message.obj;
            if (activity.checkResponse(response)) {
                // The location report runs only after a reply has been accepted.
                LocationReporter.getInstance().reportLocation(LocationReporter.discussReplyAction);
                ReplyItem reply = ResponseParser.parseReply(ResponseParser.parseMessage(response));
                // The reply is tied to this announcement before it joins the list.
                reply.forumsId = activity.forumId;
                // The server names the reply's picture or voice clip "pic".
                reply.attachment = reply.pic;
                // The recorded voice path is read here, before clearVoice runs further down.
                String pttPath = activity.sendView.getVoicePath();
                // A voice reply keeps the local recording under the server's file name, so it plays
                // without being downloaded again.
                if (!TextUtils.isEmpty(reply.attachment) && reply.attachment.endsWith(".amr")
                        && !TextUtils.isEmpty(pttPath)) {
                    // The target path is built from the announcement id and the file name of the
                    // server's attachment, so a later lookup by that name finds the local copy.
                    String targetPath = MediaFiles.getReplyFilePath(activity.forumId,
                            FileUtils.getFileName(reply.attachment));
                    File tmp = new File(pttPath);
                    if (tmp.exists()) {
                        tmp.renameTo(new File(targetPath));
                    }
                }
                // Any attachment that is not .amr is treated as an image and passed to
                // savePendingImage.
                if (!TextUtils.isEmpty(reply.attachment) && !reply.attachment.endsWith(".amr")) {
                    activity.sendView.savePendingImage(reply.attachment);
                }
                // The voice state is cleared in every accepted reply, whether or not it had a
                // recording.
                activity.sendView.clearVoice();
                // The new floor is the reply count after this reply.
                int count = 0;
                // A null or non-numeric replynum counts as 0. For example, "7" makes this reply
                // floor 8, and both threadInfo and the reply then hold "8".
                try {
                    count = Integer.parseInt(activity.threadInfo.replynum);
                } catch (NumberFormatException e) {
                    count = 0;
                }
                count++;
                activity.threadInfo.replynum = "" + count;
                reply.num = "" + count;
                activity.replyList.add(reply);
                // Without an adapter the reply is still added to replyList and the count is still
                // updated; only the redraw is skipped.
                if (activity.adapter != null) {
                    activity.adapter.setMoreReplies(activity.replyList);
                    activity.adapter.setThreadInfo(activity.threadInfo);
                    activity.adapter.notifyDataSetChanged();
                    // The list scrolls to its last row so that the new reply is in view.
                    activity.listView.setSelection(activity.adapter.getCount() - 1);
                }
                activity.sendView.resetReply();
                BaseActivity.hideSoftInput(activity);
                // After the send bar is reset and the keyboard hidden, the broadcast tells other
                // registered screens that the replies changed.
                activity.sendBroadcast(new Intent("action_refresh_class_reply"));
            }
            break;
        default:
            break;
        }
    }
}
