/*
 * Drives the topics tab, the topic detail screen, the loading dialog of ProgressSubscriber and the
 * short-video tab against a fresh ContentServer for each test. setUp points ApiPaths.baseUrl at
 * that server, and tearDown restores the value captured in BASE. await polls a condition while
 * pumping the main looper, so responses from background threads can reach the views. main builds
 * MainActivity and switches to a tab, and nextStarted takes the next intent the application
 * started. detail checks that this intent targets TopicDetailActivity and builds that activity
 * from it.
 */
package com.obdevio.www.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevio.www.MainActivity;
import com.obdevio.www.R;
import com.obdevio.www.ui.shortvod.ShortFragment;
import com.obdevio.www.ui.shortvod.shortVodWebView;
import com.obdevio.www.ui.specialtopic.SpecialtTopicFragment;
import com.obdevio.www.ui.specialtopic.TopicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import app.core.ApiPaths;
import app.ui.AppConfig;
import app.ui.progress.ProgressSubscriber;
import io.reactivex.Observable;
import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TopicShortTest {
    /**
     * Captured when the class initializes, before any setUp overwrites the static field, so
     * tearDown restores the original value.
     */
    static final String BASE = ApiPaths.baseUrl;
    ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(0);
        ApiPaths.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiPaths.baseUrl = BASE;
    }

    /**
     * Waits at most about 2 seconds of real time (100 rounds of 20 ms). The final call asserts, so
     * a timeout fails the test instead of passing silently.
     */
    static void await(Callable<Boolean> cond) throws Exception {
        // The condition is checked before each sleep, so a condition that is already true returns
        // without any wait.
        for (int i = 0; i < 100 && !cond.call(); i++) {
            Thread.sleep(20);
            // Runs the main-thread tasks that background responses have posted by now; idle() only
            // runs tasks already due and does not move the looper clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
    }

    static MainActivity main(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one; if
        // nothing was started it returns null and detail fails on getComponent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static TopicDetailActivity detail(Intent intent) {
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void topicsTabListsTopicsAndTapOpensDetail() throws Exception {
        // Index 2 of the fragments array is the topics fragment, the same index passed to showTab.
        final SpecialtTopicFragment f = (SpecialtTopicFragment) main(2).fragments[2];
        await(new Callable<Boolean>() {
            public Boolean call() { return f.topicListView.getCount() == 2; }
        });
        ListView list = f.topicListView;
        // Passing a null convertView makes the adapter build a fresh row, so the text checked is
        // what the adapter binds and not a recycled view.
        assertEquals("暑期大片", ((TextView) f.adapter.getView(0, null, list)).getText().toString());
        assertEquals("悬疑精选", ((TextView) f.adapter.getView(1, null, list)).getText().toString());
        // Position 1 is the second topic, which the assertion below expects to open with topicid
        // "2".
        list.performItemClick(null, 1, 1);
        assertEquals("2", nextStarted().getStringExtra("topicid"));
        // the view is made anew, e.g. on return from the back stack
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        f.getParentFragmentManager().beginTransaction().attach(f).commitNow();
        await(new Callable<Boolean>() {
            public Boolean call() { return f.topicListView.getCount() == 2; }
        });
    }

    @Test
    public void themeAndSecretFromConfigRecolourTopics() throws Exception {
        // values read from config are other String instances than the code's literals
        AppConfig.setThemeName(new String("原始蓝"));
        AppConfig.setAppSecret(new String("2"));
        // The fragment is expected to change the server URL (asserted below), so the current value
        // is kept for the finally block.
        String url = AppConfig.getServerUrl();
        try {
            SpecialtTopicFragment f = (SpecialtTopicFragment) main(2).fragments[2];
            assertEquals(f.getContext().getColor(R.color.white), ((ColorDrawable) f.topicListView.getBackground()).getColor());
            assertEquals(f.getContext().getColor(R.color.ls), ((ColorDrawable) f.uuu.getBackground()).getColor());
            assertEquals("1", AppConfig.getServerUrl());
        } finally {
            // Restores the static config changed at the start, so later tests see the theme and
            // secret they assume.
            AppConfig.setThemeName("蓝色");
            AppConfig.setAppSecret("placeholder");
            AppConfig.setServerUrl(url);
        }
    }

    @Test
    public void launchOpensDetailWithNameVodsAndDialog() throws Exception {
        main(0);
        // Called statically after a MainActivity exists, so the detail intent it starts is
        // recorded on the application and picked up by nextStarted.
        SpecialtTopicFragment.launch("1");
        final TopicDetailActivity a = detail(nextStarted());
        // Topic "1" has four vods on the stub server, so a count of 4 means the response has been
        // bound.
        await(new Callable<Boolean>() {
            public Boolean call() { return a.adapter.getCount() == 4; }
        });
        assertEquals("暑期大片", a.titleView.getText().toString());
        assertEquals("长城守望", a.adapter.getItem(0));
        // The dialog the detail load opened; it must be closed once the load has finished.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载中…", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.isShowing());
        // a stream that completes with no item closes the dialog too
        Observable.<String>empty().subscribe(new ProgressSubscriber<String>(a, R.string.loading_msg, true, true) {
            public void onSuccess(String data) { }
        });
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failuresLeaveScreensAsTheyWere() throws Exception {
        // unknown topic: code 0
        final TopicDetailActivity a = detail(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicid", "99"));
        await(new Callable<Boolean>() {
            public Boolean call() { return !ShadowDialog.getLatestDialog().isShowing(); }
        });
        // Nothing from the failed answer is bound: the title stays empty and the adapter holds no
        // vods.
        assertEquals("", a.titleView.getText().toString());
        assertEquals(0, a.adapter.getCount());
        // server down: retries, then onError
        server.stop();
        // The tab is opened after the server stops, so both its first load and every retry fail.
        final SpecialtTopicFragment f = (SpecialtTopicFragment) main(2).fragments[2];
        await(new Callable<Boolean>() {
            // The null check is needed because the subscription may not exist yet; disposal marks
            // the end of the retry and error path.
            public Boolean call() { return f.disposable != null && f.disposable.isDisposed(); }
        });
        assertEquals(0, f.topicListView.getCount());
        // A known topic id, but with the server down the detail screen must show the same empty
        // state as for an unknown id.
        final TopicDetailActivity b = detail(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicid", "1"));
        await(new Callable<Boolean>() {
            public Boolean call() { return !ShadowDialog.getLatestDialog().isShowing(); }
        });
        assertEquals("", b.titleView.getText().toString());
    }

    @Test
    public void shortTabLoadsH5OnceFullScreen() {
        MainActivity activity = main(3);
        ShortFragment f = (ShortFragment) activity.fragments[3];
        String h5 = server.baseUrl() + "/h5/";
        assertEquals(h5, shadowOf(f.webView).getLastLoadedUrl());
        // Showing the short tab sets the window's full-screen flag.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Replaces the page so the check below can see whether switching back to this tab reloads
        // the H5 address.
        f.webView.loadUrl("about:blank");
        activity.showTab(0);
        activity.showTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The last load is still about:blank, so switching back to the tab does not load the H5
        // page a second time.
        assertEquals("about:blank", shadowOf(f.webView).getLastLoadedUrl());
        // An explicit call still reloads it.
        f.loadH5Page();
        assertEquals(h5, shadowOf(f.webView).getLastLoadedUrl());
    }

    @Test
    public void shortWebViewLoadsHtmlAndUrlAndDisablesJs() {
        shortVodWebView w = ((ShortFragment) main(3).fragments[3]).webView;
        // loadHtml wraps the fragment in a body element inside a page with a viewport setting and
        // a max-width rule, sent through loadDataWithBaseURL as text/html.
        w.loadHtml("<p style=\"color:#fff\">短视频 100%</p>");
        String html = shadowOf(w).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<body><p style=\"color:#fff\">短视频 100%</p></body>") && html.contains("viewport") && html.contains("max-width"));
        assertEquals("text/html", shadowOf(w).getLastLoadDataWithBaseURL().mimeType);
        w.loadPageUrl("http://127.0.0.1/page");
        assertEquals("http://127.0.0.1/page", shadowOf(w).getLastLoadedUrl());
        // JavaScript is on and an interface is registered first, so the next check shows that
        // disableJavaScript both removes the named interface and turns scripting off.
        w.addJavascriptInterface(new Object(), "AdJavascriptInterface");
        assertTrue(w.getSettings().getJavaScriptEnabled());
        w.disableJavaScript();
        assertNull(shadowOf(w).getJavascriptInterface("AdJavascriptInterface"));
        assertFalse(w.getSettings().getJavaScriptEnabled());
    }
}
