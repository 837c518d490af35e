/*
 * Shows a thread and its replies in one list. Row 0 is the thread header, filled from
 * setForumsInfo or setThreadInfo. Each later row is one reply: getView subtracts one from the row
 * and reads the reply through getItem, which spans the loaded list and then the locally added
 * list. The header body is rendered as HTML in a WebView with a JavaScript interface tied to
 * forumsId. Reply voice clips are looked up in a local cache folder keyed by forumsId. The caller
 * sets forumsId, and the player through setAudioPlayer, before rows are drawn.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.web.ImageJsInterface;
import com.belsatra.weixiao5313.controller.web.ImageWebViewClient;
import com.belsatra.weixiao5313.model.bean.ThreadInfo;
import com.belsatra.weixiao5313.model.entity.ForumsInfo;
import com.belsatra.weixiao5313.model.entity.ReplyItem;
import com.belsatra.weixiao5313.view.customview.SmileyManager;

import java.io.File;
import java.util.ArrayList;

/**
 * A forum thread or class announcement with its replies: row 0 is the thread (subject, author,
 * time, reply count, body), the other rows the replies (author, time, text with smileys, quote,
 * floor, picture or voice clip). Replies added locally are kept apart and shown after the loaded
 * ones, as in TopicReplyAdapter.
 */
public final class MessageListAdapter extends BaseAdapter {
    /**
     * Loaded replies; they take reply indices 0 to size − 1.
     */
    private ArrayList<ReplyItem> replies;
    /**
     * Locally added replies; their indices continue after the loaded ones.
     */
    private ArrayList<ReplyItem> moreReplies;
    private LayoutInflater inflater;
    /**
     * Loads reply pictures with img_school_news as the placeholder.
     */
    private PlaceholderImageLoader imageLoader;

    /**
     * Used for string resources and handed to the JavaScript interface of the header web view.
     */
    Context context;
    /**
     * Stored through setAudioPlayer; getView itself does not touch it.
     */
    PttPlayer voicePlayer;
    /**
     * Public and set by the caller. It keys the reply voice cache path and is passed, as a string,
     * to the header's JavaScript interface. It stays 0 until set.
     */
    public int forumsId;

    /**
     * Header fields: author uid, subject, time, author name, reply count and HTML body. They are
     * copied from a ForumsInfo or a ThreadInfo, so the header does not depend on which type
     * supplied them.
     */
    private long threadUid;
    private String subject;
    private String time;
    private String name;
    private String replyNum;
    private String detail;

    public MessageListAdapter(ArrayList<ReplyItem> replies, ForumsInfo info, Activity activity) {
        this(replies, activity);
        setForumsInfo(info);
    }

    public MessageListAdapter(ArrayList<ReplyItem> replies, ThreadInfo info, Activity activity) {
        this(replies, activity);
        setThreadInfo(info);
    }

    /**
     * Both public constructors run this first and then copy the header data, so the header setters
     * always run with the loader and context already in place.
     */
    private MessageListAdapter(ArrayList<ReplyItem> replies, Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.replies = replies;
        this.context = activity;
        this.imageLoader = PlaceholderImageLoader.create(R.drawable.img_school_news);
    }

    public void setForumsInfo(ForumsInfo info) {
        // A null info leaves the previous header values, which are null on first use.
        if (info != null) {
            threadUid = info.uid;
            subject = info.subject;
            time = info.time;
            name = info.name;
            replyNum = info.replyNum;
            detail = info.detail;
        }
    }

    public void setThreadInfo(ThreadInfo info) {
        // Same as setForumsInfo, but ThreadInfo names its fields realname and replynum.
        if (info != null) {
            threadUid = info.uid;
            subject = info.subject;
            time = info.time;
            name = info.realname;
            replyNum = info.replynum;
            detail = info.detail;
        }
    }

    public void setAudioPlayer(PttPlayer player) {
        this.voicePlayer = player;
    }

    /**
     * Neither list setter notifies the list view; the caller must call notifyDataSetChanged.
     */
    public void setReplies(ArrayList<ReplyItem> replies) {
        this.replies = replies;
    }

    public void setMoreReplies(ArrayList<ReplyItem> moreReplies) {
        this.moreReplies = moreReplies;
    }

    @Override
    public int getCount() {
        // The header row always counts, so an empty thread still has one row. For example, 3
        // loaded and 2 local replies give 6 rows.
        int count = 1;
        if (replies != null) {
            count += replies.size();
        }
        if (moreReplies != null) {
            count += moreReplies.size();
        }
        return count;
    }

    /**
     * The reply at the given reply index (row - 1), counting the locally added replies last.
     */
    @Override
    public Object getItem(int position) {
        // Example with 3 loaded and 2 local replies: index 2 is replies[2], index 3 is
        // moreReplies[0], and index 5 or −1 gives null.
        int size = replies == null ? 0 : replies.size();
        if (position >= 0 && position < size) {
            return replies.get(position);
        }
        if (moreReplies != null && position >= size && position - size < moreReplies.size()) {
            return moreReplies.get(position - size);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListViewHolder holder;
        // One holder per inflated row, stored in the view's tag, so lookups run once per row and
        // not on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_forums_reply, null);
            holder = new MessageListViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageListViewHolder) convertView.getTag();
        }

        // Every row uses the same layout, so each branch sets the visibility of both blocks; a
        // recycled row may have shown the other kind.
        if (position == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.title.setText(subject);
            holder.nameTop.setText(name);
            holder.timeTop.setText(time);
            // A missing reply count shows as "0".
            holder.count.setText(replyNum == null ? "0" : replyNum);
            AvatarLoader.loadAvatar(holder.avatarTop, threadUid);
        // The listener gets this adapter and the thread author's uid, so tapping the header avatar
        // acts for the author.
        holder.avatarTop.setOnClickListener(new ProfileClickListener(this, threadUid));
            // The header body always goes through the web view; the plain text view and the sender
            // voice block are hidden.
            holder.senderVoiceLayout.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.webContent.setVisibility(View.VISIBLE);
            // JavaScript and the interface are set again on every bind of row 0; the header row
            // may be a recycled reply row.
            holder.webContent.getSettings().setJavaScriptEnabled(true);
            ImageJsInterface.addTo(holder.webContent, context, "" + forumsId);
            holder.webContent.setWebViewClient(new ImageWebViewClient(holder.webContent));
            // Loads the HTML with an empty base URL and history URL; a null body gives an empty
            // page, not an exception.
            holder.webContent.loadDataWithBaseURL("", detail == null ? "" : detail, "text/html", "utf-8", "");
            return convertView;
        }

        // Converts the list row to a reply index: row 1 becomes reply 0, row 5 becomes reply 4.
        position = position - 1;
        holder.topLayout.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.VISIBLE);

        // getCount keeps the index in range, so the reply comes from one of the two lists, loaded
        // replies first.
        ReplyItem reply = (ReplyItem) getItem(position);
        // Falls back to the username when the display name is null or empty.
        holder.name.setText(TextUtils.isEmpty(reply.name) ? reply.username : reply.name);
        holder.time.setText(reply.date);
        holder.reply.setText(SmileyManager.getInstance().applySmileySpans(reply.content));
        // The quoted reply is shown only when it has text, and it gets the same smiley spans as
        // the body.
        if (StringUtils.isEmpty(reply.quote)) {
            holder.replyReply.setVisibility(View.GONE);
        } else {
            holder.replyReply.setVisibility(View.VISIBLE);
            holder.replyReply.setText(SmileyManager.getInstance().applySmileySpans(reply.quote));
        }

        // The first reply has no line above it, the last one shows the end mark.
        if (position == 0) {
            holder.top.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }
        // The end mark goes on the last reply only: with 4 replies getCount is 5, so reply index 3
        // equals 5 − 2.
        holder.bottom.setVisibility(position == getCount() - 2 ? View.VISIBLE : View.GONE);
        // The floor shows as the number followed by "F", e.g. "12F", and is blank when the number
        // is null.
        holder.floor.setText(reply.num != null ? reply.num + "F" : "");

        // The listener gets the adapter and the reply author's uid, in the same way as the header
        // avatar.
        AvatarLoader.loadAvatar(holder.avatar, reply.uid);
        holder.avatar.setOnClickListener(new ProfileClickListener(this, reply.uid));

        // The attachment is a picture, or a voice clip (.amr) kept in the reply cache.
        String attachment = !StringUtils.isEmpty(reply.attachment) ? reply.attachment : reply.pic;
        // Only non-.amr attachments are shown as pictures; if the attachment field is empty, pic
        // is used.
        if (StringUtils.isEmpty(attachment) || attachment.endsWith(".amr")) {
            holder.pic.setVisibility(View.GONE);
        } else {
            holder.pic.setVisibility(View.VISIBLE);
            // The callback does nothing; the loader handles both the placeholder and the final
            // image.
            imageLoader.load(holder.pic, attachment, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(ImageView imageView) {
                }
            });
        }

        // This is the opposite test from the picture branch, so a reply never shows both a picture
        // and a voice block.
        if (!StringUtils.isEmpty(attachment) && attachment.endsWith(".amr")) {
            holder.voiceLayout.setVisibility(View.VISIBLE);
            // Writes the attachment URL into the reply model when voiceUrl is empty, so the click
            // listener later finds a URL there.
            if (StringUtils.isEmpty(reply.voiceUrl)) {
                reply.voiceUrl = attachment;
            }
            // The local cache path is built from forumsId and the file name of the attachment URL.
            String path = MediaFiles.getReplyFilePath(forumsId, FileUtils.getFileName(attachment));
            File file = new File(path);
            // The duration is shown only when the clip is already in the cache; otherwise the
            // length stays blank.
            holder.voiceLength.setText(file.exists()
                    ? PttPlayer.getDurationSeconds(path) + context.getString(R.string.media_ptt_time) : "");
            holder.voiceLayout.setTag(path);
            // The listener gets the file, its path, this row's holder and the reply, so it can
            // work on this row's voice views.
            holder.voiceLayout.setOnClickListener(new VoiceClickListener(this, file, path, holder, reply));
        } else {
            holder.voiceLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
