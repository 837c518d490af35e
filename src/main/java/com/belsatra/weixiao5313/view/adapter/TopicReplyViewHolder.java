/*
 * Caches every view of a topic reply row once, when the holder is built, so the adapter can rebind
 * recycled rows without looking them up again. A single layout carries two blocks. The top block
 * shows the topic itself, with its text, web content, photo grid and the sender's voice clip. The
 * bottom block shows one reply, with its own voice clip. Each block has its own voice length,
 * progress and horn views, and the top block's ids carry a _top suffix.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class TopicReplyViewHolder {
    final TopicReplyAdapter adapter;

    // 顶部的单据内容
    RelativeLayout topRow;
    ImageView avatarTopView;
    TextView nameTopView;
    TextView titleView;
    TextView timeTopView;
    WebView webView;
    GridView photoGrid;
    TextView countView;
    TextView useTimeTopView;
    // 发送语音
    LinearLayout senderVoiceRow;
    TextView voiceLengthTopView;
    ProgressBar voiceProgressTop;
    ImageView voiceHornTopIcon;

    // 下面的回复
    LinearLayout bottomRow;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView replyView;
    TextView replyReplyView;
    ImageView picView;
    TextView floorView;
    ImageView topIcon;
    ImageView bottomIcon;
    ImageView lineView;
    LinearLayout voiceRow;
    TextView voiceLengthView;
    ProgressBar voiceProgress;
    ImageView voiceHornIcon;

    /**
     * Every lookup runs against convertView, and findViewById returns null for an id the layout
     * lacks, so such a field stays null.
     */
    TopicReplyViewHolder(TopicReplyAdapter owner, View convertView) {
        adapter = owner;
        
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        timeView = (TextView) convertView.findViewById(R.id.tv_time);
        replyView = (TextView) convertView.findViewById(R.id.tv_reply);
        replyReplyView = (TextView) convertView.findViewById(R.id.tv_reply_reply);
        floorView = (TextView) convertView.findViewById(R.id.tv_lou);
        picView = (ImageView) convertView.findViewById(R.id.iv_pic);
        avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
        avatarTopView = (ImageView) convertView.findViewById(R.id.iv_avatar_top);
        topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
        bottomIcon = (ImageView) convertView.findViewById(R.id.iv_bottom);
        lineView = (ImageView) convertView.findViewById(R.id.iv_line);
        titleView = (TextView) convertView.findViewById(R.id.tv_title);
        timeTopView = (TextView) convertView.findViewById(R.id.tv_time_top);
        // contentView is declared at the end of the class; field order in Java does not affect
        // this assignment.
        contentView = (TextView) convertView.findViewById(R.id.tv_content);
        webView = (WebView) convertView.findViewById(R.id.wv_content);
        countView = (TextView) convertView.findViewById(R.id.tv_count);
        nameTopView = (TextView) convertView.findViewById(R.id.tv_name_top);
        useTimeTopView = (TextView) convertView.findViewById(R.id.tv_use_time_top);
        
        // Containers for the two blocks, plus the topic's photo grid.
        topRow = (RelativeLayout) convertView.findViewById(R.id.rl_top);
        bottomRow = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
        photoGrid = (GridView) convertView.findViewById(R.id.gv_photo);
        
        // Reply voice views. rl_voice is cast to LinearLayout, so the cast throws unless the
        // layout declares it as one.
        voiceRow = (LinearLayout) convertView.findViewById(R.id.rl_voice);
        voiceLengthView = (TextView) convertView.findViewById(R.id.tv_ptt_length);
        voiceProgress = (ProgressBar) convertView.findViewById(R.id.progress_circular);
        voiceHornIcon = (ImageView) convertView.findViewById(R.id.icon_recive_horn_nor);
        
        // The sender's voice views, the _top counterparts of the reply voice views above.
        senderVoiceRow = (LinearLayout) convertView.findViewById(R.id.ll_sender_voice);
        voiceLengthTopView = (TextView) convertView.findViewById(R.id.tv_ptt_length_top);
        voiceProgressTop = (ProgressBar) convertView.findViewById(R.id.progress_circular_top);
        voiceHornTopIcon = (ImageView) convertView.findViewById(R.id.icon_recive_horn_nor_top);
    }
    
    TextView contentView;
}
