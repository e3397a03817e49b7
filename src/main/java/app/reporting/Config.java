/*
 * Keeps one SharedPreferences handle in a static field, opened from the private sdk_config file by
 * the first quietInit call. Every getter goes through prefs(), which falls back to
 * App.getAppRef(). Reads therefore work without an earlier quietInit once App.onCreate has set
 * that reference.
 */
package app.reporting;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdevio.www.App;

/** The SDK's settings, kept in a prefs file of the app's own. */
public final class Config {
    private static final String FILE = "sdk_config";
    static SharedPreferences prefs;

    /** Opens the prefs file once; later calls do nothing. */
    public static void quietInit(Context context) {
        // Only the first call's context is used; later contexts are ignored.
        if (prefs == null) {
            prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    /** The prefs, opened on the app when quietInit has not run yet. */
    static SharedPreferences prefs() {
        quietInit(App.getAppRef());
        return prefs;
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
