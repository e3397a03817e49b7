/*
 * Compile-time constants describing this build: application id, version name and code, build type,
 * flavor, and debugging turned off.
 */
package app.core;

public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.newhreetrees.vjiddeo.ll";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0.15";
    public static final int VERSION_CODE = 12;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
}
