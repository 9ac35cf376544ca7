/*
 * Build constants for the norderia module: debug printing off, its package name and the release
 * build type.
 */
package app.norderia;

public final class NordeRiaConfig {
    // 调试打印
    public static final boolean DEBUG = false;
    // app包名
    public static final String APPLICATION_ID = "com.elbevik.app.klxt.student.norderia";
    // 构建类型
    public static final String BUILD_TYPE = "release";
}
