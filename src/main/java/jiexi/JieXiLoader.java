/*
 * Singleton that runs one parsing web view at a time. Each load destroys and forgets every view it
 * holds. Then, only when url and suffix are both non-empty, it creates a JieXiWebView on the
 * application context, starts it and keeps it so the next load or cancelAll can destroy it.
 */
package jiexi;

import com.blankj.utilcode.util.StringUtils;
import com.obdevio.www.App;
import com.obdevio.www.jiexi.JieXiWebView;

import java.util.ArrayList;
import java.util.List;

//解析
public enum  JieXiLoader {
    INSTANCE;

    private List<JieXiWebView> views = new ArrayList<>();

    private void startLoad(String url, String suffix, int index, JieXiCallback callback) {
        //启动解析
        JieXiWebView jiexiView = new JieXiWebView(App.getAppRef().getApplicationContext(), url,  suffix, index, callback);
        jiexiView.load();
        views.add(jiexiView);
    }

    public void load(String url, String suffix, int index, JieXiCallback callback) {
        // Cancelling comes before the empty checks, so a call with an empty url or suffix still
        // stops the previous load.
        cancelAll();
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (StringUtils.isEmpty(suffix)) {
            return;
        }

        startLoad(url, suffix, index, callback);

    }

    public void cancelAll() {
        for (JieXiWebView webView : views) {
            webView.destroy();
        }
        views.clear();
    }
}
