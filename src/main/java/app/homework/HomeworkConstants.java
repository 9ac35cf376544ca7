/*
 * Gathers fixed values for the homework module: a local database name and version, numbered codes
 * for assignment type, answer status, kind and mode, two language codes, a share-link template, a
 * page name and a run of action codes. It extends AppConstants, so those members can be reached
 * through this class as well.
 */
package app.homework;

import app.constants.AppConstants;

public class HomeworkConstants extends AppConstants {
    //数据库名
    public static final String DB_NAME = "klxt_student_homeworkdb.db";
    //数据库版本
    public static final int DB_VERSION = 20190521;

    //作业类别
    public static final int HOMEWORK_TYPE_1 = 1;
    /**
     * The type, kind and mode groups all start at 1 and overlap, so a bare int such as 2 cannot
     * tell which group it came from; keep the group together with the value.
     */
    public static final int HOMEWORK_TYPE_2 = 2;
    public static final int HOMEWORK_TYPE_3 = 3;
    public static final int HOMEWORK_TYPE_4 = 4;



    //作业答题状态
    public static final int STATUS_INVALID = -1;
    /**
     * STATUS_INVALID is -1, below STATUS_NONE, so a check like status > STATUS_NONE leaves out
     * both the invalid state and the empty state.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;


    //作业种类
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;

    //作业模式
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;

    // 语言
    public static final String LANG_CODE_2 = "2";
    /**
     * Language codes are strings, so compare them with equals, because == can fail for an equal
     * value built at run time.
     */
    public static final String LANG_CODE_1 = "1";

    /**
     * 该处可关联分享信息
     */
    public static final String ENGLISH_SHARE_URL_TEMPLATE = "http://www.share-host.example/englishshare/index.html?userId=%s&questionId=%s&englishAnswerModelType=1&type=1&score=%s#/";
    public static final String KEHOU_HOMEWORK_H5_PAGE = "KeHouHomeworkH5";

    /**
     * The action codes run without gaps from 3001 to 3025, twenty-five in all, and each name ends
     * in its own value; 12326 stands apart from that run.
     */
    public static final int ACTION_CODE_3001 = 3001;

    public static final int ACTION_CODE_3002 = 3002;

    public static final int ACTION_CODE_3003 = 3003;

    public static final int ACTION_CODE_3004 = 3004;

    public static final int ACTION_CODE_3005 = 3005;

    public static final int ACTION_CODE_3006 = 3006;

    public static final int ACTION_CODE_3007 = 3007;

    public static final int ACTION_CODE_3008 = 3008;
    public static final int ACTION_CODE_3009 = 3009;
    public static final int ACTION_CODE_3010 = 3010;
    public static final int ACTION_CODE_3011 = 3011;
    public static final int ACTION_CODE_3012 = 3012;
    public static final int ACTION_CODE_3013 = 3013;
    public static final int ACTION_CODE_3014 = 3014;
    public static final int ACTION_CODE_3015 = 3015;
    public static final int ACTION_CODE_3016 = 3016;
    public static final int ACTION_CODE_3017 = 3017;
    public static final int ACTION_CODE_3018 = 3018;
    public static final int ACTION_CODE_3019 = 3019;
    public static final int ACTION_CODE_3020 = 3020;
    public static final int ACTION_CODE_3021 = 3021;
    public static final int ACTION_CODE_3022 = 3022;
    public static final int ACTION_CODE_3023 = 3023;
    public static final int ACTION_CODE_3024 = 3024;
    public static final int ACTION_CODE_3025 = 3025;

    public static final int ACTION_CODE_12326 = 12326;
}
