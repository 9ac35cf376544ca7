package app.config5;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.elbevik.app.klxt.student.mmzy";
    public static final String BUILD_TYPE = "release";
}
