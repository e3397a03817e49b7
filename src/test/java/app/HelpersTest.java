/*
 * Each test exercises one helper in isolation, with fixed inputs and expected outputs, or with a
 * recording Canvas or a local ContentServer in place of real collaborators. Error paths use try,
 * call, fail, catch, so a check passes only when that exact exception type is thrown. Only the
 * HTTP test starts a server, and it stops it in finally so a failed assertion does not leave it
 * running.
 */
package app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obdevio.www.MainActivity;
import com.obdevio.www.StackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;

import app.collections.LazyList;
import app.core.AesCrypto;
import app.core.Rc4Cipher;
import app.reporting.Launcher;
import app.reporting.Prefs;
import app.ui.HttpUtil;
import app.util.AppUtils;
import app.util2.DisplayUtil;
import kotlin.jvm.functions.Function0;
import stub.ContentServer;
import ui.roundimage.RoundedBitmap;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    // "视频地址" under AES/CBC/PKCS5, key KEY, iv IV
    private static final String SECRET = "R6MAH60tJIYp8maWtp120K==", KEY = "0123456789abcdef", IV = "fedcba9876543210";

    @Test
    public void aesDecryptsAndRejectsWrongOrEmptyKey() throws Exception {
        assertEquals("视频地址", AesCrypto.decrypt(SECRET, KEY, IV));
        // A wrong key of the right length only fails at unpadding, while an empty key is refused
        // earlier with IllegalArgumentException.
        try { AesCrypto.decrypt(SECRET, "wrongkey12345678", IV); fail(); } catch (BadPaddingException expected) { }
        try { AesCrypto.decrypt(SECRET, "", IV); fail(); } catch (IllegalArgumentException expected) { }
    }

    @Test
    public void rc4RoundTripsAndRejectsBadInput() {
        // RC4 test vector: key "Key", text "Plaintext"
        String hex = Rc4Cipher.encryptToHex("Plaintext", "Key");
        // The hex output is lowercase, and decryptHex accepts the same string back.
        assertEquals("bbf316e8d940af0ad3", hex);
        assertEquals("Plaintext", Rc4Cipher.decryptHex(hex, "Key"));
        assertEquals("Plaintext", Rc4Cipher.decryptBytesToString(Rc4Cipher.encryptToBytes("Plaintext", "Key"), "Key"));
        // Multibyte text also round trips through the byte form, so encoding and decoding of the
        // text agree.
        assertEquals("视频地址", Rc4Cipher.decryptBytesToString(Rc4Cipher.encryptToBytes("视频地址", "Key"), "Key"));
        // A null key gives null instead of throwing, while non-hex input does throw
        // NumberFormatException.
        assertNull(Rc4Cipher.decryptHex(hex, null));
        try { Rc4Cipher.decryptHex("zz", "Key"); fail(); } catch (NumberFormatException expected) { }
    }

    @Test
    public void lazyListAllocatesOnFirstAddAndCopies() {
        final int[] made = {0};
        LazyList<String> list = new LazyList<>(new Function0<List<String>>() {
            @Override
            public List<String> invoke() {
                made[0]++;
                return new ArrayList<>();
            }
        });
        // Nothing is built at construction; the factory runs on the first add.
        assertEquals(0, made[0]);
        list.add("a");
        // immutableCopy is a snapshot, so the later add of b does not show in copy.
        List<String> copy = list.immutableCopy();
        list.add("b");
        assertEquals(asList("a"), copy);
        List<String> detached = list.detachImmutableCopy();
        assertEquals(asList("a", "b"), detached);
        // Detaching hands over the contents and empties the list, so the next add calls the
        // factory again and the count becomes 2.
        assertTrue(list.isEmpty());
        list.add("c");
        assertEquals(2, made[0]);
        // The detached list cannot be modified.
        try { detached.add("x"); fail(); } catch (UnsupportedOperationException expected) { }
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-xhdpi")
    public void displayUtilConvertsAndMeasures() {
        // The xhdpi qualifier gives density 2, so the 400 by 600 dp screen is 800 by 1200 px.
        Application c = RuntimeEnvironment.getApplication();
        DisplayUtil u = DisplayUtil.INSTANCE;
        // 10.3 dp times 2 is 20.6 and gives 20, and 67 px over 2 is 33.5 and gives 33, so results
        // are cut toward zero rather than rounded; sp uses the same scale here, so 51 px gives 25.
        assertEquals(20, u.dpToPx(c, 10.3f));
        assertEquals(33, u.pxToDp(c, 67f));
        assertEquals(25f, u.pxToSp(c, 51f), 0f);
        assertEquals(20, u.spToPx(c, 10.3f));
        assertEquals(800, u.getScreenWidth(c));
        assertEquals(1200, u.getScreenHeight(c));
    }

    @Test
    public void roundedBitmapDrawsIntoBounds() {
        final List<String> calls = new ArrayList<>();
        // This Canvas only records the two draw calls, so the test sees which path was taken and
        // where, without drawing any pixels.
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                calls.add("plain " + dst.toShortString());
            }

            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                Matrix m = new Matrix();
                // Mapping the bitmap's own 100 by 50 rectangle through the shader matrix shows
                // where the bitmap lands on screen.
                paint.getShader().getLocalMatrix(m);
                RectF mapped = new RectF(0, 0, 100, 50);
                m.mapRect(mapped);
                calls.add("round " + rect.toShortString() + " " + rx + " " + mapped.toShortString());
            }
        };
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // A negative radius takes the plain bitmap path, while 8 draws a rounded rect of radius 8;
        // either way the bitmap is stretched to the 200 by 100 bounds at offset 10, 20.
        for (float radius : new float[] {-3, 8}) {
            RoundedBitmap drawer = new RoundedBitmap(radius);
            drawer.setBounds(new Rect(10, 20, 210, 120));
            drawer.draw(canvas, new Paint(), bitmap);
        }
        assertEquals(asList("plain [10.0,20.0][210.0,120.0]",
                "round [10.0,20.0][210.0,120.0] 8.0 [10.0,20.0][210.0,120.0]"), calls);
    }

    @Test
    public void httpGetReadsBodyAndFailsOnMissingPath() throws Exception {
        ContentServer server = ContentServer.start(0);
        try {
            assertTrue(HttpUtil.httpGet(server.baseUrl() + "/mmdapi.php/v2.vod/type?type_id=3").contains("动漫"));
            // HttpURLConnection reports a missing page as FileNotFoundException when the body is
            // read, and httpGet lets it propagate.
            try { HttpUtil.httpGet(server.baseUrl() + "/nothing"); fail(); } catch (FileNotFoundException expected) { }
        } finally {
            server.stop();
        }
    }

    @Test
    public void stackActivityOpens() {
        // Passes when setup runs through create, start and resume without the activity finishing
        // itself.
        assertFalse(Robolectric.buildActivity(StackActivity.class).setup().get().isFinishing());
    }

    @Test
    public void sdkCollaboratorsStoreStateAndFindActivities() {
        Application application = RuntimeEnvironment.getApplication();
        // Config is initialized first because the launcher flag below is read back through it.
        app.reporting.Config.quietInit(application);
        Prefs.setDebugMode(true);
        Prefs.setAnalyticsEnabled(false);
        assertTrue(Prefs.isDebugMode());
        assertFalse(Prefs.isAnalyticsEnabled());
        Prefs.setActivityClass(StackActivity.class.getName());
        Launcher.initialize(application);
        // Reading with false as the default means an unset flag fails the check.
        assertTrue(app.reporting.Config.getBoolean("launcher_initialized", false));
        ActivityInfo info = AppUtils.getActivityInfo(application, application.getPackageName(), MainActivity.class.getName());
        // MainActivity has the standard launch mode, and an unknown class name gives null rather
        // than throwing.
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, info.launchMode);
        assertNull(AppUtils.getActivityInfo(application, application.getPackageName(), "no.SuchActivity"));
    }
}
