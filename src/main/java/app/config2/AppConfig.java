/*
 * Fixed build settings for one release flavor: debug and mock flags, identifiers, and the base
 * addresses that network and web code reads. Every field is a compile-time constant, so Java
 * inlines it into each class that reads it, and changing a value means recompiling those classes.
 */
package app.config2;

public final class AppConfig {
    public static final boolean isDebug = false;
    public static final String packageName = "com.elbevik.app.klxt.student.common";
    public static final String buildType = "release";
    /**
     * Same number as DatabaseConfig.dbVersion and the end version of the newest migration in
     * DatabaseMigrations.
     */
    public static final int versionCode = 20210427;
    public static final boolean isMock = false;
    public static final String flavor = "prod";
    public static final String apiBaseUrl = "https://interface.edu-platform.example/GameGroupInterface/";
    public static final String cloudUrl = "https://www.edu-platform.example/proj/klxtindex/index.html#/cloud";
    public static final String indexUrl = "https://www.edu-platform.example/proj/klxtindex/index.html#/";
    public static final String hostUrl = "https://interface.edu-platform.example";
    /**
     * Holds a %s slot, so this is a format string and must go through String.format before use.
     */
    public static final String versionTxtUrl = "https://interface.edu-platform.example/api/native/studentAfterClassHomework/ver.txt%s";
    public static final String transportUrl = "https://interface.edu-platform.example/api/Transport/";
    public static final String ratUrl = "https://i.school-notice.example/v1/rat/";
    /**
     * Holds a %d slot, so String.format needs an integer here; for example 3 gives a path ending
     * in v3.zip, while a String argument throws IllegalFormatConversionException.
     */
    public static final String zipUrlTemplate = "https://interface.edu-platform.example/api/native/studentAfterClassHomework/v%d.zip";
}
