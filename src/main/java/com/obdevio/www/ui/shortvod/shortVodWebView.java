/*
 * A WebView subclass that configures itself whichever constructor is used: the one- and
 * two-argument constructors chain to the three-argument one, which calls initSettings after super.
 * The settings turn on JavaScript, wide viewport, overview mode and automatic image loading. They
 * also install a WebChromeClient whose custom-view callbacks just call the base class. Content
 * comes in either as a URL through loadPageUrl or as an HTML string that HtmlUtils.formatHtml
 * rewrites before loading. visibleToUser and webListener are only stored here.
 */
package com.obdevio.www.ui.shortvod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.callback.HtmlUtils;
import app.callback.StringCallback;

public class shortVodWebView extends WebView {
    public StringCallback webListener;

    /**
     * Set by ShortFragment before its first load; nothing in this class reads it.
     */
    public boolean visibleToUser;

    public shortVodWebView(Context context) {
        this(context, null);
    }

    public shortVodWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public shortVodWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so getSettings() works on a fully built WebView.
        initSettings();
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    public void setWebListener(StringCallback webListener) {
        this.webListener = webListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        final WebSettings setting = this.getSettings();

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }
        });
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLoadsImagesAutomatically(true);
    }

    //加载页面Url
    public void loadPageUrl(String url) {
        loadUrl(url);
    }

    //加载Html
    public void loadHtml(String html) {
        String content = HtmlUtils.formatHtml(html);
        // With null base and history URLs the document loads with about:blank as its base, so
        // relative links in the HTML don't resolve against a site.
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    public void disableJavaScript() {//移除JS接口并禁用JS
        // The interface is removed by name, and the removal takes effect once a page is loaded
        // again; JavaScript is switched off through the same settings that initSettings enabled.
        removeJavascriptInterface("AdJavascriptInterface");
        getSettings().setJavaScriptEnabled(false);
    }
}
