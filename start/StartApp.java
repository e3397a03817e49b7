// Stands in for the device's launcher: starts the content server stand-in (stubs/server), points
// the app at it through the api.base setting that App reads, starts MainActivity under Robolectric,
// lets its main looper run, prints what each tab shows and draws it into a PNG where drawing loads.
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevio.www.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Runs the single test below through JUnitCore, so RobolectricTestRunner builds the Android
     * sandbox. The server and the api.base property are set before the run because App reads the
     * property when it starts.
     */
    public static void main(String[] args) throws Exception {
        ContentServer server = ContentServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        String arch = System.getProperty("os.arch");
        // On other architectures the property stays unset and Robolectric's default graphics mode
        // applies; draw then prints "not drawn" if drawing is not available.
        if (arch.equals("amd64") || arch.equals("x86_64")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Exits with 1 when the test failed, so a calling script can tell; exit also ends the
        // process whatever threads are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the bottom
        // navigation exists when the loop starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expects at least four menu items; getItem throws IndexOutOfBoundsException for an index
        // past the end.
        for (int tab = 0; tab < 4; tab++) {
            MenuItem item = activity.bnv_main.getMenu().getItem(tab);
            // Selecting by id runs the navigation's selection listener as a tap would.
            activity.bnv_main.setSelectedItemId(item.getItemId());
            // Three seconds of real time for network work against the content server, while
            // main-looper tasks, including delayed ones, run in 30 steps of 100 ms.
            runLooper(3000);
            System.out.println("== " + item.getTitle() + " ==");
            printTexts(activity.getWindow().getDecorView());
            draw(activity.getWindow().getDecorView(), "target/screen-" + tab + ".png");
        }
    }

    /**
     * Sleeps in real time so background threads can finish and post results, then advances the
     * main looper's clock by the same 100 ms so those posts and any due delayed tasks run.
     */
    private static void runLooper(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Depth-first walk that prints non-empty texts in child order. isShown is false when the view
     * or any ancestor is hidden, so a hidden subtree is skipped whole.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The output file is opened before drawing, so it exists, possibly empty, even when drawing
     * fails. A missing target folder, a zero width or height (createBitmap throws) or a graphics
     * failure is caught and printed, so the remaining tabs are still handled.
     */
    private static void draw(View view, String file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("drawn: " + file);
        } catch (Throwable e) {
            System.out.println("not drawn (" + e + ")");
        }
    }
}
