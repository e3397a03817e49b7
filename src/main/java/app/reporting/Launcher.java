/*
 * Opens the prefs with the given app first, so it can run before anything else touches Config; the
 * flag is only ever set to true here, never cleared.
 */
package app.reporting;

import android.app.Application;

/** Starts the launcher: marks it initialised once a service activity class is stored. */
public final class Launcher {
    private static final String INITIALIZED = "launcher_initialized";

    public static void initialize(Application app) {
        Config.quietInit(app);
        if (Config.getString(Prefs.ACTIVITY_CLASS, null) != null) {
            Config.prefs().edit().putBoolean(INITIALIZED, true).apply();
        }
    }
}
