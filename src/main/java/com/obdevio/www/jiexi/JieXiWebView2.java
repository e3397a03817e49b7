/*
 * Drives one parse line of several: it reports progress through the callback, then loads the given
 * URL in the inherited web view.
 */
package com.obdevio.www.jiexi;

import android.content.Context;

import jiexi.JieXiCallback;

/** 多线路解析中的一条线路，index 在 load 时给出。 */
public class JieXiWebView2 extends JieXiWebView {

    public JieXiWebView2(Context context, String url, JieXiCallback cb) {
        super(context, url, "", 0, cb);
    }

    public void load(String fullUrl, int index, int allSize, boolean isAllFailed) {
        this.index = index;
        // The index is zero-based here, so index 0 of 3 shows 1/3, and the retry prefix is added
        // only when isAllFailed is set.
        cb.onMessage((isAllFailed ? "重新" : "") + "解析线路 " + (index + 1) + "/" + allSize);
        loadUrl(fullUrl);
    }
}
