/*
 * Fixed constants for a release, non-debug build of this library: package name, an empty flavor,
 * and a version code and name.
 */
package huawei.secure.build;

public final class SecureBuildInfo {
  public static final String PACKAGE_NAME = "com.huawei.secure.android.common.base";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10105302;
  public static final String VERSION_NAME = "1.1.5.302";
}
