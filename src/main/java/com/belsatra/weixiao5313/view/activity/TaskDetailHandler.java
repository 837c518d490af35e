/*
 * Applies the results of task detail requests on the main thread. Message 2015 carries a thread
 * page as a string. That response is checked, then parsed into the task's replies, reply count,
 * images, voice URL and text, and shown. Message 2051 carries the answer to a posted reply. On
 * success it reports the action, moves any recorded voice file to the server's file name and
 * stores a posted image. It then resets the reply bar, appends the reply numbered after the new
 * count and scrolls to it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.model.bean.ReplyInfo;

import java.io.File;

final class TaskDetailHandler extends Handler {
	final TaskDetailActivity activity;
	
	TaskDetailHandler(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 2015:
			activity.loadingLayout.setVisibility(View.GONE);
			// 解除更新状态
			TaskDetailActivity.stopListLoading(activity);
			
			// msg.obj must be the raw response string; arg1 is handed on to showTaskDetail
			// unchanged.
			String contentsStr = (String) msg.obj;
			//返回消息解析成功 这里同发帖需要区别对待防止出错
			if (!activity.checkResponse(contentsStr)) {
                // On a failed check only the footer is updated, so what the list already shows
                // stays as it was.
                activity.listView.setFooterVisibility(activity.taskDetails);
			} else {
				//得到具体的帖子内容
				activity.taskDetailResult = ResponseParser.getInstance().parseThreadPage(contentsStr);
				// The reply count is parsed from the raw response, not taken from the parsed page.
				activity.taskInfo.replyCount = ResponseParser.getInstance().parseCount(contentsStr);
				activity.taskInfo.images = activity.taskDetailResult.pics;
				// The thread's "pic" is the author's voice clip.
				activity.taskInfo.voiceUrl = ResponseParser.getInstance().parseThreadImage(contentsStr);
				activity.taskInfo.content = activity.taskDetailResult.threadMessage;
				TaskDetailActivity.showTaskDetail(activity, msg.arg1, activity.taskDetailResult);
				
                activity.listView.setFooterVisibility(activity.taskDetails);
			}
			break;
			
		case 2051:
			// The loading dialog is dismissed before the check, so it closes whether or not the
			// post succeeded.
			activity.loadingDialog.dismiss();
			// 回帖后返回信息
			String replyResult = (String) msg.obj;
            if (activity.checkResponse(replyResult)) {
                LocationReporter.getInstance().reportLocation(LocationReporter.classReplyHomeworkAction);
            	// The message is unwrapped first, and parseFloor then reads the reply from that
            	// inner text rather than the raw response.
            	replyResult = ResponseParser.getInstance().parseMessage(replyResult);
            	ReplyInfo reply = ResponseParser.getInstance().parseFloor(replyResult);
                reply.taskId = activity.taskId;
                // The server names the reply's picture or voice clip "pic".
                reply.fileUrl = reply.pic;
                String path = activity.sendView.getVoicePath();
                // A local voice recording, if it exists, is renamed to this task's reply path
                // under the server's file name. For example, a server file ending abc.amr moves
                // the recording to the reply path for abc.amr.
                if (!TextUtils.isEmpty(reply.fileUrl) && reply.fileUrl.endsWith(".amr") && !TextUtils.isEmpty(path)) {
                	String newFile = MediaFiles.getReplyFilePath(activity.taskId, FileUtils.getFileName(reply.fileUrl));
                    File file = new File(path);
                    if (file.exists()) file.renameTo(new File(newFile));
                }
                // Any non-empty file URL not ending in .amr is handled as an image and passed to
                // savePendingImage.
                if (!TextUtils.isEmpty(reply.fileUrl) && !reply.fileUrl.endsWith(".amr")) {
                	activity.sendView.savePendingImage(reply.fileUrl);
                }
            	activity.sendView.resetReply();
            	// The count is raised before numbering, so with 4 replies the new one gets num
            	// "5".
            	activity.taskInfo.replyCount++;
            	reply.num = activity.taskInfo.replyCount + "";
            	// cachedItems collects replies added locally and is handed whole to the adapter
            	// each time.
            	activity.cachedItems.add(reply);
            	if (activity.adapter != null) {
            		activity.adapter.setMoreReplies(activity.cachedItems);
                	activity.adapter.notifyDataSetChanged();
                }
            	
            	// The face and extra panels of the reply bar are closed.
            	activity.sendView.findViewById(R.id.faceview).setVisibility(View.GONE);
            	activity.sendView.findViewById(R.id.ll_icons).setVisibility(View.GONE);
            	
                // 关闭键盘
            	BaseActivity.hideSoftInput(activity);
            	// adapter is null-checked here, as above, and the list scrolls to the
            	// newest reply.
            	if (activity.adapter != null) {
            		activity.listView.setSelection(activity.adapter.getCount()-1);
            	}
            }
			break;
			
		default:
			break;
		}
    }
}
