/*
 * Fixed release-build constants for the app: its application ID, build type, debug off, and a
 * numeric and a text version.
 */
package app.config.magiccube;

public final class MagicCubeBuildConfig {
    // Fields from build type: release
    public static final String APPLICATION_ID = "com.elbevik.magiccube";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 2025042500;
    public static final String VERSION_NAME = "3.12.7";
}
