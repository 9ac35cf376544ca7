/*
 * Compile-time build constants for a separate module: debug flag, package name and build type.
 */
package app.topic;

public final class TopicConfig {
    public static final boolean isDebug = false;
    public static final String packageName = "com.elbevik.app.klxt.student.topic";
    public static final String buildType = "release";
}
