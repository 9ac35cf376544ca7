/*
 * Build constants for the audio library, marking a release build with debugging off.
 */
package app.audio;

public final class AudioBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.elbevik.app.library.audio";
  public static final String BUILD_TYPE = "release";
}
