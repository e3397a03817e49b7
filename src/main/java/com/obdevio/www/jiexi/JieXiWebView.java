/*
 * Loads url plus suffix with JavaScript enabled and watches every resource the page requests.
 * Requests arrive through shouldInterceptRequest on a background thread and through onLoadResource
 * on the main thread. The first address containing .m3u8 or .mp4 sets found and is posted to the
 * main thread with the index given at construction; later matches are ignored. A failed load of
 * the main page goes to cb.onError.
 */
package com.obdevio.www.jiexi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jiexi.JieXiCallback;

/** 打开解析地址，报告页面请求的第一个视频地址（.m3u8/.mp4）。 */
public class JieXiWebView extends WebView {
    public final String url, suffix;
    public final JieXiCallback cb;
    public int index;
    public boolean found;

    @SuppressLint("SetJavaScriptEnabled")
    public JieXiWebView(Context context, String url, String suffix, int index, JieXiCallback cb) {
        super(context);
        this.url = url;
        this.suffix = suffix;
        this.index = index;
        this.cb = cb;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            // 在后台线程调用
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                onRequest(request.getUrl().toString());
                // Returning the default lets the request go ahead unchanged; the view only
                // observes it.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                onRequest(url);
            }

            // 只在主页面出错时调用
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                JieXiWebView.this.cb.onError();
            }
        });
    }

    public void load() {
        loadUrl(url + suffix);
    }

    /**
     * Synchronized because the two callbacks run on different threads; checking and setting found
     * as one step means onSuccess fires at most once.
     */
    private synchronized void onRequest(final String mediaUrl) {
        if (found || !(mediaUrl.contains(".m3u8") || mediaUrl.contains(".mp4"))) {
            return;
        }
        found = true;
        // Moves the result to the main thread, so the callback may touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(mediaUrl, index);
            }
        });
    }
}
