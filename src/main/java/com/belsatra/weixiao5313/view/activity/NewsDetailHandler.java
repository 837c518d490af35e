/*
 * Main-thread handler for the news detail response, which arrives with code 2011. It hides the
 * loading view and, if the response passes checkResponse, parses it, stamps it with the activity's
 * lastTime, saves it to newsStore and displays it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.controller.feed.ResponseParser;

final class NewsDetailHandler extends Handler {
    final NewsDetailActivity activity;
    
    NewsDetailHandler(NewsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 2011:
            /*dismiss*/
            activity.loadingLayout.setVisibility(View.GONE);
            String response1 = (String) msg.obj;
            if (activity.checkResponse(response1)) {
                activity.news = ResponseParser.parseNews(response1);
                // lastTime is set before saving, so the stored copy carries it too.
                activity.news.lastTime = activity.lastTime;
                activity.newsStore.save(activity.news);
                NewsDetailActivity.displayNews(activity, activity.news);
            }
            break;
        default:
            break;
        }
    }
}
