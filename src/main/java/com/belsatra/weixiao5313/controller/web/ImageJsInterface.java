/*
 * A bridge that page script calls to open native screens. openImage starts the image pager with a
 * single picture. openFile starts the download screen with the link, its text and this bridge's
 * id. Both start screens from the context given at construction, and FLAG_ACTIVITY_NEW_TASK lets
 * that context be a non-Activity one.
 */
package com.belsatra.weixiao5313.controller.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belsatra.weixiao5313.view.activity.FileDownloadActivity;
import com.belsatra.weixiao5313.view.customview.viewpager.ImagePagerActivity;

/**
 * Object a page's script reaches as "imagelistner" (see ImageWebViewClient): a tapped picture opens
 * in the image pager, a tapped attachment link in the download screen, named with this page's id.
 */
public class ImageJsInterface {

    private final Context context;
    /**
     * Sent as "fileId" with every file opened through this bridge.
     */
    private final String id;

    public ImageJsInterface(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    /**
     * Adds the bridge to the view as "imagelistner", from Android 4.2 on only: before that, page
     * script could reach every public method of the object, not just the two marked below.
     */
    public static void addTo(WebView webView, Context context, String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new ImageJsInterface(context, id), "imagelistner");
        }
    }

    @JavascriptInterface
    public void openImage(String url) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The pager takes an array and a start index; here that is always one picture at index 0.
        intent.putExtra("image_urls", new String[] { url });
        intent.putExtra("image_index", 0);
        // Without this flag, startActivity from an application context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openFile(String url, String name) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra("fileUrl", url);
        // name is the link's innerText from the page script and may be empty.
        intent.putExtra("fileName", name);
        intent.putExtra("fileId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
