package app.config3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app.klxt.student.happyhouses";
  public static final String BUILD_TYPE = "release";
}
