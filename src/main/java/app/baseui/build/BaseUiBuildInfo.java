/*
 * Fixed build constants for a release, non-debug build of this library package.
 */
package app.baseui.build;

public final class BaseUiBuildInfo {
  public static final String PACKAGE_NAME = "com.elbevik.app.library.baseui";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
