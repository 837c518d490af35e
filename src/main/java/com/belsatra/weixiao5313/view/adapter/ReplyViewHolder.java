/*
 * Looks up every view of a reply row once, in the constructor, and keeps the references for reuse
 * when the row is recycled. The fields cover both the upper section of the layout (title, content,
 * web view, top voice controls) and the lower reply section. ReplyAdapter hides the upper section
 * and fills only the lower one. Each cast assumes the layout declares that id with that view type;
 * otherwise a ClassCastException follows.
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

final class ReplyViewHolder {
    TextView tvName;
    TextView tvTime;
    TextView tvReply;
    TextView tvReplyReply;
    TextView tvLou;
    ImageView ivPic;
    ImageView ivAvatar;
    ImageView ivAvatarTop;
    ImageView ivTop;
    ImageView ivBottom;
    ImageView ivLine;
    TextView tvTitle;
    TextView tvTimeTop;
    TextView tvContent;
    WebView wvContent;
    TextView tvCount;
    TextView tvNameTop;
    RelativeLayout rlTop;
    LinearLayout llBottom;
    LinearLayout rlVoice;
    TextView tvPttLength;
    ProgressBar progressCircular;
    ImageView iconReceiveHornNor;
    LinearLayout llSenderVoice;
    TextView tvPttLengthTop;
    ProgressBar progressCircularTop;
    ImageView iconReceiveHornNorTop;
    /**
     * The owning adapter, passed in by ReplyAdapter when it creates the holder.
     */
    final ReplyAdapter adapter;

    public ReplyViewHolder(ReplyAdapter replyAdapter, View view) {
        adapter = replyAdapter;
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvReply = (TextView) view.findViewById(R.id.tv_reply);
        tvReplyReply = (TextView) view.findViewById(R.id.tv_reply_reply);
        tvLou = (TextView) view.findViewById(R.id.tv_lou);
        ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        ivAvatarTop = (ImageView) view.findViewById(R.id.iv_avatar_top);
        ivTop = (ImageView) view.findViewById(R.id.iv_top);
        ivBottom = (ImageView) view.findViewById(R.id.iv_bottom);
        ivLine = (ImageView) view.findViewById(R.id.iv_line);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTimeTop = (TextView) view.findViewById(R.id.tv_time_top);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        wvContent = (WebView) view.findViewById(R.id.wv_content);
        // This runs right after the lookup, so the layout must contain wv_content or this line
        // throws a NullPointerException. The WebView then uses UTF-8 as its default text encoding.
        wvContent.getSettings().setDefaultTextEncodingName("utf-8");
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvNameTop = (TextView) view.findViewById(R.id.tv_name_top);
        rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);
        llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        rlVoice = (LinearLayout) view.findViewById(R.id.rl_voice);
        tvPttLength = (TextView) view.findViewById(R.id.tv_ptt_length);
        progressCircular = (ProgressBar) view.findViewById(R.id.progress_circular);
        // VoicePlayClickListener toggles this horn icon and the progress bar above during download
        // and playback.
        iconReceiveHornNor = (ImageView) view.findViewById(R.id.icon_recive_horn_nor);
        llSenderVoice = (LinearLayout) view.findViewById(R.id.ll_sender_voice);
        tvPttLengthTop = (TextView) view.findViewById(R.id.tv_ptt_length_top);
        progressCircularTop = (ProgressBar) view.findViewById(R.id.progress_circular_top);
        iconReceiveHornNorTop = (ImageView) view.findViewById(R.id.icon_recive_horn_nor_top);
    }
}
