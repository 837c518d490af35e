/*
 * Shows a topic and its replies in one list. Position 0 is the topic header, and each later
 * position is a reply taken first from replies and then from moreReplies. Every row uses the
 * item_task_reply layout and switches between its top and bottom halves, with TopicReplyViewHolder
 * caching the views. The header shows the topic's HTML content in a WebView, a photo grid and an
 * optional voice clip. Reply rows show smiley-decorated text, a quote, and a picture or a voice
 * clip. Voice clips are cached as files on paths built from topicId and played by one shared
 * player.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.web.ImageJsInterface;
import com.belsatra.weixiao5313.controller.web.ImageWebViewClient;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.GridViewHeightUtil;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.bean.ReplyInfo;
import com.belsatra.weixiao5313.model.bean.TaskInfo;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.SmileyManager;

import java.io.File;
import java.util.ArrayList;

public final class TopicReplyAdapter extends BaseAdapter {
    /**
     * First-page replies; when null the list shows only the header row and moreReplies is ignored.
     */
    private ArrayList<ReplyInfo> replies;
    /**
     * Replies shown after the first page; may be null, which counts as empty.
     */
    private ArrayList<ReplyInfo> moreReplies;
    private LayoutInflater inflater;
    /**
     * Created once from topic.images in the constructor and reused every time the header row is
     * bound.
     */
    private PhotoGridAdapter imageAdapter;
    
    Context context;
    TaskInfo topic;
    /**
     * Shared by every voice row; while it is null, taps on cached clips do nothing.
     */
    PttPlayer audioPlayer;
    /**
     * Not set by the constructor, so it stays 0 until the caller assigns it; it is passed to
     * MediaFiles.getReplyFilePath for every voice cache path, so assign it before rows are drawn.
     */
    public int topicId;
    
    private AdapterView.OnItemClickListener itemClickListener = new ReplyImageItemClickListener(this);
    
    public TopicReplyAdapter(ArrayList<ReplyInfo> replies, TaskInfo topic, Context context) {
        inflater = LayoutInflater.from(context);
        this.replies = replies;
        this.context = context;
        this.topic = topic;
        // topic must not be null, because its images are read here.
        imageAdapter = new PhotoGridAdapter(context, topic.images);
    }

    public void setAudioPlayer(PttPlayer player) {
        this.audioPlayer = player;
    }

    public void setReplies(ArrayList<ReplyInfo> replies) {
        // Replacing either reply list changes getCount only once the caller calls
        // notifyDataSetChanged.
        this.replies = replies;
    }
    
    public void setMoreReplies(ArrayList<ReplyInfo> moreReplies) {
        this.moreReplies = moreReplies;
    }

    @Override
    public int getCount() {
        // One header row plus both lists: 20 replies and 5 more replies give 26 rows. With replies
        // null, only the header row exists even if moreReplies has items.
        return replies == null ? 1 : (moreReplies == null ? 0 : moreReplies.size()) + replies.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes replies directly, with no header offset; positions outside replies, including
        // moreReplies rows, give null.
        return replies != null && position >= 0 && position < replies.size() ? replies.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicReplyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_reply, null);
            holder = new TopicReplyViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicReplyViewHolder) convertView.getTag();
        }

        // Header and replies share one view type, so each branch sets both halves' visibility to
        // undo whatever a recycled view showed before.
        if (position == 0) {
            
            holder.topRow.setVisibility(View.VISIBLE);
            holder.bottomRow.setVisibility(View.GONE);
            
            //单据标题
            holder.titleView.setText(topic.subject);
            
            //时间
            holder.timeTopView.setText(topic.time);
            
            //图片
            if (topic.images == null || topic.images.size() == 0) {
                holder.photoGrid.setVisibility(View.GONE);
            } else {
                holder.photoGrid.setVisibility(View.VISIBLE);
                holder.photoGrid.setAdapter(imageAdapter);
                holder.photoGrid.setOnItemClickListener(itemClickListener);
                GridViewHeightUtil.fitHeight(holder.photoGrid);
            }
            
            //单据内容
            holder.webView.setVisibility(View.VISIBLE);
            String content = topic.content;
            String id = topic.taskId + "";
            WebSettings webSettings = holder.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The HTML is loaded again each time the header is bound, even when a recycled view
            // already shows this topic.
            holder.webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
            ImageJsInterface.addTo(holder.webView, context, id);
            holder.webView.setWebViewClient(new ImageWebViewClient(holder.webView));
            
            //浏览数量
            holder.countView.setText("" + topic.viewCount);
            
            //名字
            holder.nameTopView.setText(topic.name);
            
            //耗用时间
            holder.useTimeTopView.setText(topic.useTime + "分");
            
            long uid = topic.uid;
            AvatarLoader.loadAvatar(holder.avatarTopView, uid);
            // Only other users with a positive uid get a profile link on the header avatar.
            if (uid != UserSession.getInstance().getUid() && uid > 0) {
                holder.avatarTopView.setOnClickListener(new TopAvatarClickListener(this, uid));
            }

            final TaskInfo record = topic;
            // Only URLs ending in .amr count as voice clips; any other voiceUrl hides the row.
            if (!TextUtils.isEmpty(record.voiceUrl) && record.voiceUrl.endsWith(".amr")) {
                holder.senderVoiceRow.setVisibility(View.VISIBLE);

                String voice = FileUtils.getFileName(record.voiceUrl);
                // Built with the same call as the reply clips, so a header clip and a reply clip
                // with the same file name map to the same cached file.
                final String path = MediaFiles.getReplyFilePath(topicId, voice);
                final File file = new File(path);
                // The length label is filled here only when the clip is already cached; otherwise
                // TopVoiceDownloadCallback fills it after the download.
                if (file.exists()) {

                    int len = PttPlayer.getDurationSeconds(path);
                    holder.voiceLengthTopView.setText(len + context.getString(R.string.media_ptt_time));
                }

                holder.senderVoiceRow.setOnClickListener(new TopVoiceClickListener(this, file, path, holder, record));
            } else {
                holder.senderVoiceRow.setVisibility(View.GONE);
            }
            
        } else {
            // Skips the header, so list row 1 becomes reply index 0 across both lists.
            position = position - 1;
            
            holder.topRow.setVisibility(View.GONE);
            holder.bottomRow.setVisibility(View.VISIBLE);

            // 回复
            ReplyInfo reply;
            int size = replies.size();
            // For example, with 20 replies, list row 23 becomes index 22, which is moreReplies
            // index 2.
            if (position < size) {
                reply = replies.get(position);
            } else {
                reply = moreReplies.get(position - size);
            }
            // The reply's picture or voice clip comes from the server as "pic".
            if (StringUtils.isEmpty(reply.attachment)) {
                // This changes the shared ReplyInfo itself, so later binds and the voice listener
                // see the filled attachment.
                reply.attachment = reply.pic;
            }
            
            // 用户昵称
            holder.nameView.setText(reply.username + "");
    
            // 回复时间
            holder.timeView.setText(reply.date);
            
            // 回复内容
            holder.replyView.setText(SmileyManager.getInstance().applySmileySpans(reply.content));
            holder.replyView.setVisibility(View.VISIBLE);
            
            // 引用回复
            if (StringUtils.isEmpty(reply.quote)) {
                holder.replyReplyView.setVisibility(View.GONE);
            } else {
                holder.replyReplyView.setVisibility(View.VISIBLE);
                holder.replyReplyView.setText(SmileyManager.getInstance().applySmileySpans(reply.quote));
            }
            
            // 列表标识ui
            // 第一条回复不显示上箭头
            if (position == 0) {
                // Only the first reply shows the top marker; INVISIBLE hides the connecting line
                // but keeps its space.
                holder.topIcon.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.topIcon.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.VISIBLE);
            }
            // 最后一条回复显示下箭头（getCount 含顶部一行）
            if (position == this.getCount() - 2) {
                // getCount includes the header, so the last reply's index is getCount() - 2; with
                // 26 rows, reply index 24 gets the bottom marker.
                holder.bottomIcon.setVisibility(View.VISIBLE);
            } else {
                holder.bottomIcon.setVisibility(View.GONE);
            }
            // 显示楼号
            if (reply.num != null) {
                holder.floorView.setText(reply.num + "F");
            } else {
                // Cleared so a recycled row does not keep another reply's floor number.
                holder.floorView.setText("");
            }
            
            // 回复图片
            if (StringUtils.isEmpty(reply.attachment) || reply.attachment.endsWith(".amr")) {
                // An .amr attachment is a voice clip, so a reply shows a picture or a voice row
                // but never both; an empty attachment shows neither.
                holder.picView.setVisibility(View.GONE);
            } else {
                holder.picView.setVisibility(View.VISIBLE);
                final ImageView imageView = holder.picView;
                // The loader is given a default drawable and a callback that does nothing when the
                // load completes.
                PlaceholderImageLoader.withDefault(R.drawable.img_school_news).display(holder.picView, reply.attachment, new NoOpImageLoadCallback(this));
                imageView.setOnClickListener(new TopicReplyImageClickListener(this, reply));
            }
    
            // 用户头像
            AvatarLoader.loadAvatar(holder.avatarView, reply.uid);
            long uid = reply.uid;
            // The else branch removes a handler left from a recycled row, so the user's own avatar
            // and a non-positive uid are not clickable.
            if (uid != UserSession.getInstance().getUid() && uid > 0) {
                holder.avatarView.setOnClickListener(new ReplyAvatarClickListener(this, uid));
            } else {
                holder.avatarView.setOnClickListener(null);
            }
    
            // 语音文件
            if (!TextUtils.isEmpty(reply.attachment) && reply.attachment.endsWith(".amr")) {
                holder.voiceRow.setVisibility(View.VISIBLE);
    
                // 从缓存路径显示语音
                String voice = FileUtils.getFileName(reply.attachment);
                // The same path is used when the row is tapped and by the download callback, so a
                // finished download is found on the next tap.
                final String path = MediaFiles.getReplyFilePath(topicId, voice);
                final File file = new File(path);
                if (file.exists()) {
                    // 显示语音长度
                    int len = PttPlayer.getDurationSeconds(path);
                    holder.voiceLengthView.setText(len + context.getString(R.string.media_ptt_time));
                }
    
                // The path tag lets ReplyVoiceDownloadCallback see that the row was rebound to
                // another reply during a download and skip its update.
                holder.voiceRow.setTag(path);
                holder.voiceRow.setOnClickListener(new ReplyVoiceClickListener(this, file, path, holder, reply));
            } else {
                holder.voiceRow.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
