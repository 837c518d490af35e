/*
 * Callback that PushController invokes with each accepted push message after it is saved.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.model.bean.SystemMessage;

public interface MessageListener {

    /**
     * 收到新系统通知时的回调
     */
    void onMessage(SystemMessage sysMsg);

}
