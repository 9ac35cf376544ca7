/*
 * Fixed release-build constants for the encryption library: debug off, an empty flavor, its
 * package name, and a numeric and a text version.
 */
package app.config.encrypt;

public final class EncryptLibConfig {
    // Fields from build type: release
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE = "com.huawei.secure.android.common.encrypt";
    public static final int VERSION_CODE = 10105302;
    public static final String VERSION_NAME = "1.1.5.302";
}
