/*
 * Runs the network.api interfaces under Robolectric against a local ContentServer started before
 * each test, with ApiPaths.baseUrl pointed at it. The list helpers block on the first emission and
 * unwrap the page data, and ids reduces vods to their ids so expected orders compare as plain
 * lists. The proxy test sets the http.proxyHost property, which tearDown always clears. The dialog
 * test drives subscriber callbacks by hand instead of through an Observable.
 */
package app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.obdevio.www.MainActivity;
import com.obdevio.www.R;
import com.obdevio.www.base.BaseActivity;
import com.obdevio.www.bean.CardBean;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.RecommendBean2;
import com.obdevio.www.bean.StartBean;
import com.obdevio.www.bean.VodBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.ApiPaths;
import app.ui.loading.LoadingSubscriber;
import app.ui.progress.ProgressSubscriber;
import app.util2.ApiClient;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposables;
import network.api.*;
import stub.ContentServer;

/** network.api against the content server, the proxy exit and the dialog subscribers. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private ContentServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick any free port, so the base URL is read back from the server
        // rather than assumed.
        server = ContentServer.start(0);
        ApiPaths.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        // Clearing this before stopping the server means a failed proxy test cannot leave the
        // property set for the next test.
        System.clearProperty("http.proxyHost");
        server.stop();
    }

    private static <T> T api(Class<T> c) {
        return ApiClient.INSTANCE.getService(c);
    }

    private static <T> List<T> list(Observable<PageResult<T>> call) {
        // blockingFirst waits for the first emission and rethrows a call error, which fails the
        // test.
        return call.blockingFirst().getData().getList();
    }

    private static List<Integer> ids(List<VodBean> vods) {
        List<Integer> ids = new ArrayList<>();
        for (VodBean v : vods) ids.add(v.getVodId());
        return ids;
    }

    @Test
    public void vodListsAreFilteredSortedAndPaged() {
        VodApi vod = api(VodApi.class);
        assertEquals(asList(1, 3, 8), ids(list(vod.getVodsByTypeAndLevel(1, 9))));
        // Level 9 without a type returns a superset of the type 1 result above, so the type filter
        // only narrows the list.
        assertEquals(asList(1, 3, 8, 10, 15, 17), ids(list(vod.getVodsByLevel(9))));
        VodListApi lists = api(VodListApi.class);
        // For these paged calls both the page and its size shape the result, so a wrong page
        // offset changes the ids.
        assertEquals(asList(10, 15), ids(list(lists.getVodsByRequestType(2, "hot", 2, 1))));
        assertEquals(asList(6, 8), ids(list(lists.getVodsByRequest("new", 2, 2))));
        VodDetailApi detail = api(VodDetailApi.class);
        assertEquals(asList(1, 3, 6), ids(list(detail.getVodsByClass(1, "科幻", 1, 10))));
        assertEquals(asList(1, 5, 16), ids(list(detail.getVodsByActor(0, "张山", 1, 10))));
        assertEquals("长安夜", detail.getVodDetail(10, 2).blockingFirst().getData().getVodName());
        assertEquals(3, list(detail.getComments(1, "1", 1, 10)).size());
        assertEquals("动漫", api(VodTypeApi.class).getTypeById(3).blockingFirst().getData().getType_name());
    }

    @Test
    public void homeUserGameLiveAndStartupCalls() {
        HomeApi home = api(HomeApi.class);
        RecommendBean2 hot = list(home.getRankings()).get(0);
        assertEquals("热门推荐", hot.getName());
        assertEquals(asList(10, 17, 3, 15), ids(hot.getVodList()));
        assertEquals("新片上线", home.getRecommend().blockingFirst().getData().getList().get(1).getName());
        Gson gson = new Gson();
        CardBean films = list(home.getCategories2(true)).get(0);
        assertEquals("电影", films.getTypeName());
        // Serializing through Gson checks the JSON field name: with the flag true the first card
        // has ten entries in vod_list, and with false the field is absent, because Gson omits null
        // fields by default.
        assertEquals(10, gson.toJsonTree(films).getAsJsonObject().getAsJsonArray("vod_list").size());
        CardBean bare = list(home.getCategories2(false)).get(0);
        assertFalse(gson.toJsonTree(bare).getAsJsonObject().has("vod_list"));
        assertEquals("少年热血", api(UserApi.class).getPlayLogs("2", "2").blockingFirst().getData().getList().get(0).getVodName());
        assertEquals("跑酷", list(api(GameApi.class).getGames("2", "2", null)).get(0).getName());
        assertEquals(3, list(api(LiveApi.class).getLives()).size());
        StartBean start = api(StartupApi.class).getStartup("com.obdevio.www").blockingFirst().getData();
        assertEquals(1, start.getAds().getFirstBannerAd().getStatus());
    }

    @Test
    public void proxyEndsTheAppOnLoadingScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The assertion right after this shows that getService returns null while this property is
        // set.
        System.setProperty("http.proxyHost", "127.0.0.1");
        assertNull(api(VodApi.class));
        // Tabs 1 and 2 are each checked on their own, and each must end the app.
        for (int tab = 1; tab <= 2; tab++) {
            // A fresh task and a reset toast for each tab make sure the finish and the message
            // come from this tab only.
            ActivityManager.AppTask task = ShadowAppTask.newInstance();
            shadowOf(manager).setAppTasks(asList(task));
            ShadowToast.reset();
            activity.showTab(tab);
            // Idling the main looper runs posted work, so the finish and the toast have happened
            // before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(task).isFinishedAndRemoved());
            assertEquals("请关闭代理或者VPN，APP已自动退出", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void dialogSubscribersDismissOnFirstResult() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<String> got = new ArrayList<>();
        LoadingSubscriber<String> loading = new LoadingSubscriber<String>(activity, R.string.loading_msg, true, true) {
            @Override
            public void onSuccess(String data) {
                got.add(data);
            }
        };
        loading.onSubscribe(Disposables.empty());
        // LoadingSubscriber shows no dialog on subscribe, unlike ProgressSubscriber below.
        assertNull(ShadowDialog.getLatestDialog());
        loading.onNext("a");
        ProgressSubscriber<String> progress = new ProgressSubscriber<String>(activity, R.string.loading_msg, true, true) {
            @Override
            public void onSuccess(String data) {
                got.add(data);
            }
        };
        progress.onSubscribe(Disposables.empty());
        // ProgressSubscriber shows a dialog on subscribe, and the first onNext dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        progress.onNext("b");
        assertFalse(dialog.isShowing());
        // Both onSuccess overrides received their values, so the dialog handling still passes
        // results through.
        assertEquals(asList("a", "b"), got);
        // Subscribing again reopens the same dialog instance, and an error dismisses it just as a
        // result does.
        progress.onSubscribe(Disposables.empty());
        assertTrue(dialog.isShowing());
        progress.onError(new IOException("down"));
        assertFalse(dialog.isShowing());
    }
}
