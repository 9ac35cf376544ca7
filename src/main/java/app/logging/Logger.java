/*
 * Static entry point for app logging. init stores the app name, log directory, file name and
 * level, and makes a new session id. It then passes a built q3.b_2.a_2 configuration, several
 * output objects, a BuglyLogger and the caller's AsyncLogger to h_2.A. The level methods forward
 * to h_2. The enabled flag stays false until setEnabled(true), and AsyncLogger subclasses check it
 * before queuing anything.
 */
package app.logging;

import java.util.UUID;

import q3.h_2;

import app.ui.util.ZipUtils;

public final class Logger {

    private static final String TAG = "SAMPLE_APP";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, small enough that the int arithmetic does not
     * overflow before widening to long.
     */
    private static final long CACHE_EXPIRY_MS = 7 * 24 * 60 * 60 * 1000; // 1 week

    private static final long MAX_CACHE_BYTES = 10 * 1024 * 1024; // 10M

    private static String appName;
    private static String logDir;
    private static String fileName;
    private static String sessionId;
    private static int logLevel;
    /**
     * Volatile because setEnabled may run on one thread while AsyncLogger.a reads the flag on
     * others.
     */
    private static volatile boolean enabled;

    public static String getAppName() {
        return appName;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static String getFileName() {
        return fileName;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 初始化Logger
     * 注意：请在Application中初始化
     */
    public static void init(boolean debug, String appName, String logDir, String fileName, AsyncLogger logger) {
        // Debug builds pass Integer.MIN_VALUE, the lowest possible int; other builds pass 5.
        logLevel = debug ? Integer.MIN_VALUE : 5;
        Logger.appName = appName;
        Logger.logDir = logDir;
        Logger.fileName = fileName;
        sessionId = UUID.randomUUID().toString();

        h_2.A(new q3.b_2.a_2()
                        .x(logLevel)
                        .G(Logger.appName)
                        .F()
                        .C(5)
                        .t(),
                new d4.a_2(),
                new e4.a_2.b_2(logDir)
                        .d(new h4.b_2())
                        .a(new f4.b_2(MAX_CACHE_BYTES))
                        .c(new g4.b_2(CACHE_EXPIRY_MS))
                        .f(new r3.a_2()).b(),
                new BuglyLogger(),
                logger
        );
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(int level, Object msg) {
        h_2.E(level, msg);
    }

    public static String hash(String content) {
        return ZipUtils.hash(content);
    }

    public static void verbose(Object msg) {
        h_2.a0(msg);
    }

    public static void debug(Object msg) {
        h_2.f(msg);
    }

    public static void info(Object msg) {
        h_2.k(msg);
    }

    public static void warn(Object msg) {
        h_2.V(msg);
    }

    public static void error(Object msg) {
        h_2.p(msg);
    }

}
