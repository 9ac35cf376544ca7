/*
 * Build constants for the account module: debug printing off, its package name, the release build
 * type, and the database version the migration targets.
 */
package app.database;

public final class AppConfig {
    // 调试打印
    public static final boolean DEBUG = false;
    // app包名
    public static final String APPLICATION_ID = "com.elbevik.app.klxt.student.account";
    // 构建类型
    public static final String BUILD_TYPE = "release";
    // 数据库版本
    public static final int DATABASE_VERSION = 20210428;
}
