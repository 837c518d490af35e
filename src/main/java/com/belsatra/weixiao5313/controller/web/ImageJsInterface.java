package com.belsatra.weixiao5313.controller.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.belsatra.weixiao5313.view.activity.FileDownloadActivity;
import com.belsatra.weixiao5313.view.customview.viewpager.ImagePagerActivity;

/**
 * Object a page's script reaches as "imagelistner" (see ImageWebViewClient): a tapped picture opens
 * in the image pager, a tapped attachment link in the download screen, named with this page's id.
 */
public class ImageJsInterface {

    private final Context context;
    private final String id;

    public ImageJsInterface(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    @JavascriptInterface
    public void openImage(String url) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", new String[] { url });
        intent.putExtra("image_index", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openFile(String url, String name) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra("fileUrl", url);
        intent.putExtra("fileName", name);
        intent.putExtra("fileId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
