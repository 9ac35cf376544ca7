/*
 * Collects shared app constants: numbered action, type, state, request and result codes; keys for
 * passing values between components; groups of Android permission strings; and pipe-delimited
 * format templates. The int and String fields are compile-time constants that are inlined into
 * callers. The permission arrays are single array objects shared by every reader, and final fixes
 * only the reference.
 */
package app.constants;

import android.Manifest;

/**
 * 应用中使用的常量集合
 */
public class AppConstants {

    public static final String APP_TAG_MAGICCUBE           = "magiccube100";

    /**
     * Codes 0 to 8 are named only by their value, so the name gives no hint of the action.
     * ACTION_CODE_1007 to 1009 further down use the same prefix in a separate range.
     */
    public static final int ACTION_CODE_0      = 0;
    public static final int ACTION_CODE_1      = 1;
    public static final int ACTION_CODE_2      = 2;
    public static final int ACTION_CODE_3      = 3;
    public static final int ACTION_CODE_4      = 4;
    public static final int ACTION_CODE_5      = 5;
    public static final int ACTION_CODE_6      = 6;
    public static final int ACTION_CODE_7      = 7;
    public static final int ACTION_CODE_8      = 8;
    /**
     * A sender and a receiver must use the same dotted key for a value to be found, and the same
     * holds for the extra.* keys below.
     */
    public static final String ACTION_MODULE_KEY            = "action.module";
    public static final String ACTION_DATA_KEY              = "action.data";

    public static final String EXTRA_ID_KEY                 = "extra.id";
    public static final String EXTRA_SERVICE_PARAM_TEMPFILE_KEY  = "extra.service.param.tempfile";
    public static final String EXTRA_SERVICE_PARAM_FLAG_KEY      = "extra.service.param.flag";
    public static final String EXTRA_SERVICE_PARAM_REMIND_KEY    = "extra.service.param.remind";



    /**
     * Each array lists runtime permissions that are requested together. Both external-storage
     * permissions appear in every group except LOCATION_PERMISSIONS.
     */
    public static final String[] STORAGE_PERMISSIONS       = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] RECORD_AUDIO_STORAGE_PERMISSIONS       = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] CAMERA_STORAGE_PERMISSIONS       = {  Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] CAMERA_AUDIO_STORAGE_PERMISSIONS       = {  Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * This group asks for fine location only, plus READ_PHONE_STATE. LOCATION_PERMISSIONS lists
     * both fine and coarse location.
     */
    public static final String[] STORAGE_LOCATION_PHONE_PERMISSIONS       = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] LOCATION_PERMISSIONS       = {
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] STORAGE_AUDIO_PERMISSIONS       = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO };

    /**
     * Result codes run 1001 to 1006 and 1010 to 1032. The gap 1007 to 1009 holds ACTION_CODE_1007
     * to 1009. REQUEST_CODE_1001 to 1006 and 1010 share their values with result codes, so a
     * handler cannot tell the two apart by number alone.
     */
    public static final int RESULT_CODE_1001    = 1001;
    public static final int RESULT_CODE_1002    = 1002;
    public static final int RESULT_CODE_1003    = 1003;
    public static final int RESULT_CODE_1004    = 1004;
    public static final int RESULT_CODE_1005    = 1005;
    public static final int RESULT_CODE_1006    = 1006;
    public static final int RESULT_CODE_1010    = 1010;
    public static final int RESULT_CODE_1011    = 1011;
    public static final int RESULT_CODE_1012    = 1012;
    public static final int RESULT_CODE_1013    = 1013;
    public static final int RESULT_CODE_1014    = 1014;
    public static final int RESULT_CODE_1015    = 1015;
    public static final int RESULT_CODE_1016    = 1016;
    public static final int RESULT_CODE_1017    = 1017;
    public static final int RESULT_CODE_1018    = 1018;
    public static final int RESULT_CODE_1019    = 1019;
    public static final int RESULT_CODE_1020    = 1020;
    public static final int RESULT_CODE_1021    = 1021;
    public static final int RESULT_CODE_1022    = 1022;
    public static final int RESULT_CODE_1023    = 1023;
    public static final int RESULT_CODE_1024    = 1024;
    public static final int RESULT_CODE_1025    = 1025;
    public static final int RESULT_CODE_1026    = 1026;
    public static final int RESULT_CODE_1027    = 1027;
    public static final int RESULT_CODE_1028    = 1028;
    public static final int RESULT_CODE_1029    = 1029;
    public static final int RESULT_CODE_1030    = 1030;
    public static final int RESULT_CODE_1031    = 1031;
    /**
     * TYPE_CODE skips 6, so there is no constant for that value.
     */
    public static final int TYPE_CODE_0    = 0;
    public static final int TYPE_CODE_1    = 1;
    public static final int TYPE_CODE_2    = 2;
    public static final int TYPE_CODE_3    = 3;
    public static final int TYPE_CODE_4    = 4;
    public static final int TYPE_CODE_5    = 5;
    public static final int TYPE_CODE_7    = 7;
    public static final int TYPE_CODE_8    = 8;
    public static final int STATUS_CODE_0  = 0;
    public static final int RESULT_CODE_1032    = 1032;
    public static final int ACTION_CODE_1007    = 1007;
    public static final int ACTION_CODE_1008    = 1008;
    public static final int ACTION_CODE_1009    = 1009;
    public static final int REQUEST_CODE_0 = 0;
    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_1001 = 1001;
    public static final int REQUEST_CODE_1002 = 1002;
    public static final int REQUEST_CODE_1003 = 1003;
    public static final int REQUEST_CODE_1004 = 1004;
    public static final int REQUEST_CODE_1005 = 1005;
    public static final int REQUEST_CODE_1006 = 1006;
    public static final int REQUEST_CODE_1010 = 1010;

    /**
     * Each template takes four %s values joined by pipes, except FORMAT_MANOR, which takes two.
     * For example, String.format(FORMAT_MANOR, "a", "b") gives Manor|a|b. Passing fewer arguments
     * than placeholders throws MissingFormatArgumentException, and extra arguments are ignored.
     */
    public static final String FORMAT_YUWEN   = "yuwen|%s|%s|%s|%s";
    public static final String FORMAT_MATH    = "math|%s|%s|%s|%s";
    public static final String FORMAT_ENGLISH = "english|%s|%s|%s|%s";
    public static final String FORMAT_MANOR   = "Manor|%s|%s";
    public static final String FORMAT_KOUSUAN = "KouSuan|%s|%s|%s|%s";

    /**
     * The error codes are negative (-1, -3, -999), which keeps them apart from the positive state
     * codes 1 to 5 declared between them.
     */
    public static final int ERROR_CODE_NEG1 = -1;
    public static final int STATE_CODE_1 = 1;
    public static final int STATE_CODE_2 = 2;
    public static final int STATE_CODE_3 = 3;
    public static final int STATE_CODE_4 = 4;
    public static final int STATE_CODE_5 = 5;
    public static final int ERROR_CODE_NEG3 = -3;
    public static final int ERROR_CODE_NEG999 = -999;
}
