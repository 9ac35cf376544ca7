/*
 * Build constants for the support library, marking a release build with debugging off.
 */
package app.storage;

public final class SupportBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.elbevik.app.library.support";
  public static final String BUILD_TYPE = "release";
}
