/*
 * Caches the views of one item_forums_reply row for MessageListAdapter, which keeps one instance
 * in each inflated row's tag. The layout holds both the thread header block and the reply block,
 * so every field is looked up once here and the adapter only toggles visibility. The constructor
 * also sets the web view's default text encoding once per inflated row.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * Holds every view of a comment row, covering both the top (sender) block and the reply block, so
 * lookups happen once per inflated row.
 */
final class MessageListViewHolder
{
    /**
     * Views of the reply block, shown for rows after the first.
     */
    TextView name;
    TextView reply;
    TextView replyReply;
    TextView time;
    TextView floor;
    ImageView pic;
    ImageView avatar;
    /**
     * Views of the header block, shown only on row 0; the names ending in Top belong to it.
     */
    ImageView avatarTop;
    /**
     * Timeline marks: the first reply shows top, later replies show line, and the last reply shows
     * bottom.
     */
    ImageView top;
    ImageView bottom;
    ImageView line;
    TextView title;
    TextView timeTop;
    TextView content;
    WebView webContent;
    TextView count;
    TextView nameTop;
    RelativeLayout topLayout;
    LinearLayout bottomLayout;
    LinearLayout voiceLayout;
    LinearLayout senderVoiceLayout;
    TextView voiceLength;
    TextView voiceLengthTop;
    ProgressBar voiceProgress;
    ProgressBar voiceProgressTop;
    ImageView hornIcon;
    ImageView hornIconTop;

    /**
     * The lookups need the full item_forums_reply layout; a view missing from a smaller layout
     * would give null fields, and the web view settings call would then throw.
     */
    public MessageListViewHolder(MessageListAdapter adapter, View view)
    {
        // Assigns the final field declared at the end of the class; Java lets a constructor set a
        // final field declared anywhere in the class.
        this.adapter = adapter;
        name = (TextView)view.findViewById(R.id.tv_name);
        time = (TextView)view.findViewById(R.id.tv_time);
        reply = (TextView)view.findViewById(R.id.tv_reply);
        replyReply = (TextView)view.findViewById(R.id.tv_reply_reply);
        floor = (TextView)view.findViewById(R.id.tv_lou);
        pic = (ImageView)view.findViewById(R.id.iv_pic);
        avatar = (ImageView)view.findViewById(R.id.iv_avatar);
        avatarTop = (ImageView)view.findViewById(R.id.iv_avatar_top);
        top = (ImageView)view.findViewById(R.id.iv_top);
        bottom = (ImageView)view.findViewById(R.id.iv_bottom);
        line = (ImageView)view.findViewById(R.id.iv_line);
        title = (TextView)view.findViewById(R.id.tv_title);
        timeTop = (TextView)view.findViewById(R.id.tv_time_top);
        content = (TextView)view.findViewById(R.id.tv_content);
        webContent = (WebView)view.findViewById(R.id.wv_content);
        // Forces UTF-8 as the default encoding for HTML loaded into the web view, so non-Latin
        // text in content that does not declare an encoding still renders correctly.
        webContent.getSettings().setDefaultTextEncodingName("utf-8");
        count = (TextView)view.findViewById(R.id.tv_count);
        nameTop = (TextView)view.findViewById(R.id.tv_name_top);
        topLayout = (RelativeLayout)view.findViewById(R.id.rl_top);
        bottomLayout = (LinearLayout)view.findViewById(R.id.ll_bottom);
        // The id is rl_voice but the view is cast to LinearLayout; the layout must really use a
        // LinearLayout there or this cast throws.
        voiceLayout = (LinearLayout)view.findViewById(R.id.rl_voice);
        voiceLength = (TextView)view.findViewById(R.id.tv_ptt_length);
        voiceProgress = (ProgressBar)view.findViewById(R.id.progress_circular);
        hornIcon = (ImageView)view.findViewById(R.id.icon_recive_horn_nor);
        // The views with the "Top" suffix mirror the reply voice views for the top block and must
        // stay as separate instances.
        senderVoiceLayout = (LinearLayout)view.findViewById(R.id.ll_sender_voice);
        voiceLengthTop = (TextView)view.findViewById(R.id.tv_ptt_length_top);
        voiceProgressTop = (ProgressBar)view.findViewById(R.id.progress_circular_top);
        hornIconTop = (ImageView)view.findViewById(R.id.icon_recive_horn_nor_top);
    }

    /**
     * The adapter that created this holder, fixed for the row's life.
     */
    final MessageListAdapter adapter;
}
