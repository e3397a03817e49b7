/*
 * Tests the home tab against a ContentServer whose address is set through the "api.base" property
 * before the lazily created App reads it. setUp seeds the start-data cache with a StartBean
 * without ads, creates the App and waits until its startup load has replaced that entry with one
 * that holds ads. startHome builds MainActivity and waits until HomeFragment holds the wanted
 * number of items; item, text and loaded read bound views, texts and the HTML given to an ad
 * WebView. The tall screen qualifier keeps the first four home rows laid out, so their view
 * holders exist. The last test uses its own HttpServer to send an empty section list and then a
 * 404.
 */
package com.obdevio.www.ui.home;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdevio.www.MainActivity;
import com.obdevio.www.R;
import com.obdevio.www.bean.BannerBean;
import com.obdevio.www.bean.StartBean;
import com.obdevio.www.bean.VodBean;
import com.obdevio.www.ui.filtrate.filtrateFragment;
import com.obdevio.www.ui.screen.ScreenActivity3;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.InetSocketAddress;
import java.time.Duration;

import app.core.ApiPaths;
import app.ui.AppConfig;
import app.ui.BannerAdapter;
import app.util2.AppCache;
import stub.ContentServer;

// The App is created lazily, after the server address is set in the setting that App reads.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest {
    ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        // A StartBean without ads, so the loop below can tell when the App's startup load has
        // replaced it.
        AppCache.Companion.getInstance().putStartBean("", new StartBean());
        // With lazy loading the App is created here, after the property above is set.
        RuntimeEnvironment.getApplication();
        // The wait does not assert; if it times out, appLoadsTheStartupData fails on the missing
        // ads.
        for (int i = 0; i < 100 && startBean().getAds() == null; i++) idle();
    }

    @After
    public void tearDown() {
        AppConfig.setThemeName("蓝色");
        System.setProperty("api.base", "http://127.0.0.1:9");
        server.stop();
    }

    static StartBean startBean() {
        return AppCache.Companion.getInstance().getStartBean("");
    }

    /**
     * The real sleep lets background HTTP threads progress before the looper runs what they
     * posted.
     */
    static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeFragment startHome(int count) throws Exception {
        HomeFragment home = (HomeFragment) Robolectric.buildActivity(MainActivity.class).setup().get().fragments[0];
        // Stops once the fragment holds count items or after 100 rounds; the extra 50 ms of looper
        // time lets delayed posts such as binding run.
        for (int i = 0; i < 100 && home.items.size() < count; i++) idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return home;
    }

    static View item(HomeFragment home, int position) {
        // Returns null for a position that is not laid out, which the tall screen qualifier avoids
        // for positions 0 to 3.
        return home.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String loaded(View view) {
        return shadowOf((WebView) view.findViewById(R.id.adWebView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void appLoadsTheStartupData() {
        assertEquals("<html><body>主页广告</body></html>", startBean().getAds().getHomeAd().getContent());
    }

    @Test
    public void bannerShowsLevel9VodsTurnsPagesAndBlursTheBackground() throws Exception {
        HomeFragment home = startHome(4);
        BannerBean banner = (BannerBean) home.items.get(0);
        StringBuilder names = new StringBuilder();
        for (VodBean vod : banner.getVodList()) names.append(vod.getVodName()).append(',');
        // Six vods are on the banner, which sets the page cycle checked at the end of this test.
        assertEquals("长城守望,星际归途,极速追击,长安夜,暗影,少年热血,", names.toString());
        BannerAdapter.BannerViewHolder h = (BannerAdapter.BannerViewHolder) home.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, h.adView.getVisibility());
        assertEquals("<html><body>首页广告</body></html>", loaded(h.itemView));
        // the loaded picture reaches onBannerBitmap: the background becomes its 32x18 blur
        for (int i = 0; i < 100 && ((BitmapDrawable) home.homeBg.getDrawable()).getBitmap().getWidth() != 32; i++) idle();
        assertEquals(32, ((BitmapDrawable) home.homeBg.getDrawable()).getBitmap().getWidth());
        // Glide's picture, cropped to the view (the placeholder is 16 px wide)
        assertEquals(h.banner.imageView.getWidth(), ((BitmapDrawable) h.banner.imageView.getDrawable()).getBitmap().getWidth());
        // Each 3000 ms of looper time turns one page: 0 becomes 1, and five more turns make 6,
        // which wraps back to 0 with six pages.
        assertEquals(0, h.banner.current);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, h.banner.current);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000 * 5));
        assertEquals(0, h.banner.current);
    }

    @Test
    public void adRowAndRecommendSections() throws Exception {
        HomeFragment home = startHome(4);
        // Position 1 is the home-ad row, position 2 the first recommend section and position 3 the
        // next one.
        assertEquals(View.VISIBLE, item(home, 1).getVisibility());
        assertEquals("<html><body>主页广告</body></html>", loaded(item(home, 1)));
        View section = item(home, 2);
        assertEquals("热门推荐", text(section, R.id.item_tv_top_title));
        assertEquals("<html><body>推荐广告</body></html>", loaded(section));
        RecyclerView row = section.findViewById(R.id.recycle_view);
        assertEquals(4, row.getAdapter().getItemCount());
        View card = row.getChildAt(1);
        assertEquals("少年热血", text(card, R.id.item_tv_card_child_title));
        assertEquals("篮球少年的夏天", text(card, R.id.item_tv_card_child_vod_blurb));
        // 3 dp between cards, half on each side
        assertEquals(3 / 2, row.getLayoutManager().getLeftDecorationWidth(card));
        ImageView icon = section.findViewById(R.id.type_icon);
        // The icon is loaded asynchronously, so the test waits until a drawable is set.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) idle();
        assertTrue(icon.getDrawable() != null);
        assertEquals("新片上线", text(item(home, 3), R.id.item_tv_top_title));
    }

    @Test
    public void tapsOpenTheVodsTypeList() throws Exception {
        HomeFragment home = startHome(4);
        // The banner tap opens the type-list screen for the first vod's type, with class "1".
        item(home, 0).findViewById(R.id.item_banner).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenActivity3.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra(filtrateFragment.KEY_CLASS));
        ((RecyclerView) item(home, 2).findViewById(R.id.recycle_view)).getChildAt(0).performClick(); // 长安夜, 电视剧
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The card tap passes both the class id and the whole TypeBean, as a Serializable extra.
        assertEquals("2", intent.getStringExtra(filtrateFragment.KEY_CLASS));
        assertEquals("电视剧", ((com.obdevio.www.bean.TypeBean) intent.getSerializableExtra(filtrateFragment.KEY_TYPE)).getType_name());
    }

    @Test
    public void themeNameRecoloursTheTexts() throws Exception {
        // Set before the fragment is built, since the colours are applied when the rows are bound.
        AppConfig.setThemeName("暗夜紫");
        HomeFragment home = startHome(4);
        View section = item(home, 2);
        View card = ((RecyclerView) section.findViewById(R.id.recycle_view)).getChildAt(0);
        // 0xFFFFFFFF is opaque white.
        assertEquals(0xFFFFFFFF, ((TextView) section.findViewById(R.id.item_tv_top_title)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) card.findViewById(R.id.item_tv_card_child_title)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) card.findViewById(R.id.item_tv_card_child_vod_blurb)).getCurrentTextColor());
    }

    @Test
    public void adsWithStatus0OrNoContentAreGone() throws Exception {
        // A status of 0 hides an ad, and so does status 1 with empty content; all three ad slots
        // must end up gone.
        AppCache.Companion.getInstance().putStartBean("", new Gson().fromJson("{ads:{first_banner_ad:{status:0,content:'<p>a</p>'},"
                + "home_ad:{status:1,content:''},recommend_ad:{status:0,content:'<p>a</p>'}}}", StartBean.class));
        HomeFragment home = startHome(4);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, item(home, i).findViewById(R.id.adWebView).getVisibility());
        }
    }

    @Test
    public void emptyOrFailingSectionsLeaveTheHomeAsItWas() throws Exception {
        // banner from this server; the sections' answer: an empty list, then a failure (404)
        final String[] sections = {"{\"code\":1,\"msg\":\"ok\",\"data\":{\"list\":[]}}", null};
        final int[] asked = {0};
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // Only paths ending in v2.vod get the one-vod list for the banner; every other
                // path is a section request.
                boolean vods = ex.getRequestURI().getPath().endsWith("v2.vod");
                String body = vods ? "{\"code\":1,\"msg\":\"ok\",\"data\":{\"list\":[{\"vod_id\":1}]}}" : sections[0];
                byte[] b = body == null ? new byte[0] : body.getBytes(UTF_8);
                // A length of -1 tells HttpExchange that no body follows, which is the case for
                // the 404.
                ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
                ex.getResponseBody().write(b);
                ex.close();
                // Counted after the answer is sent, so asked reaches n only once round n's section
                // response is out.
                if (!vods) asked[0]++;
            }
        });
        local.start();
        // Set directly, after the App has already set the field from the property, so this round
        // talks to the local server.
        ApiPaths.baseUrl = "http://127.0.0.1:" + local.getAddress().getPort();
        try {
            for (int n = 1; n <= 2; n++) {
                HomeFragment home = startHome(2);
                // First waits for round n's section request, then idles ten more rounds so any
                // late callback runs before the count is checked.
                for (int i = 0; i < 100 && asked[0] < n; i++) idle();
                for (int i = 0; i < 10; i++) idle();
                // Both an empty list and a failure leave only the banner and the ad row.
                assertEquals(2, home.items.size());
                assertTrue(home.items.get(0) instanceof BannerBean);
                assertTrue(home.items.get(1) instanceof StartBean.Ad);
                sections[0] = null;
            }
        } finally {
            // Stopped in finally so the local server is shut even when an assertion fails.
            local.stop(0);
        }
    }
}
