package app.video;

public final class VideoBuildConfig {
  /**
   * These are compile-time constants, so classes that read them keep the values they were compiled
   * with.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elbevik.app.library.video";
  public static final String BUILD_TYPE = "release";
}
