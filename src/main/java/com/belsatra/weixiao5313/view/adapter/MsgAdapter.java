/*
 * List adapter for a chat screen. It keeps an ordered list of ChatMessage rows, with date-title
 * entries (type -1) placed between ordinary messages, and shows each row in one of three layouts:
 * title, incoming or outgoing. getView reuses recycled views through holders stored in the view
 * tag and hands body rows to bindView, which sets the avatar, status indicators, content and click
 * handlers. Messages are added, updated, replaced and removed under the adapter's lock, with
 * ImageDownloader placing date titles and reordering the list. The click listeners in this package
 * read the context and player fields.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.controller.utils.bitmap.BitmapLoader;
import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.MsgActivity;
import com.belsatra.weixiao5313.view.customview.SmileyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MsgAdapter extends BaseAdapter {
    /**
     * Package-visible so the listeners can start activities from it. They also cast it to
     * MsgActivity for the menu and resend actions, so it must be a MsgActivity when those run.
     */
    Context context;
    /**
     * Shared voice player set through setPlayer. It may be null, and then voice taps and download
     * callbacks skip playback.
     */
    PttPlayer player;
    /**
     * Avatar URL used for every incoming message; the user's own avatar is built from the session
     * uid instead.
     */
    private String defaultAvatar;
    private LayoutInflater inflater;
    private BitmapLoader bitmapLoader;
    private List<ChatMessage> messages;

    public MsgAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        bitmapLoader = new BitmapLoader();
        // Once this callback is set, the loader can write a bitmap into a photo view after
        // bindView has returned.
        bitmapLoader.setCallback(new BitmapViewSetter(this));
    }

    /**
     * Fills a body holder for one message. Visibilities are set explicitly because a recycled
     * holder may still show another message's state.
     */
    private void bindView(MsgBodyHolder holder, final ChatMessage message) {
        //头像
        if (message.isSelf()) {
            ImageView iv = holder.avatar;
            long uid = UserSession.getInstance().getUid();
            // Without a uid above zero no load starts, and the view keeps whatever image it
            // already had.
            if (uid > 0) {
                UrlImageLoader.getInstance().loadImage(iv, AvatarLoader.getAvatarUrl(uid,  0), new SelfAvatarCallback(this));
            }
            // Your own avatar gets no click action; only incoming avatars open the sender's
            // profile.
            holder.avatar.setOnClickListener(null);
        } else {
            UrlImageLoader.getInstance().loadImage(holder.avatar, this.defaultAvatar, new PeerAvatarCallback(this));
            holder.avatar.setOnClickListener(new OpenProfileListener(this, message));
        }
        //状态
        switch (message.status) {
            case 0:
            case 4:
                holder.progress.setVisibility(View.GONE);
                holder.imageProgress.setVisibility(View.GONE);
                holder.photoMask.setVisibility(View.GONE);
                holder.sendFailedIcon.setVisibility(View.GONE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                break;
            //发送中 下载中
            case 1:
            case 5:
                if (message.type == 1) {
                    holder.imageProgress.setVisibility(View.VISIBLE);
                    holder.progress.setVisibility(View.GONE);
                    holder.photoMask.setVisibility(View.VISIBLE);
                } else {
                    holder.imageProgress.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.photoMask.setVisibility(View.GONE);
                }

                holder.sendFailedIcon.setVisibility(View.GONE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                break;
            //发送成功
            case 2:
                holder.progress.setVisibility(View.GONE);
                holder.imageProgress.setVisibility(View.GONE);
                holder.photoMask.setVisibility(View.GONE);
                holder.sendFailedIcon.setVisibility(View.GONE);
                holder.sendSuccessIcon.setVisibility(View.VISIBLE);
                break;
            //发送失败
            case 3:
                // The mask is handled only for text (hidden) and photo (shown); for voice it keeps
                // its previous visibility.
                if(message.type == 0){
                    holder.photoMask.setVisibility(View.GONE);
                }else if (message.type == 1) {
                   holder.photoMask.setVisibility(View.VISIBLE);
                }
                holder.progress.setVisibility(View.GONE);
                holder.imageProgress.setVisibility(View.GONE);
                holder.sendFailedIcon.setVisibility(View.VISIBLE);
                holder.sendSuccessIcon.setVisibility(View.GONE);
                break;
        }
        //类型
        switch (message.type) {
            case 0: //文字
                // Smiley codes in the text become image spans before display. Your own messages
                // get white text and others get black.
                holder.messageText.setText(SmileyManager.getInstance().applySmileySpans(message.content));
                if (message.isSelf()) {
                    holder.messageText.setTextColor(context.getResources().getColor(R.color.white_6_ffffff));
                } else {
                    holder.messageText.setTextColor(context.getResources().getColor(R.color.black));
                }
                holder.messageText.setVisibility(View.VISIBLE);
                holder.photo.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.eventText.setVisibility(View.GONE);
                holder.eventIcon.setVisibility(View.GONE);
                holder.voiceLength.setVisibility(View.GONE);
                break;
            case 1: { //照片
                holder.photo.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);

                // The bitmap that loadBitmap returns right away is shown now. The loader's
                // callback set in the constructor also writes into this same view when it
                // delivers.
                Bitmap bm = this.bitmapLoader.loadBitmap(holder.photo, message);
                holder.photo.setImageBitmap(bm);

                holder.eventText.setVisibility(View.GONE);
                holder.eventIcon.setVisibility(View.GONE);
                holder.voiceLength.setVisibility(View.GONE);
            }
            break;
            case 2://语音
                holder.photo.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.VISIBLE);
                // The length label is filled only when the clip exists locally; otherwise it keeps
                // its previous text and visibility. Example: a 7-second file shows 7 followed by
                // the media_ptt_time string.
                int seconds = 0;
                if (!TextUtils.isEmpty(message.localPath) && new File(message.localPath).exists()) {
                    seconds = PttPlayer.getDurationSeconds(message.localPath);
                    holder.voiceLength.setText(seconds + context.getString(R.string.media_ptt_time));
                    holder.voiceLength.setVisibility(View.VISIBLE);
                }
                break;
        }
        //点击重发
        holder.sendFailedIcon.setOnClickListener(new ResendClickListener(this, message));
        //点击图片或语音
        holder.bodyLayout.setOnClickListener(new ImageClickListener(this, message, holder));
        //长按复制或删除
        holder.bodyLayout.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press so no normal click follows. The copy or
            // delete menu is shown by the hosting MsgActivity.
            @Override
            public boolean onLongClick(View v) {
                ((MsgActivity) context).showMsgMenu(v, message);
                return true;
            }
        });
    }

    /**
     * Scans from the end and returns the latest date-title entry (type -1). It returns null when
     * the list is null or holds no title.
     */
    private ChatMessage findSendingMessage() {
        if (messages != null) {
            // 最后一条日期标题（type 为 -1）
            for (int i = messages.size() - 1; i >= 0; --i) {
                ChatMessage m = this.messages.get(i);
                if (m.type == -1) {
                    return m;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * The last row may be a date-title entry; the result is null for a null or empty list.
     */
    public synchronized ChatMessage getLastMessage() {
        if (messages != null && !messages.isEmpty()) {
            ChatMessage m = messages.get(messages.size() - 1);
            return m;
        }

        return null;
    }

    public void setPlayer(PttPlayer player) {
        this.player = player;
    }

    public void setDefaultAvatar(String defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    /**
     * A null argument keeps the old list but still refreshes the view. The list is kept by
     * reference, not copied.
     */
    public synchronized void setMessages(List<ChatMessage> messages) {
        if (messages != null) {
            this.messages = messages;
        }
        this.notifyDataSetChanged();
    }

    public void stopLoading() {
        if (this.bitmapLoader != null) {
            this.bitmapLoader.stop();
        }
    }

    /**
     * 向adapter中添加数据
     */
    public synchronized void addMessage(ChatMessage message) {
        // The list is created on first use, so messages can be added before setMessages is ever
        // called.
        if (messages == null) {
            messages = new ArrayList<ChatMessage>();
        }
        // The title is looked up before the new message is appended, so the new message is not yet
        // in the list when addDateTitle runs.
        ChatMessage dateTitle = findSendingMessage();
        ImageDownloader.addDateTitle(message, dateTitle, messages);
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * 更新一条消息
     */
    public synchronized void updateMessage(ChatMessage message) {
        if (messages == null || message == null) {
            return;
        }

        // Only the first entry with the same msgId is replaced. The field then takes whatever list
        // arrangeMessages returns.
        for (int i = 0; i < messages.size(); ++i) {
            if (messages.get(i).msgId == message.msgId) {
                messages.set(i, message);
                break;
            }
        }
        messages = ImageDownloader.getInstance().arrangeMessages(messages);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the entry with the same msgId and appends the new message through addMessage, so the
     * replacement first goes to the end before arrangeMessages reorders the list. The loop breaks
     * right after the change, so the for-each iterator is not advanced over a modified list. The
     * refresh comes from addMessage, so when no msgId matches, nothing is redrawn.
     */
    public synchronized void replaceMessage(ChatMessage message) {
        if (messages == null || message == null) {
            return;
        }
        for (ChatMessage m : this.messages) {
            if (m.msgId == message.msgId) {
                removeMessage(m);
                addMessage(message);
                break;
            }
        }
        messages = ImageDownloader.getInstance().arrangeMessages(messages);
    }

    /**
     * Removes a message and, when it was the only entry under its date title, that title too. It
     * does not call notifyDataSetChanged itself.
     */
    public synchronized void removeMessage(ChatMessage message) {
        if (this.messages == null || this.messages.isEmpty() || message == null) {
            return;
        }
        // 若该消息是其日期标题下的唯一一条，则连同标题一起删除
        ChatMessage preMsg = null;
        if (this.messages != null && message != null) {
            for (int i = this.messages.size() - 1; i >= 0; --i) {
                ChatMessage m = this.messages.get(i);
                if (m.msgId == message.msgId) {
                    // Example with list [T1, A, T2, B]. Removing B finds the title T2 before it
                    // and nothing after it, so T2 is dropped. Removing A finds T1 before it and a
                    // title after it, so T1 is dropped. With [T1, A, C], removing A keeps T1
                    // because C follows.
                    if (i - 1 >= 0) {
                        preMsg = this.messages.get(i - 1);
                        if (preMsg.type != -1) {
                            preMsg = null;
                        } else if (i + 1 < this.messages.size() && this.messages.get(i + 1).type != -1) {
                            preMsg = null;
                        }
                    }

                    break;
                }
            }
        }
        // Removal uses the list's remove(Object), while the scan above matched by msgId.
        this.messages.remove(message);
        if (preMsg != null) {
            this.messages.remove(preMsg);
        }
    }

    @Override
    public int getCount() {
        return this.messages != null ? this.messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list give null rather than an exception.
        return (this.messages != null && position >= 0 && position < messages.size()) ? this.messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 for a date title, 2 for your own message and 1 for any other message. These three
     * values match getViewTypeCount, so a recycled view only reaches the case that created it, and
     * the tag casts in getView hold.
     */
    @Override
    public int getItemViewType(int position) {
        // Beyond the end the result is -1, but the list must be non-null here.
        if (position >= this.messages.size()) {
            return -1;
        } else {
            final ChatMessage localMessage = this.messages.get(position);
            return localMessage.type == -1 ? 0 : (localMessage.isSelf() ? 2 : 1);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChatMessage message = (ChatMessage) getItem(position);
        switch (getItemViewType(position)) {
            case 0:
                MsgTitleHolder titleHolder = null;
                if (convertView == null) {
                    view = inflater.inflate(R.layout.layout_message_item_title, null);
                    titleHolder = new MsgTitleHolder(view);
                    view.setTag(titleHolder);
                } else {
                    view = convertView;
                    titleHolder = (MsgTitleHolder) view.getTag();
                }
                // Title rows only show the entry's dateTitle and get no click handlers.
                titleHolder.dateText.setText(message.dateTitle);
                break;
            case 2: // 自己发送的消息
                MsgBodyHolder outgoingHolder = null;
                if (convertView == null) {
                    view = inflater.inflate(R.layout.layout_message_item_body_outgoing, null);
                    outgoingHolder = new MsgBodyHolder(view);
                    view.setTag(outgoingHolder);
                } else {
                    view = convertView;
                    outgoingHolder = (MsgBodyHolder) view.getTag();
                }
                bindView(outgoingHolder, message);
                break;
            case 1:
                MsgBodyHolder incomingHolder = null;
                if (convertView == null) {
                    view = inflater.inflate(R.layout.layout_message_item_body_incoming, null);
                    incomingHolder = new MsgBodyHolder(view);
                    view.setTag(incomingHolder);
                } else {
                    view = convertView;
                    incomingHolder = (MsgBodyHolder) view.getTag();
                }
                bindView(incomingHolder, message);
                break;
        }

        return view;
    }
}
