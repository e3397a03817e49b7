/*
 * Tests the filter tab and the type-list screen it opens against a per-test ContentServer. setUp
 * clears the App's cached type list so each test fetches the types again. tearDown destroys any
 * activity made by show, stops the server, resets the theme and drops sticky EventBus events. show
 * builds MainActivity on tab 1 and keeps its filter fragment; showLoaded then waits for the first
 * page of nine vods. item and choice bind adapter rows directly to read their views, and loadMore
 * triggers a footer load and waits for the refresh layout to settle. failedResponsesLeaveTheList
 * swaps in its own HttpServer to drive code-0, HTTP 500 and slow answers.
 */
package com.obdevio.www.ui.filtrate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.obdevio.www.App;
import com.obdevio.www.MainActivity;
import com.obdevio.www.R;
import com.obdevio.www.bean.RefreshEvent;
import com.obdevio.www.bean.TypeBean;
import com.obdevio.www.bean.VodBean;
import com.obdevio.www.ui.screen.MainRecyclerViewAdapter;
import com.obdevio.www.ui.screen.ScreenActivity3;
import com.obdevio.www.ui.seek.SeekActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.core.ApiPaths;
import app.ui.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class FiltrateTest {
    stub.ContentServer server;
    ActivityController<MainActivity> main;
    filtrateFragment frag;

    @Before
    public void setUp() throws Exception {
        server = stub.ContentServer.start(0);
        ApiPaths.baseUrl = server.baseUrl();
        // Cleared so the first-show test sees types fetched from this server, not a list left by
        // an earlier test.
        App.setTypeList(null);
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Null when the test never called show; JUnit makes a new instance for each test, so the
        // field does not carry over.
        if (main != null) main.pause().stop().destroy();
        server.stop();
        AppConfig.setThemeName("蓝色");
        // The sticky RefreshEvent posted in firstShowLoadsTypesFiltersAndFirstPage would otherwise
        // be delivered to subscribers in later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void await(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100 && !cond.call(); i++) {
            Thread.sleep(20);
            // Unlike idle(), idleFor moves the looper clock 20 ms forward, so delayed posts such
            // as the refresh layout's finish calls also come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(cond.call());
    }

    void show() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().showTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the fragments array is the filter fragment, matching showTab(1).
        frag = (filtrateFragment) main.get().fragments[1];
    }

    void showLoaded() throws Exception {
        show();
        await(() -> frag.screenMovieList.size() == 9);
    }

    String ids() {
        StringBuilder b = new StringBuilder();
        // Each id is followed by a comma, so nine ids give "1,2,...,9," with a trailing comma, as
        // the expected strings show.
        for (VodBean v : frag.screenMovieList) b.append(v.getVodId()).append(',');
        return b.toString();
    }

    // binds the adapter's item at pos into a new view
    View item(int pos) {
        // Creates and binds the holder by hand, so a row can be read even when it is off screen
        // and has no laid-out view.
        RecyclerView.Adapter a = frag.rv_screen_result.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(frag.rv_screen_result, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    TextView choice(int row, int i) {
        // Each filter row holds its choices as children of ll_filter in display order; child 0 is
        // the row's first choice.
        return (TextView) ((ViewGroup) item(row).findViewById(R.id.ll_filter)).getChildAt(i);
    }

    void loadMore(SmartRefreshLayout srl) throws Exception {
        // lets the last load's delayed finishLoadMore(200) run first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Starts the footer load; the state returns to None only after the load has finished and
        // the footer has closed.
        srl.autoLoadMore();
        await(() -> srl.getState() == RefreshState.None);
    }

    @Test
    public void firstShowLoadsTypesFiltersAndFirstPage() throws Exception {
        // a refresh posted before the tab first starts
        EventBus.getDefault().postSticky(new RefreshEvent());
        showLoaded();
        // No EventBus error was logged, so the sticky event reached the fragment without a
        // delivery failure.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) assertNotEquals(log.msg, Log.ERROR, log.type);
        String names = "";
        for (TypeBean t : App.getTypeList()) names += t.getType_name();
        assertEquals("电视剧动漫电影", names);
        // 14 items: five filter rows followed by the nine vods, which is why item(5) below is the
        // first vod.
        assertEquals(14, frag.rv_screen_result.getAdapter().getItemCount());
        // Position 4 is the last filter row, and it spans 3 columns of the grid.
        assertEquals(3, ((GridLayoutManager) frag.rv_screen_result.getLayoutManager()).getSpanSizeLookup().getSpanSize(4));
        String[] first = {"全部", "类型", "地区", "年份", "排序"};
        int ls = main.get().getColor(R.color.ls);
        for (int row = 0; row < 5; row++) {
            assertEquals(first[row], choice(row, 0).getText().toString());
            // In every row the selected choice is drawn in the ls colour and the others are not.
            assertEquals(ls, choice(row, 0).getCurrentTextColor());
            assertNotEquals(ls, choice(row, 1).getCurrentTextColor());
        }
        assertEquals("1,2,3,4,5,6,7,8,9,", ids());
        assertEquals("长城守望", ((TextView) item(5).findViewById(R.id.tv_vod_name)).getText().toString());
    }

    @Test
    public void pickingAChoiceReloadsWithIt() throws Exception {
        showLoaded();
        // row, choice, the ids the server sends back
        Object[][] picks = {{4, 1, "10,17,3,15,1,12,8,20,5,"}, {0, 1, "10,15,12,11,13,16,14,25,"},
                {1, 2, "15,11,14,25,"}, {3, 2, "15,11,25,"}, {2, 1, "11,25,"}};
        // Picks are applied one after another without reset, so each answer reflects all earlier
        // picks: 9 ids, then 8, 4, 3 and finally 2.
        for (Object[] p : picks) {
            choice((int) p[0], (int) p[1]).performClick();
            // Waits for the list to match the server's answer for the combined filters, then
            // checks that the clicked choice is now highlighted.
            await(() -> ids().equals(p[2]));
            assertEquals(main.get().getColor(R.color.ls), choice((int) p[0], (int) p[1]).getCurrentTextColor());
        }
    }

    @Test
    public void loadMoreAppendsUntilThePagesEnd() throws Exception {
        showLoaded();
        // Each page holds at most nine vods: 9 + 9 = 18 after one load, then the last page adds 7
        // for 25 in all, with pageIndex at 4.
        loadMore(frag.refreshLayout);
        assertEquals(18, frag.screenMovieList.size());
        loadMore(frag.refreshLayout);
        loadMore(frag.refreshLayout);
        assertEquals(4, frag.pageIndex);
        assertEquals(25, frag.screenMovieList.size());
    }

    @Test
    public void searchIconOpensSeek() throws Exception {
        show();
        frag.getView().findViewById(R.id.iv_screen_seek).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SeekActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void typeListScreenShowsTheTypesVods() throws Exception {
        showLoaded();
        // Type index 2 is the third type the server returned; the screen's title below must be its
        // name.
        filtrateFragment.startScreenActivity("1", App.getTypeList().get(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ScreenActivity3> c = Robolectric.buildActivity(ScreenActivity3.class, next).setup();
        ScreenActivity3 a = c.get();
        // The first page holds nine vods and one load-more adds the last one, giving 10.
        await(() -> a.adapter.getItemCount() == 9);
        assertEquals("电影", a.getTitle().toString());
        RecyclerView rv = a.findViewById(R.id.rv_screen);
        // The screen uses the adapter's own GridLayoutManager subclass, with 3 columns.
        assertTrue(rv.getLayoutManager() instanceof MainRecyclerViewAdapter.GridLayoutManager);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        loadMore(a.refreshLayout);
        assertEquals(10, a.adapter.getItemCount());
        assertEquals("街头舞蹈", a.adapter.getItem(9).getVodName());
        // This controller is separate from main, so tearDown would not destroy it.
        c.pause().stop().destroy();
    }

    @Test
    public void themesRecolourTheBackgrounds() throws Exception {
        // Set before show because the backgrounds are coloured while the views are built.
        AppConfig.setThemeName("暗夜紫");
        show();
        int xkh = main.get().getColor(R.color.xkh);
        assertEquals(xkh, ((ColorDrawable) frag.uuddhh.getBackground()).getColor());
        assertEquals(xkh, ((ColorDrawable) frag.screenbj.getBackground()).getColor());
        // Destroyed before the second show so the new theme is applied to a freshly built
        // fragment.
        main.pause().stop().destroy();
        AppConfig.setThemeName("原始蓝");
        show();
        assertTrue(frag.uuddhh.getBackground() instanceof GradientDrawable);
        assertEquals(main.get().getColor(R.color.white), ((ColorDrawable) frag.screenbj.getBackground()).getColor());
    }

    @Test
    public void failedResponsesLeaveTheList() throws Exception {
        showLoaded();
        AtomicInteger hits = new AtomicInteger();
        // status, then how long the server waits before it answers
        int[] status = {200, 0};
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Counts every request and always answers with a body whose code is 0, using the status
        // and delay currently held in status.
        bad.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] b = "{\"code\":0}".getBytes();
            try { Thread.sleep(status[1]); } catch (InterruptedException e) { }
            ex.sendResponseHeaders(status[0], b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        });
        bad.start();
        ApiPaths.baseUrl = "http://127.0.0.1:" + bad.getAddress().getPort();
        // Cleared so the next request goes to the new base URL, as the hit count of 1 below shows.
        frag.vodFilterApi = null;
        // code 0: nothing changes
        loadMore(frag.refreshLayout);
        assertEquals(1, hits.get());
        assertEquals(9, frag.screenMovieList.size());
        // server error: three retries, then the list stays, the page is given back and the footer ends
        status[0] = 500;
        boolean[] redrawn = {false};
        // onChanged signals that the adapter was redrawn after the failure, which is when the page
        // and list can be checked.
        frag.filtrateRecyclerViewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        frag.refreshLayout.autoLoadMore();
        await(() -> redrawn[0]);
        assertEquals(5, hits.get());
        assertEquals(9, frag.screenMovieList.size());
        assertEquals(2, frag.pageIndex);
        // The footer must still end, returning the layout to None, although no data arrived.
        await(() -> frag.refreshLayout.getState() == RefreshState.None);
        // leaving the page while a load-more is in flight does the same
        status[1] = 1000;
        frag.refreshLayout.autoLoadMore();
        // Six hits means the slow request has reached the server before the pause.
        await(() -> hits.get() == 6);
        main.pause();
        assertEquals(2, frag.pageIndex);
        await(() -> frag.refreshLayout.getState() == RefreshState.None);
        main.resume();
        // Zero delay stops the local server at once; it is not the ContentServer that tearDown
        // stops.
        bad.stop(0);
    }
}
