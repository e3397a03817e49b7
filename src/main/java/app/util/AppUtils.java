/*
 * Looks up an activity's manifest data by package and class name through the PackageManager with
 * no extra flags. A missing component becomes null, so callers test for null instead of catching.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    /** The activity's manifest info, null when the package has no such activity. */
    public static ActivityInfo getActivityInfo(Context context, String packageName, String className) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
