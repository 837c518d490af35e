/*
 * One-method callback that receives the whole changed FeedMessageEntity, so implementers read its
 * status directly.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.model.entity.FeedMessageEntity;

/**
 * Told by FeedbackController, on the main thread, when a feedback message is added or its sending
 * status changes (see FeedMessageEntity.status).
 */
public interface MsgChangeListener {
    void onMsgChanged(FeedMessageEntity msg);
}
