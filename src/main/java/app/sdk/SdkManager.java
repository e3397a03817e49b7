package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import app.reporting.Config;
import app.reporting.Launcher;
import app.reporting.Prefs;
import app.strings.StringDecoder;
import app.util.AppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static entry point of the SDK: holds the application, the registered listeners and the current state.
 *
 * @see StateListener
 * @see Launcher
 */
public final class SdkManager {
    /**
     * Null until setApplication runs. While it is null, config getters return their defaults, the
     * flag getters return false and the flag setters do nothing.
     */
    public static Application application;

    // State constants
    public static final int STATE_DEFAULT = 2;
    /**
     * STATE_INFO and STATE_DEFAULT are both 2. The dispatcher also stores EVENT_* values here, so
     * the state can be anything from 0 to 6.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_INIT = 1;
    public static final int STATE_INFO = 2;

    public static int currentState = STATE_NONE;

    /**
     * Built during class initialization after currentState, and its constructor sets the state to
     * STATE_NONE again.
     */
    public static final StateListener dispatcher = new Dispatcher();
    /**
     * getListeners returns this same list, so changes made through it also change who the
     * dispatcher calls.
     */
    public static List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static int setState(int state) {
        return currentState = state;
    }

    /**
     * quietInit runs before every read, so callers need no separate Config setup once the
     * application is set.
     */
    public static int getInt(String key, int defaultValue) {
        if (application == null) {
            return defaultValue;
        }
        Config.quietInit(application);
        return Config.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        if (application == null) {
            return defaultValue;
        }
        Config.quietInit(application);
        return Config.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        if (application == null) {
            return defaultValue;
        }
        Config.quietInit(application);
        return Config.getString(key, defaultValue);
    }

    public static List<StateListener> getListeners() {
        return listeners;
    }

    /**
     * Stores the application; it must not be null.
     */
    public static void setApplication(Application app) {
        if (app == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(194));
        }
        application = app;
    }

    /**
     * Same as {@link #initializeWithListener} without a listener.
     *
     * @param app Application instance
     * @param taskId Task configuration ID
     * @param serviceClass Service activity class
     */
    public static void initialize(Application app, int taskId,
                                  Class<? extends Activity> serviceClass) {
        initializeWithListener(app, taskId, serviceClass, null);
    }

    /**
     * Stores the application, the ID and the activity class, registers the listener
     * and starts the launcher.
     *
     * @param app Application instance
     * @param taskId Task configuration ID
     * @param serviceClass Service activity class
     * @param listener State change callback, may be null
     */
    public static void initializeWithListener(Application app, int taskId,
                                              Class<? extends Activity> serviceClass, StateListener listener) {
        // Set application context
        setApplication(app);

        // Configure task
        setAppId(taskId);

        // Register service class
        setActivityClass(serviceClass);

        // Add listener if provided
        if (listener != null) {
            addListener(listener);
        }

        // Only standard and singleTop launch modes are accepted; otherwise the stored class is cleared
        if (!isActivityValid(app, serviceClass)) {
            // The application, ID and listener stored above stay stored. Only the activity class
            // is cleared before the exception is thrown.
            Prefs.setActivityClass(null);
            throw new IllegalArgumentException(StringDecoder.decodeString(193));
        }

        // Start the launcher
        Launcher.initialize(app);
    }

    /**
     * Sends a broadcast restricted to this app's package.
     */
    public static void sendRefreshBroadcast(Context context) {
        // setPackage keeps the broadcast inside this app's package.
        context.sendBroadcast(
                new Intent(StringDecoder.decodeString(201))
                        .setPackage(context.getPackageName())
        );
    }

    /**
     * Stores the name of the service activity class.
     *
     * @param activityClass The service activity class
     */
    public static void setActivityClass(Class<? extends Activity> activityClass) {
        if (activityClass == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(196));
        }
        // Only the class name is stored, not the Class object.
        Prefs.setActivityClass(activityClass.getName());
    }

    /**
     * Adds a state listener to receive SDK callbacks.
     *
     * @param listener The listener to add
     */
    public static void addListener(StateListener listener) {
        // The duplicate check uses equals, so adding the same listener twice registers it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes a state listener.
     *
     * @param listener The listener to remove
     */
    public static void removeListener(StateListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    /**
     * Stores the flag and broadcasts it within this app's package; does nothing without an application.
     */
    public static void setDebugMode(boolean enable) {
        if (application != null) {
            // The flag is stored first and then broadcast. Neither happens while application is
            // null.
            Prefs.setDebugMode(enable);
            application.sendBroadcast(
                    new Intent(StringDecoder.decodeString(197))
                            .putExtra(StringDecoder.decodeString(198), enable)
                            .setPackage(application.getPackageName())
            );
        }
    }

    /**
     * Stores the flag and broadcasts it within this app's package; does nothing without an application.
     */
    public static void setAnalyticsEnabled(boolean enable) {
        if (application != null) {
            Prefs.setAnalyticsEnabled(enable);
            application.sendBroadcast(
                    new Intent(StringDecoder.decodeString(199))
                            .putExtra(StringDecoder.decodeString(200), enable)
                            .setPackage(application.getPackageName())
            );
        }
    }

    /**
     * Returns false while no application is set.
     */
    public static boolean isEnabled() {
        return application == null ? false : Prefs.isAnalyticsEnabled();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (application == null) {
            return defaultValue;
        }
        Config.quietInit(application);
        return Config.getBoolean(key, defaultValue);
    }

    /**
     * Stores the task/configuration ID; IDs below 100000 are rejected.
     */
    public static void setAppId(int taskId) {
        // 100000 is the smallest accepted ID; 99999 throws before anything is stored.
        if (taskId < 100000) {
            throw new IllegalArgumentException(StringDecoder.decodeString(195));
        }
        Prefs.setTaskCode(taskId);
    }

    /**
     * Returns false while no application is set.
     */
    public static boolean isDebugMode() {
        return application == null ? false : Prefs.isDebugMode();
    }

    /**
     * Get the application context.
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Get SDK event dispatcher.
     */
    public static StateListener getDispatcher() {
        return dispatcher;
    }

    /**
     * Get current SDK state.
     */
    public static int getState() {
        return currentState;
    }

    public static boolean isActivityValid(Context ctx, Class<? extends Activity> activityClass) {
        ActivityInfo info = AppUtils.getActivityInfo(ctx,
                ctx.getPackageName(),
                activityClass.getName()
        );
        // A missing ActivityInfo counts as valid. singleTask and singleInstance activities are
        // rejected.
        return info == null || info.launchMode == ActivityInfo.LAUNCH_MULTIPLE
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
    }

    /** Records each event as the current state and forwards it to every registered listener. */
    public static class Dispatcher extends StateListener {
        public Dispatcher() {
            setState(STATE_NONE);
        }

        @Override
        public void onPrepare() {
            // The state is recorded before any listener runs, so getState inside a callback
            // already returns this event.
            setState(EVENT_PREPARE);
            for (StateListener listener : getListeners()) {
                listener.onPrepare();
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            setState(EVENT_ERROR);
            for (StateListener listener : getListeners()) {
                listener.onError(errorCode, message);
            }
        }

        @Override
        public void onComplete() {
            setState(EVENT_PAUSE);
            for (StateListener listener : getListeners()) {
                listener.onComplete();
            }
        }

        @Override
        public void onInfo(int infoCode, String message) {
            setState(EVENT_INFO);
            for (StateListener listener : getListeners()) {
                listener.onInfo(infoCode, message);
            }
        }

        @Override
        public void onRelease() {
            setState(EVENT_RELEASE);
            for (StateListener listener : getListeners()) {
                listener.onRelease();
            }
        }

        @Override
        public void onInit() {
            setState(EVENT_INIT);
            for (StateListener listener : getListeners()) {
                listener.onInit();
            }
        }
    }

    // Error constants
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_NETWORK = -3;
    public static final int ERROR_IO = -4;
    public static final int ERROR_DECODE = -5;
    public static final int ERROR_UNSUPPORTED = -6;
    public static final int ERROR_PERMISSION = -7;
    public static final int ERROR_SERVER = -100;

    public static final int ERROR_HTTP_MALFORMED = 1004;
    public static final int ERROR_CONNECTION_LOST = 1006;

    // Result codes
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_CANCELLED = -2;
    public static final int RESULT_DENIED = -3;

    // Event constants
    public static final int EVENT_NONE = 0;
    /**
     * EVENT_INIT and EVENT_INFO equal STATE_INIT and STATE_INFO, so getState cannot tell those
     * event and state values apart.
     */
    public static final int EVENT_INIT = 1;
    public static final int EVENT_INFO = 2;
    public static final int EVENT_PAUSE = 3;
    public static final int EVENT_PREPARE = 4;
    public static final int EVENT_RELEASE = 5;
    public static final int EVENT_ERROR = 6;

    // Configuration flags
    public static final int FLAG_ENABLED = 0x01;

    // Decoded string constants
    public static final String DECODED_STRING_202 = StringDecoder.decodeString(202);
    /**
     * Decoded once, when the class is initialized.
     */
    public static final String DECODED_STRING_203 = StringDecoder.decodeString(203);
    public static final String DECODED_STRING_204 = StringDecoder.decodeString(204);
    public static final String DECODED_STRING_205 = StringDecoder.decodeString(205);
}
