/*
 * Robolectric tests for the parse loaders, the vod prefetch task and ServerManager. The loader
 * tests read each loader's private list of JieXiWebView by reflection. They feed resource loads
 * and errors straight into each view's WebViewClient through Robolectric shadows, then compare the
 * callbacks that Rec recorded, in order. The prefetch test points ApiPaths.baseUrl at a local
 * ContentServer and restores it in finally, so later code sees the old base. The server test polls
 * with short sleeps because the shown code checks isRunning instead of expecting start and stop to
 * finish at once.
 */
package jiexi;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdevio.www.App;
import com.obdevio.www.ServerManager;
import com.obdevio.www.bean.DouyiVodBean;
import com.obdevio.www.jiexi.JieXiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.core.ApiPaths;
import app.core.VodPrefetchTask;
import app.util2.AppCache;
import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class JieXiPrefetchTest {
    static class Rec implements JieXiCallback {
        final List<String> log = new ArrayList<>();
        public void onSuccess(String url, int index) { log.add(index + " " + url); }
        public void onMessage(String msg) { log.add(msg); }
        public void onError() { log.add("error"); }
    }

    /**
     * Returns the object that the named private field holds when this is called. The tests keep
     * that reference and check it again after later load calls, so they rely on the loader
     * changing that same list rather than assigning a new one.
     */
    @SuppressWarnings("unchecked")
    static List<JieXiWebView> views(Object loader, String name) throws Exception {
        Field f = loader.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<JieXiWebView>) f.get(loader);
    }

    // what the engine reports for a page's request
    static void request(WebView v, String url) {
        // Calls the client directly, as the engine would for a sub-resource, then idles the main
        // looper so anything the client posts there has run before the caller asserts.
        shadowOf(v).getWebViewClient().onLoadResource(v, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loaderReportsFirstMediaOnceAndErrors() throws Exception {
        Rec cb = new Rec();
        // The view is expected to load the prefix with the id appended, and the index 3 given here
        // is what onSuccess reports back.
        JieXiLoader.INSTANCE.load("http://parse.test/?url=", "vod1", 3, cb);
        List<JieXiWebView> views = views(JieXiLoader.INSTANCE, "views");
        JieXiWebView v = views.get(0);
        assertEquals("http://parse.test/?url=vod1", shadowOf(v).getLastLoadedUrl());
        // Of these three loads, only the m3u8 is expected in the log: the script is not media, and
        // the later mp4 comes after the first media, which the test expects to be reported only
        // once.
        request(v, "http://cdn.test/app.js");
        request(v, "http://cdn.test/a/index.m3u8");
        request(v, "http://cdn.test/b.mp4");
        WebViewClient client = shadowOf(v).getWebViewClient();
        client.onReceivedError(v, WebViewClient.ERROR_HOST_LOOKUP, "failed", "http://parse.test/?url=vod1");
        assertEquals(asList("3 http://cdn.test/a/index.m3u8", "error"), cb.log);
        // empty url: the previous parse is cancelled, nothing loads
        JieXiLoader.INSTANCE.load("", "vod1", 0, cb);
        assertTrue(shadowOf(v).wasDestroyCalled());
        assertTrue(views.isEmpty());
    }

    @Test
    public void multiLoaderRunsUnfailedSourcesAndReportsAllFailed() throws Exception {
        Rec cb = new Rec();
        JieXiMultiLoader m = JieXiMultiLoader.INSTANCE;
        String urls = "http://a.test/?u=,http://b.test/?u=";
        // The comma list gives one view per source, in list order. The last argument is the source
        // to leave out, counted from 0, and -1 leaves none out, as the later calls with 1 and 0
        // show.
        m.load(urls, "v", 0, cb, -1);
        List<JieXiWebView> views = views(m, "jiexiViews");
        JieXiWebView b = views.get(1);
        assertEquals("http://b.test/?u=v", shadowOf(b).getLastLoadedUrl());
        request(b, "http://b.test/v.mp4");
        // The two progress messages come first, and the success carries b's position in the list
        // (1), not the index 0 passed to load.
        assertEquals(asList("解析线路 1/2", "解析线路 2/2", "1 http://b.test/v.mp4"), cb.log);
        cb.log.clear();
        // Leaving out source 1 is expected to destroy b's view and keep only a running.
        m.load(urls, "v", 1, cb, 1);
        assertTrue(shadowOf(b).wasDestroyCalled());
        assertEquals(1, views.size());
        assertEquals("http://a.test/?u=v", shadowOf(views.get(0)).getLastLoadedUrl());
        // With both sources now left out, no view remains and the callback ends with "error".
        m.load(urls, "v", 2, cb, 0);
        assertTrue(views.isEmpty());
        assertEquals(asList("解析线路 1/2", "error"), cb.log);
        // index 0 forgets the failures
        m.load(urls, "v", 0, cb, -1);
        assertEquals(2, views.size());
        // Clears the shared INSTANCE so its views do not carry into another test.
        m.cancelAll();
    }

    @Test
    public void prefetchTaskCachesAndPrefetchesThenWakesWaiters() throws Exception {
        ContentServer server = ContentServer.start(0);
        String base = ApiPaths.baseUrl;
        ApiPaths.baseUrl = server.baseUrl();
        App app = App.getAppRef();
        final LinkedList<DouyiVodBean> queue = app.getVodQueue();
        AppCache cache = AppCache.Companion.getInstance();
        try {
            // Pre-caches vod 24, so the test expects the task to leave this value as it is instead
            // of fetching it.
            cache.putCachedValue("24", "cached");
            // The four entries cover a vod the server answers, one already cached, one the server
            // is expected not to have, and one with a malformed url; only 23 should end up cached.
            queue.add(new DouyiVodBean("23", server.baseUrl() + "/video/23.mp4"));
            queue.add(new DouyiVodBean("24", server.baseUrl() + "/video/24.mp4"));
            queue.add(new DouyiVodBean("999", server.baseUrl() + "/video/999.mp4"));
            queue.add(new DouyiVodBean("25", "not a url"));
            // a video that is not served would throw out of run()
            for (int i = 0; i < 4; i++) new VodPrefetchTask(app).run();
            assertTrue(queue.isEmpty());
            assertTrue(cache.getCachedValue("23").contains("\"vod_id\":23"));
            assertEquals("cached", cache.getCachedValue("24"));
            assertNull(cache.getCachedValue("999"));
            assertNull(cache.getCachedValue("25"));
            // This thread blocks on the queue's monitor until something calls notify on it.
            Thread waiter = new Thread(new Runnable() {
                public void run() {
                    synchronized (queue) {
                        try { queue.wait(); } catch (InterruptedException e) { }
                    }
                }
            });
            waiter.start();
            // Polls for up to 2 s (100 × 20 ms) until the waiter is actually inside wait(). A
            // notify sent before that would be lost, and the join below would time out.
            for (int i = 0; i < 100 && waiter.getState() != Thread.State.WAITING; i++) Thread.sleep(20);
            // A run on the empty queue is expected to notify the waiter, which then ends within
            // the 2 s join.
            new VodPrefetchTask(app).run();
            waiter.join(2000);
            assertFalse(waiter.isAlive());
        } finally {
            ApiPaths.baseUrl = base;
            server.stop();
        }
    }

    @Test
    public void serverManagerStartsAnswersAndStops() throws Exception {
        ServerManager m = new ServerManager(App.getAppRef());
        m.start();
        // Polls for up to 2 s, idling the main looper between sleeps so anything start posts there
        // can run before isRunning is checked again.
        for (int i = 0; i < 100 && !m.server.isRunning(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A second start while the server is running is expected to do no harm; the request below
        // must still be answered.
        m.start();
        // The test expects the server on the fixed port 8080, answering 404 for a path it does not
        // serve.
        URL url = new URL("http://127.0.0.1:8080/none");
        assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
        m.stop();
        for (int i = 0; i < 100 && m.server.isRunning(); i++) Thread.sleep(20);
        // A second stop is expected to do no harm either.
        m.stop();
        // fail() throws AssertionError, which this catch does not take, so the test fails if the
        // connection still succeeds after stop.
        try { ((HttpURLConnection) url.openConnection()).getResponseCode(); fail(); } catch (ConnectException expected) { }
    }
}
