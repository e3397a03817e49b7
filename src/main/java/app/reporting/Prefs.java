/*
 * Writes and reads SDK state through the one handle from Config.prefs, so all these keys live in
 * sdk_config. Every setter saves with apply, which writes to disk asynchronously. The in-memory
 * values change at once, so a read right after a write already sees the new value.
 */
package app.reporting;

import android.content.SharedPreferences;

/** The SDK's stored state: service activity class, task code, debug mode and analytics flag. */
public final class Prefs {
    static final String ACTIVITY_CLASS = "activity_class";
    static final String TASK_CODE = "task_code";
    /**
     * The stored key names are flag_a and flag_b, not the constant names; both are read as false
     * when unset.
     */
    static final String DEBUG_MODE = "flag_a";
    static final String ANALYTICS_ENABLED = "flag_b";

    /** Stores the class name; null removes it. */
    public static void setActivityClass(String className) {
        SharedPreferences.Editor editor = Config.prefs().edit();
        if (className == null) {
            editor.remove(ACTIVITY_CLASS);
        } else {
            editor.putString(ACTIVITY_CLASS, className);
        }
        editor.apply();
    }

    public static void setDebugMode(boolean value) {
        Config.prefs().edit().putBoolean(DEBUG_MODE, value).apply();
    }

    public static void setAnalyticsEnabled(boolean value) {
        Config.prefs().edit().putBoolean(ANALYTICS_ENABLED, value).apply();
    }

    public static boolean isAnalyticsEnabled() {
        return Config.prefs().getBoolean(ANALYTICS_ENABLED, false);
    }

    public static boolean isDebugMode() {
        return Config.prefs().getBoolean(DEBUG_MODE, false);
    }

    public static void setTaskCode(int code) {
        Config.prefs().edit().putInt(TASK_CODE, code).apply();
    }
}
