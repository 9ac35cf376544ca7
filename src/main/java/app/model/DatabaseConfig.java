/*
 * Database name and version, a three-part message format, and twenty consecutive request codes.
 */
package app.model;

public class DatabaseConfig {

    public static final String dbName = "klxt_teacher_main.db";

    /**
     * Equals AppConfig.versionCode and the end version of the last migration in
     * DatabaseMigrations.
     */
    public static final int dbVersion = 20210427;

    /**
     * Three %s slots, so String.format(messageFormat, "a", "b", "c") gives a-b(c).
     */
    public static final String messageFormat = "%s-%s(%s)";

    //---请求编码---
    public static final int requestCode1 = 4001;
    /**
     * The codes run consecutively, so requestCodeN equals 4000 + N; for example requestCode12 is
     * 4012, and all twenty values differ.
     */
    public static final int requestCode2 = 4002;
    public static final int requestCode3 = 4003;
    public static final int requestCode4 = 4004;
    public static final int requestCode5 = 4005;
    public static final int requestCode6 = 4006;
    public static final int requestCode7 = 4007;
    public static final int requestCode8 = 4008;
    public static final int requestCode9 = 4009;
    public static final int requestCode10 = 4010;
    public static final int requestCode11 = 4011;
    public static final int requestCode12 = 4012;
    public static final int requestCode13 = 4013;
    public static final int requestCode14 = 4014;
    public static final int requestCode15 = 4015;
    public static final int requestCode16 = 4016;
    public static final int requestCode17 = 4017;
    public static final int requestCode18 = 4018;
    public static final int requestCode19 = 4019;
    public static final int requestCode20 = 4020;
}
