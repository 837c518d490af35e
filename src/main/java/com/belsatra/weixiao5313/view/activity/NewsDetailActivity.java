/*
 * Shows one news item. Title and time come straight from the intent, and the body HTML goes into a
 * WebView. onCreate tries three sources in order: a cached copy that NewsDetailCache accepts as
 * valid for lastTime, then a request to NetWorkService when online, then whatever the cache holds
 * for the id. The handler is registered under the class name, and displayNews lets
 * NewsDetailHandler and other outside code render an entity once it arrives.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.web.ImageJsInterface;
import com.belsatra.weixiao5313.controller.web.ImageWebViewClient;
import com.belsatra.weixiao5313.model.entity.NewsDetailEntity;
import com.belsatra.weixiao5313.model.session.NewsDetailCache;

public class NewsDetailActivity extends BaseActivity {
    RelativeLayout loadingLayout;

    private TextView titleView;
    private TextView timeView;
    private WebView webView;
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    NewsDetailCache newsStore;
    NewsDetailEntity news;

    long lastTime;
    private long newsId;
    private String newsTitle;
    private String newsTime;

    Handler handler = new NewsDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHandler(NewsDetailActivity.class.getName(), handler);
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_news_detail, null);
        setContentView(layout);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing id defaults to 0.
        newsId = intent.getLongExtra("newsId", 0);
        newsTitle = intent.getStringExtra("newstitle");
        newsTime = intent.getStringExtra("newstime");
        lastTime = intent.getLongExtra("lastTime", 0);
        setTitleBar(title, -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        webView = (WebView) findViewById(R.id.tv_content);
        webView.getSettings().setDefaultTextEncodingName(encoding);//设置默认编码
        titleView.setText(newsTitle);
        timeView.setText(newsTime);
        loadingLayout.setVisibility(View.VISIBLE);
        newsStore = new NewsDetailCache();
        // Returns null when no cached copy is usable for this lastTime, which sends control to the
        // network or offline branch.
        news = newsStore.getValidNews(newsId, lastTime);
        if(news != null){
            loadingLayout.setVisibility(View.GONE);
            showNews(news);
        }
        else if (NetworkUtils.isNetworkAvailable(this)) {
            Intent netIntent = new Intent(this, NetWorkService.class);
            netIntent.setAction("Action_Get_School_News_Detil");
            // The id goes to the service as a string; for example, 42 becomes "42".
            netIntent.putExtra("newsId", "" + newsId);
            startService(netIntent);
        } else {
            // The offline fallback may yield null; showNews then draws nothing, and the overlay is
            // hidden anyway.
            news = newsStore.getNews(newsId);
            loadingLayout.setVisibility(View.GONE);
            showNews(news);
        }
    }

    private void showNews(NewsDetailEntity entity) {
        // A null entity leaves the web view as it is.
        if (entity != null) {
            try {
                String html = entity.message;
                //设置是否有单击后高亮
                webView.getSettings().setLightTouchEnabled(true);
                // 对于js交互要打开
                webView.getSettings().setJavaScriptEnabled(true);
                // 添加一个接口供网页中js调用本地方法
                ImageJsInterface.addTo(webView, this, newsId+"");
                // 当webview的url发生改变的时候添加js代码的方法
                webView.setWebViewClient(new ImageWebViewClient(webView));
                // 写入内容

                webView.loadDataWithBaseURL("", html, mimeType, encoding, "");

            } catch (Exception e) {
                // Any failure while setting up or loading the page is only logged.
                LogUtils.print("Exception", e.toString());
            }
        }
    }

    static void displayNews(NewsDetailActivity activity, NewsDetailEntity entity) {
        activity.showNews(entity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
