/*
 * Release-build constants for the image library: its application ID, build type and debug off.
 */
package app.image.config;

public final class ImageLibraryBuildConfig {
    // Fields from build type: release
    public static final String APPLICATION_ID = "com.elbevik.app.library.image";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
