package app.reporting;

import android.content.SharedPreferences;

/** The SDK's stored state: service activity class, task code and two flags. */
public final class Prefs {
    static final String ACTIVITY_CLASS = "activity_class";
    static final String TASK_CODE = "task_code";
    static final String FLAG_A = "flag_a";
    static final String FLAG_B = "flag_b";

    /** Stores the class name; null removes it. */
    public static void setOrRemove(String className) {
        SharedPreferences.Editor editor = Config.prefs().edit();
        if (className == null) {
            editor.remove(ACTIVITY_CLASS);
        } else {
            editor.putString(ACTIVITY_CLASS, className);
        }
        editor.apply();
    }

    public static void setFlagA(boolean value) {
        Config.prefs().edit().putBoolean(FLAG_A, value).apply();
    }

    public static void setFlagB(boolean value) {
        Config.prefs().edit().putBoolean(FLAG_B, value).apply();
    }

    public static boolean isEnabled() {
        return Config.prefs().getBoolean(FLAG_B, false);
    }

    public static boolean isAllowed() {
        return Config.prefs().getBoolean(FLAG_A, false);
    }

    public static void setTaskCode(int code) {
        Config.prefs().edit().putInt(TASK_CODE, code).apply();
    }
}
