/*
 * Loads ad HTML from a string with a null base URL, so relative URLs in it resolve against no
 * site.
 */
package com.obdevio.www.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows one ad given as HTML.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
