/*
 * Holds fixed build constants for the message module: debug flag, application id, build type and
 * version code.
 */
package message;

public final class MessageBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elbevik.app.klxt.student.message";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20210428;
}
