/*
 * Holds the child views of a chat body row, so MsgAdapter finds them once per inflated row and
 * reuses them through the view tag. The incoming and outgoing layouts are both read with the same
 * ids. When a layout lacks an id, findViewById returns null and that field stays null. When a view
 * has a different class, the cast fails.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class MsgBodyHolder {
    LinearLayout bodyLayout;
    TextView messageText;
    TextView eventText;
    ImageView eventIcon;
    ImageView photo;
    ImageView photoMask;
    ImageView sendFailedIcon;
    ImageView sendSuccessIcon;
    FrameLayout avatarFrame;
    ImageView avatar;
    ProgressBar progress;
    ProgressBar imageProgress;
    ImageView voiceIcon;
    LinearLayout voiceLayout;
    TextView voiceLength;

    /**
     * view must be the inflated body row root.
     */
    public MsgBodyHolder(View view) {
        bodyLayout = (LinearLayout) view.findViewById(R.id.ll_msg_body);
        messageText = (TextView) view.findViewById(R.id.tv_msg);
        eventText = (TextView) view.findViewById(R.id.tv_msg_event);
        eventIcon = (ImageView) view.findViewById(R.id.iv_msg_event);
        photo = (ImageView) view.findViewById(R.id.iv_photo);
        photoMask = (ImageView) view.findViewById(R.id.iv_photo_masking);
        sendFailedIcon = (ImageView) view.findViewById(R.id.iv_send_failed);
        sendSuccessIcon = (ImageView) view.findViewById(R.id.iv_send_success);
        avatarFrame = (FrameLayout) view.findViewById(R.id.fl_avatar);
        avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        progress = (ProgressBar) view.findViewById(R.id.progress_circular);
        imageProgress = (ProgressBar) view.findViewById(R.id.pb_msg_img);
        voiceIcon = (ImageView) view.findViewById(R.id.icon_recive_horn_nor_top);
        voiceLayout = (LinearLayout) view.findViewById(R.id.ll_voice_length);
        voiceLength = (TextView) view.findViewById(R.id.tv_ptt_length);
    }
}
