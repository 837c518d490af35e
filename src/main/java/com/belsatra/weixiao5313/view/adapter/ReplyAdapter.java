/*
 * Lists reply entities, drawing first from a main list and then from an optional extra list, so
 * both appear as one continuous sequence. Each row shows author, time, text with smiley spans, an
 * optional quoted reply, the num value when positive, an avatar, and either an image or a voice
 * clip depending on the pic URL. Small listener objects handle image and voice clicks and read the
 * adapter's context, player and audioSource fields. Setting either list only swaps the reference,
 * so the caller must refresh the list view.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.media.MediaFiles;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.ReplyEntity;
import com.belsatra.weixiao5313.view.customview.SmileyManager;

import java.io.File;
import java.util.ArrayList;

public final class ReplyAdapter extends BaseAdapter {
    private ArrayList<ReplyEntity> replies;
    private ArrayList<ReplyEntity> extraReplies;

    private LayoutInflater inflater;
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";
    Context context;
    /**
     * Passed with the cached file name to MediaFiles.getReplyFilePath to build the local voice
     * file path. Set it before rows with voice clips are bound.
     */
    public int audioSource;
    /**
     * A single player shared by every voice row's click listener. While it is null, clicking a
     * downloaded clip does nothing.
     */
    PttPlayer player;

    public ReplyAdapter(ArrayList<ReplyEntity> replies, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.replies = replies;
        this.context = context;
    }

    public void setReplies(ArrayList<ReplyEntity> replies) {
        this.replies = replies;
    }

    public void setExtraReplies(ArrayList<ReplyEntity> extraReplies) {
        this.extraReplies = extraReplies;
    }

    @Override
    public int getCount() {
        // With replies null the count is 0, even if extra replies exist. For example, 3 replies
        // and 2 extras give 5.
        int size = 0;
        if (replies != null) {
            if (extraReplies != null) {
                size = extraReplies.size();
            }
            size += replies.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Only positions in the main list return an entity; positions in the extra list return
        // null.
        return (replies != null && position >= 0 && position < replies.size()) ? replies.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_overturn_reply, null);
            holder = new ReplyViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        // The layout's top section is hidden and the bottom section shown on every bind, so only
        // the lower reply fields are filled here.
        holder.rlTop.setVisibility(View.GONE);
        holder.llBottom.setVisibility(View.VISIBLE);
        final ReplyEntity entity;
        // Positions past the main replies are taken from the extra list
        int size = replies.size();
        // With 3 main replies, position 4 maps to extra index 1.
        if (position < size) {
            entity = replies.get(position);
        } else {
            entity = extraReplies.get(position - size);
        }
        holder.tvName.setText(entity.username + "");
        holder.tvTime.setText(entity.getTime());
        holder.tvReply.setText(SmileyManager.getInstance().applySmileySpans(entity.getReply()));

        if (StringUtils.isEmpty(entity.getReplyReply())) {
            holder.tvReplyReply.setVisibility(View.GONE);
        } else {
            holder.tvReplyReply.setVisibility(View.VISIBLE);
            holder.tvReplyReply.setText(SmileyManager.getInstance().applySmileySpans(entity.getReplyReply()));
        }

        holder.tvReply.setVisibility(View.VISIBLE);

        if (position == 0) {
            // INVISIBLE hides the divider on the first row but keeps its space.
            holder.ivLine.setVisibility(View.INVISIBLE);
        } else {
            holder.ivLine.setVisibility(View.VISIBLE);
        }

        // A single row hides both connectors. The first row keeps only the bottom one, the last
        // row only the top one, and middle rows show both.
        if (position == 0 && position == getCount() - 1) {
            holder.ivBottom.setVisibility(View.GONE);
            holder.ivTop.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.ivBottom.setVisibility(View.VISIBLE);
            holder.ivTop.setVisibility(View.GONE);
        } else if (position == getCount() - 1) {
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivBottom.setVisibility(View.GONE);
        } else {
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivBottom.setVisibility(View.VISIBLE);
        }

        if (entity.num > 0) {
            holder.tvLou.setText(entity.num + "");
        } else {
            holder.tvLou.setText("");
        }

        // A pic ending in .amr is a voice clip, not an image. Any other non-empty pic is loaded as
        // an image over a placeholder and opens the pager on click.
        if (!StringUtils.isEmpty(entity.pic) && !entity.pic.endsWith(".amr")) {
            holder.ivPic.setVisibility(View.VISIBLE);
            PlaceholderImageLoader.placeholder(R.drawable.img_school_news).load(holder.ivPic, entity.pic, new ReplyImageCallback(this));
            holder.ivPic.setOnClickListener(new ReplyImageClickListener(this, entity));
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }

        AvatarLoader.loadAvatar(holder.ivAvatar, entity.uid);

        // The cache file name is derived from the pic URL and joined with audioSource into a local
        // path. The length label is filled only when that file already exists.
        if (!TextUtils.isEmpty(entity.pic) && entity.pic.endsWith(".amr")) {
            holder.rlVoice.setVisibility(View.VISIBLE);
            String pttUrl = FileUtils.getCacheFileName(entity.pic);
            String path = MediaFiles.getReplyFilePath(audioSource, pttUrl);
            File file = new File(path);
            if (file.exists()) {
                int duration = PttPlayer.getDurationSeconds(path);
                holder.tvPttLength.setText(duration + "" + context.getString(R.string.media_ptt_time));
            }
            // The path is stored as the voice view's tag, and the listener captures the file,
            // holder and entity for this bind.
            holder.rlVoice.setTag(path);
            holder.rlVoice.setOnClickListener(new VoicePlayClickListener(this, file, path, holder, entity));
        } else {
            holder.rlVoice.setVisibility(View.GONE);
        }

        return convertView;
    }
}
