/*
 * Constant build settings for the pay module: release build type, with debugging off.
 */
package app.pay;

public final class PayBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elbevik.app.klxt.student.pay";
  public static final String BUILD_TYPE = "release";
}
