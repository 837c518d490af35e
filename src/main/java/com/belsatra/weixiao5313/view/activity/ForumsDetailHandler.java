/*
 * Handles results for a forum thread's detail screen. Message 2039 carries the raw response for a
 * page of replies, which is checked, parsed and shown, also updating the thread's reply count and
 * picture. Message 2042 carries the server's answer to a just-posted reply, which is appended
 * locally without reloading the list. Because dispatchMessage is overridden without calling super,
 * handleMessage and message callbacks are never reached, and every other code is ignored.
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
import com.belsatra.weixiao5313.model.entity.ForumsInfo;
import com.belsatra.weixiao5313.model.entity.ReplyItem;
import com.belsatra.weixiao5313.model.entity.ThreadPageEntity;

import java.io.File;

final class ForumsDetailHandler extends Handler {
    final ForumsDetailActivity activity;

    ForumsDetailHandler(ForumsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                return;
            // reply list loaded
            case 2039:
                this.activity.loadingLayout.setVisibility(View.GONE);
                // onLoadFinished runs before the response check, so it happens whether or not the
                // request succeeded.
                ForumsDetailActivity.onLoadFinished(this.activity);
                String result = (String) message.obj;

                if (!this.activity.checkResponse(result)) {
                    // On a failed response only the footer visibility is recomputed from the
                    // current replies; the list itself is left as is.
                    this.activity.listView.setFooterVisibility(this.activity.replies);
                    return;
                }
                ThreadPageEntity posts = ResponseParser.parseThreadPosts(result);
                ForumsInfo forumsInfo = this.activity.forumsInfo;
                forumsInfo.replyCount = ResponseParser.parsePostCount(result);
                ForumsInfo forumsInfo2 = this.activity.forumsInfo;
                forumsInfo2.threadPic = ResponseParser.parseThreadPic(result);
                // arg1 is handed unchanged to showReplies together with the parsed page.
                ForumsDetailActivity.showReplies(this.activity, message.arg1, posts);
                this.activity.listView.setFooterVisibility(this.activity.replies);
                return;
            // reply sent
            case 2042:
                this.activity.loadingDialog.dismiss();
                String response = (String) message.obj;
                if (this.activity.checkResponse(response)) {
                    LocationReporter.getInstance().reportLocation(LocationReporter.discussReplyAction);

                    // parseMessage pulls a JSON string out of the response, which parseReply turns
                    // into the new reply item.
                    String replyJson = ResponseParser.parseMessage(response);
                    ReplyItem replyitem = ResponseParser.parseReply(replyJson);

                    replyitem.forumsId = this.activity.forumsId;
                    // The server names the reply's picture or voice clip "pic".
                    replyitem.attachment = replyitem.pic;
                    String pttPath = activity.sendView.getVoicePath();
                    // Only an .amr attachment with a recorded voice path triggers the move. The
                    // local recording is renamed to the reply file path under this thread, built
                    // from the attachment's file name.
                    if (!TextUtils.isEmpty(replyitem.attachment) && replyitem.attachment.endsWith(".amr") && !TextUtils.isEmpty(pttPath)) {
                        // move the recorded voice file to where the reply's audio is expected
                        String targetPath = FileUtils.getFileName(replyitem.attachment);
                        targetPath = MediaFiles.getReplyFilePath(activity.forumsId, targetPath);
                        File tmp = new File(pttPath);
                        if (tmp.exists()) {
                            tmp.renameTo(new File(targetPath));
                        }
                    }
                    // Any other non-empty attachment is treated as an image and handed to
                    // savePendingImage.
                    if (!TextUtils.isEmpty(replyitem.attachment) && !replyitem.attachment.endsWith(".amr")) {
                        activity.sendView.savePendingImage(replyitem.attachment);
                    }
                    activity.sendView.clearVoice();
                    // The local reply count is bumped and its new value becomes this reply's
                    // number; for example, a thread with 7 replies gives the new reply num "8".
                    this.activity.forumsInfo.replyCount++;
                    replyitem.num = ("" + this.activity.forumsInfo.replyCount);

                    // Sent replies collect in pendingReplies, and the whole list is handed to the
                    // adapter through setMoreReplies. With no adapter yet they are only stored.
                    this.activity.pendingReplies.add(replyitem);
                    if (this.activity.adapter != null) {
                        this.activity.adapter.setMoreReplies(this.activity.pendingReplies);
                        this.activity.adapter.setForumsInfo(this.activity.forumsInfo);
                        this.activity.adapter.notifyDataSetChanged();
                    }
                    activity.sendView.resetReply();
                    BaseActivity.hideSoftInput(activity);
                    // The list scrolls to the last row only once the adapter exists.
                    if (this.activity.adapter != null) {
                        this.activity.listView.setSelection(this.activity.adapter.getCount() - 1);
                    }
                    // ForumsListReceiver catches this broadcast, reloads the thread list and
                    // raises its reply counter.
                    Intent intentSendBroadcast = new Intent("action_refresh_reply");
                    activity.sendBroadcast(intentSendBroadcast);
                }
                return;
        }
    }
}
