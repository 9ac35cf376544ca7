/*
 * Holds fixed build values for the app: a debug flag, package name, build type and version code.
 */
package appconfig;

public final class AppConstants {
	/** 是否是debug */
	public final static boolean DEBUG_MODE = false;
	public final static String PACKAGE_NAME = "com.example.app.student.homework";
	public final static String BUILD_TYPE = "release";
	public final static int VERSION_CODE = 20190521;
}
