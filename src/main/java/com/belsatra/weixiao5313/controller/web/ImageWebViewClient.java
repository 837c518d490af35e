/*
 * After each page load, injects a script that wires every img and every a element to the
 * imagelistner bridge.
 */
package com.belsatra.weixiao5313.controller.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * When a page has loaded, hooks its pictures and links to the "imagelistner" object
 * (ImageJsInterface): a picture tap opens the picture, a link tap opens the download screen.
 */
public class ImageWebViewClient extends WebViewClient {

    /**
     * Replaces any existing onclick on pictures and links; returning false from a link handler
     * stops the browser following the href.
     */
    private static final String SCRIPT = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistner.openImage(this.src);};}"
            + "var links=document.getElementsByTagName('a');"
            + "for(var j=0;j<links.length;j++){links[j].onclick=function(){"
            + "window.imagelistner.openFile(this.href,this.innerText);return false;};}"
            + "})()";

    private final WebView webView;

    public ImageWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished load, so navigated or reloaded pages are wired again; it uses
        // the view given at construction, so the client serves one WebView.
        webView.loadUrl(SCRIPT);
    }
}
