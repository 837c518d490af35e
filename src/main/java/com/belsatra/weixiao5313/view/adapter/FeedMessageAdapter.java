/*
 * Backs a chat-style feed list with three kinds of row: date headers (entity type -1), incoming
 * messages and the user's own messages, each with its own layout and holder. Changes to the list
 * go through synchronized methods, and every public one that alters the list ends in
 * notifyDataSetChanged. addMessage finds the latest header and lets FeedbackHandler prepare the
 * new message against it before appending. replaceMessage removes the old copy, and with it any
 * header left with no messages, then re-adds the message through addMessage. getView picks a
 * layout through getItemViewType and binds message rows through bindHolder.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.FeedbackHandler;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.BitmapUtils;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.entity.FeedMessageEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public final class FeedMessageAdapter extends BaseAdapter {
    /**
     * Null until setMessages gets a non-null list or addMessage creates one. It is the caller's
     * own list, so add, remove and set here change that list too.
     */
    private List<FeedMessageEntity> messages;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must equal the number of view types getItemViewType returns for valid positions, which are
     * 0, 1 and 2.
     */
    private final int viewTypeCount = 3;
    /**
     * Decoded from the resources once, passed through BitmapProcessor, and then shown as the
     * avatar of every incoming message.
     */
    private Bitmap placeholderBitmap;

    public FeedMessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.placeholderBitmap = BitmapUtils.decodeResource(context
                .getResources());
        this.placeholderBitmap = BitmapProcessor.process(placeholderBitmap);
    }

    /**
     * Scans from the end, so the header nearest the bottom wins. Returns null for a null list or
     * for a list with no header.
     */
    private FeedMessageEntity findLatestTitle() {
        if (messages != null) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                FeedMessageEntity msg = messages.get(i);
                if (msg.type == -1) {
                    return msg;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private void bindHolder(FeedViewHolder holder, FeedMessageEntity msg) {
        // Own messages load the current user's avatar by uid, and only when the uid is positive.
        // Otherwise the avatar view is not set during this bind.
        if (msg.isMine()) {
            ImageView avatarView = holder.avatarView;
            long uid = UserSession.getInstance().getUid();
            if (uid > 0) {
                String url = AvatarLoader.getAvatarUrl(uid, 0);
                UrlImageLoader.getInstance().load(avatarView, url,
                        new FeedImageCallback(this));
            }
        } else {
            holder.avatarView.setImageBitmap(placeholderBitmap);
        }
        // Status decides which of the three indicators shows: 0 and 4 hide all three, 1 and 5 show
        // only the progress bar, 2 shows only the success icon, and 3 shows only the failed icon.
        // Any other value leaves the recycled row's indicators as they were.
        switch (msg.status) {
            case 0:
            case 4:
                holder.progressView.setVisibility(View.GONE);
                holder.sendFailedView.setVisibility(View.GONE);
                holder.sendSuccessView.setVisibility(View.GONE);
                break;
            case 1:
            case 5:
                holder.progressView.setVisibility(View.VISIBLE);
                holder.sendFailedView.setVisibility(View.GONE);
                holder.sendSuccessView.setVisibility(View.GONE);
                break;
            case 2:
                holder.progressView.setVisibility(View.GONE);
                holder.sendFailedView.setVisibility(View.GONE);
                holder.sendSuccessView.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.progressView.setVisibility(View.GONE);
                holder.sendFailedView.setVisibility(View.VISIBLE);
                holder.sendSuccessView.setVisibility(View.GONE);
                break;
        }
        switch (msg.type) {
            case 0:
                holder.textView.setText(msg.content);
                // The colour is set on every bind because rows are recycled: own messages get
                // white text and others get black.
                if (msg.isMine()) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.white_6_ffffff));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.black));
                }
                holder.textView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Each bind sets a new listener, replacing the one left from the row's previous message.
        holder.sendFailedView.setOnClickListener(new FeedClickListener(this));
    }

    // Removes the message, and also its date header when no other message is left under it.
    private synchronized void removeMessage(FeedMessageEntity msg) {
        if (messages == null || messages.isEmpty() || msg == null) {
            return;
        }
        // For the list [H1, a, H2, b], removing b (index 3, with H2 before it and nothing after)
        // also removes H2. Removing a (index 1, whose next item H2 is a header) also removes H1. A
        // header followed by another message stays.
        int index = -1;
        FeedMessageEntity title = null;
        if (messages != null && msg != null) {
            // Matches by id from the end, so if ids repeat, the last occurrence is chosen.
            for (int i = messages.size() - 1; i >= 0; i--) {
                FeedMessageEntity each = messages.get(i);
                if (each.id == msg.id) {
                    index = i;
                    break;
                }
            }
            if (index != -1 && index - 1 >= 0) {
                FeedMessageEntity preMsg = messages.get(index - 1);
                if (preMsg.type == -1) {
                    if (index + 1 >= messages.size()) {
                        title = preMsg;
                    } else {
                        FeedMessageEntity nextMsg = messages.get(index + 1);
                        if (nextMsg.type == -1) {
                            title = preMsg;
                        }
                    }
                }
            }
        }
        // replaceMessage passes the list's own object, so List.remove(Object) finds it. The header
        // is removed after the message.
        messages.remove(msg);
        if (title != null) {
            messages.remove(title);
        }
    }

    /**
     * The header must be looked up before msg is appended, because FeedbackHandler.prepare
     * receives it together with the list as it stands without msg. FeedbackHandler.reset runs
     * first on every call.
     */
    public synchronized void addMessage(FeedMessageEntity msg) {
        if (messages == null) {
            messages = new ArrayList<FeedMessageEntity>();
        }
        FeedMessageEntity title = findLatestTitle();
        FeedbackHandler.reset();
        FeedbackHandler.prepare(msg, title, messages);
        messages.add(msg);
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current list but still notifies. A non-null list is held rather
     * than copied.
     */
    public synchronized void setMessages(List<FeedMessageEntity> feedList) {
        if (feedList != null) {
            this.messages = feedList;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the first entry with a matching id at the same position, so the message does not
     * move. An unknown id changes nothing but still notifies.
     */
    public synchronized void updateMessage(FeedMessageEntity msg) {
        if (messages == null || msg == null) {
            return;
        }
        int position = -1;
        for (int i = 0; i < messages.size(); i++) {
            FeedMessageEntity msg1 = messages.get(i);
            if (msg1.id == msg.id) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            messages.set(position, msg);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike updateMessage, this moves the message to the end: the old copy is removed and msg
     * goes through addMessage again. The nested synchronized calls work because Java monitors are
     * reentrant. If no id matches, nothing changes and no notify happens.
     */
    public synchronized void replaceMessage(FeedMessageEntity msg) {
        if (messages == null || msg == null) {
            return;
        }
        FeedMessageEntity target = null;
        for (int i = 0; i < messages.size(); i++) {
            FeedMessageEntity m = messages.get(i);
            if (m.id == msg.id) {
                target = m;
                break;
            }
        }
        if (target != null) {
            removeMessage(target);
            addMessage(msg);
        }
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null.
        return messages != null && position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0: date header, 1: incoming message, 2: own message
    @Override
    public int getItemViewType(int position) {
        // A position past the end returns -1. getView's switch then falls to default and returns
        // the passed view unchanged.
        if (position >= messages.size()) {
            return -1;
        }
        int type;
        FeedMessageEntity msg = messages.get(position);
        // Type -1 maps to header view type 0, own messages map to 2 and all others map to 1.
        if (msg.type == -1) {
            type = 0;
        } else {
            if (msg.isMine()) {
                type = 2;
            } else {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        FeedMessageEntity msg = (FeedMessageEntity) getItem(position);
        // ListView recycles a view only among rows of the same view type, so each case can cast
        // the tag to its own holder class.
        switch (getItemViewType(position)) {
            case 0:
                DateHeaderViewHolder holder;
                if (v == null) {
                    v = inflater.inflate(R.layout.layout_message_item_title, null);
                    holder = new DateHeaderViewHolder(v);
                    v.setTag(holder);
                } else {
                    holder = (DateHeaderViewHolder) v.getTag();
                }
                // Header rows show the entity's date field.
                holder.dateView.setText(msg.date);
                break;
            case 1:
                FeedViewHolder inHolder;
                if (v == null) {
                    v = inflater.inflate(R.layout.layout_feedback_item_body_incoming, null);
                    inHolder = new FeedViewHolder(v);
                    v.setTag(inHolder);
                } else {
                    inHolder = (FeedViewHolder) v.getTag();
                }
                bindHolder(inHolder, msg);
                break;
            case 2:
                FeedViewHolder outHolder;
                if (v == null) {
                    v = inflater.inflate(R.layout.layout_feedback_item_body_outgoing, null);
                    outHolder = new FeedViewHolder(v);
                    v.setTag(outHolder);
                } else {
                    outHolder = (FeedViewHolder) v.getTag();
                }
                bindHolder(outHolder, msg);
                break;
            default:
                break;
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
