/*
 * Starts a stub content server once for the class and points the "api.base" system property at it
 * before Robolectric creates the App, then puts the old value back and stops the server at the
 * end. The single test builds MainActivity, checks that the App's static reference is the
 * activity's application, and selects each bottom-navigation tab in turn. After each switch it
 * idles the main looper and asserts that exactly one fragment is visible and that it is the
 * activity's fragment at that tab index. Finally it checks that ApiPaths.baseUrl picked up the
 * server's address.
 */
package com.obdevio.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiPaths;
import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared by every test in the class: started once in startServer and stopped once in
     * stopServer.
     */
    static ContentServer server;
    static String apiBase;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(0);
        // The previous value is kept so that stopServer can restore it for classes that run later.
        apiBase = System.getProperty("api.base");
        // App.onCreate reads this setting into ApiPaths.baseUrl, as the start class does.
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.setProperty("api.base", apiBase);
        server.stop();
    }

    @Test
    public void startsAndSwitchesThroughTheFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity.getApplication(), App.getAppRef());
        int[] tabs = {R.id.tab_home, R.id.tab_filtrate, R.id.tab_topic, R.id.tab_short};
        // The menu must hold exactly the four ids above, so the loop index matches both the menu
        // order and the fragments array.
        assertEquals(tabs.length, activity.bnv_main.getMenu().size());
        for (int i = 0; i < tabs.length; i++) {
            activity.bnv_main.setSelectedItemId(tabs[i]);
            // Runs the fragment transactions that the selection posted, so isVisible reflects the
            // new tab and not the old one.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) shown.add(fragment);
            }
            assertEquals(1, shown.size());
            assertSame(activity.fragments[i], shown.get(0));
            assertTrue(shown.get(0).getView().isShown());
        }
        // The base URL ends up equal to the server's, which shows the property set in startServer
        // was read during App creation.
        assertEquals(server.baseUrl(), ApiPaths.baseUrl);
    }
}
