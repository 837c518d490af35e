/*
 * A stored push message whose content is raw JSON text.
 */
package com.belsatra.weixiao5313.model.bean;

import org.json.JSONObject;

/**
 * A push message kept in the system message list. content is the push payload (JSON).
 */
public class SystemMessage {

    public String content;
    public long time;

    /**
     * The text shown in the list: the payload's "description", or the content itself when it has
     * none.
     */
    public String getMessage() {
        try {
            // Content that isn't a JSON object throws here and falls back to the raw content, and
            // null content does the same.
            JSONObject json = new JSONObject(content);
            if (json.has("description")) {
                // getString turns a non-string description into its string form.
                return json.getString("description");
            }
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * The payload handed to PushController.filterPushMethod when the message is tapped.
     */
    public String getAction() {
        return content;
    }

}
