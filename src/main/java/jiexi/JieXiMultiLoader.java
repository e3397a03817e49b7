/*
 * Singleton that starts one JieXiWebView2 for each comma-separated URL and skips positions
 * recorded as failed. failedIndexes lives across calls: a call with index 0 clears it, and each
 * call may add the position that failed last time. Every started view is kept so the next load or
 * cancelAll destroys it. When the failed count reaches the number of URLs, the callback also
 * receives onError.
 */
package jiexi;

import com.blankj.utilcode.util.StringUtils;
import com.obdevio.www.App;
import com.obdevio.www.jiexi.JieXiWebView2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public enum JieXiMultiLoader {
    INSTANCE;

    // 核心线程5，最大10，空闲存活60秒，任务放入容量为100的LinkedBlockingQueue
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10,60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
    private List<JieXiWebView2> jiexiViews = new ArrayList<>();
    JieXiMultiLoader() {
    }

    private HashSet<Integer> failedIndexes = new HashSet<>();



    public void load(String url, String suffix, int index, JieXiCallback callback, int errorJiexiIndex) {
        if (index == 0) {
            failedIndexes.clear();
        }

        // -1 means there is no failure to record; any other value is added, and a repeated value
        // stays a single entry in the set.
        if(errorJiexiIndex!=-1){
            failedIndexes .add(errorJiexiIndex);//上一条错误记录
        }

        cancelAll();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (StringUtils.isEmpty(suffix)) {
            return;
        }

        ArrayList<String> list = splitUrls(url);

        // Compares counts, not positions. With "a,b" and failed {0}, the result is false and only
        // position 1 loads. With failed {5,6}, the result is true and both positions still load.
        boolean isAllFailed = failedIndexes.size() >= list.size();
        for (int i = 0; i <= list.size() - 1; i++) {

            if(!failedIndexes.contains(i)){
                loadOne(list.get(i), suffix, i, list.size(), callback, isAllFailed);
            }
        }
        //都失败了，传一个错误给callback
        if(failedIndexes.size()>=list.size()){
            callback.onError();
        }

        StringBuilder failList = new StringBuilder();
        for (int failedIndex : failedIndexes) {
            failList.append(failedIndex + ",");
        }

        System.out.println("failList 集合：" + failList.toString());
    }

    private void loadOne(String url, String suffix, int index, int allSize, JieXiCallback callback,boolean isAllFailed) {
        //启动解析
        JieXiWebView2 jiexiView = new JieXiWebView2(App.getAppRef().getApplicationContext(), url, callback);
        // The view gets the URL with the suffix appended, its position and the total count, so it
        // can tell which source it is.
        jiexiView.load(url + suffix, index, allSize, isAllFailed);
        jiexiViews.add(jiexiView);
    }

    public void cancelAll() {
        for (JieXiWebView2 webView : jiexiViews) {
            webView.destroy();
        }
        jiexiViews.clear();
    }

    /**
     * String.split drops trailing empty strings, so "a,b," gives [a, b] while "a,,b" keeps an
     * empty middle entry; input without a comma becomes a one-item list.
     */
    private ArrayList<String> splitUrls(String urls) {
        ArrayList<String> ary = new ArrayList<>();

        if (urls.contains(",")) {
            String[] list = urls.split(",");

            for (String url : list) {
                ary.add(url);
            }
        } else {
            ary.add(urls);
        }
        return ary;
    }
}
