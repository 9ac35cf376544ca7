package app.config;

/**
 * 应用的配置信息
 */
public final class AppConfig {
    /**
     * 应用ID
     */
    public static final String APPLICATION_ID = "com.elbevik.app.klxt.student.main";
    /**
     * BUILD_TYPE
     */
    public static final String BUILD_TYPE = "release";
    /**
     * DEBUG
     */
    public static final boolean DEBUG = false;
}
