/*
 * Opens TouchActivity on the attachment of one reply when its picture is tapped. The listener
 * builds and starts the intent with the owning adapter's context. Each listener is bound to a
 * single reply at construction.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.model.bean.ReplyInfo;
import com.belsatra.weixiao5313.view.activity.TouchActivity;

final class TopicReplyImageClickListener implements View.OnClickListener {
    final TopicReplyAdapter adapter;
    final ReplyInfo reply;

    TopicReplyImageClickListener(TopicReplyAdapter adapter, ReplyInfo reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TouchActivity.class);
        intent.putExtra("title", "图片");
        // The reply's attachment value is passed unchanged as the path extra.
        intent.putExtra("path", reply.attachment);
        adapter.context.startActivity(intent);
    }
}
