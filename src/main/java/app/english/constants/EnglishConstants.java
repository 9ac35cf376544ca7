/*
 * Holds integer and string constants for the English module on top of those inherited from
 * AppConstants. They cover request codes in the 3001 to 3025 range, English homework types,
 * status, level and grade numbers, and a share-page URL template.
 */
package app.english.constants;

import app.constants.AppConstants;

public class EnglishConstants extends AppConstants {

    /**
     * String.format template with three %s slots, filled in order with the user id, the question
     * id and the score. The other query values are fixed.
     */
    public static final String SHARE_URL_FORMAT = "http://www.app.example/englishshare/index.html?userId=%s&questionId=%s&englishAnswerModelType=1&type=1&score=%s#/";

    /**
     * These continue the 3001 to 3022 codes further down. No two codes in this class share a
     * value.
     */
    public static final int CODE_3023 = 3023;   //练习类型
    public static final int CODE_3024 = 3024;   //难度
    public static final int CODE_3025 = 3025;   //年级

    // 英语作业类型，0：全部，1：口语测评，2：语音测评，3：拼写测评，4：获取nextQuestion，和类型1一样
    public static final int ENGLISH_TYPE_1 = 1;
    public static final int ENGLISH_TYPE_2 = 2;
    public static final int ENGLISH_TYPE_3 = 3;
    public static final int ENGLISH_TYPE_4 = 4;

    /**
     * -1 stands for no result and sits outside the 0 to 3 status values below.
     */
    public static final int RESULT_NONE = -1;   //英语
    public static final int STATUS_0 = 0;

    /**
     * STATUS_0 to STATUS_3 are declared out of order, but each holds its own number.
     */
    public static final int STATUS_1 = 1;   //英语
    public static final int STATUS_3 = 3;

    public static final int STATUS_2 = 2;   //英语

    //0	全部
    //1	一年级上
    //2	一年级下
    //3	二年级上
    //4	二年级下
    //5	三年级上
    //6	三年级下
    //7	四年级上
    //8	四年级下
    //9	五年级上
    //10	五年级下
    //11	六年级上
    //12	六年级下
    //13	七年级上
    //14	七年级下
    //15	八年级上
    //16	八年级下
    //17	九年级上
    //18	九年级下
    //口语默认显示课标这一年级的内容
    public static final int LEVEL_1 = 1;
    /**
     * LEVEL_n simply equals n.
     */
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;

    //    LS与LSAS的老师布置，单元是2
    //PS与SK的只有其他版本，没有单元
    public static final String TYPE_CODE_TWO = "2";

    /**
     * Type codes are strings, not ints, so compare them with equals.
     */
    public static final String TYPE_CODE_ONE = "1";


    public static final String HOMEWORK_H5_PAGE = "KeHouHomeworkH5";

    /**
     * GRADE_1 to GRADE_4 reuse the numbers 1 to 4, as LEVEL_1 to LEVEL_4 and ENGLISH_TYPE_1 to
     * ENGLISH_TYPE_4 do. Only the field a value is compared with tells which one is meant.
     */
    public static final int GRADE_1 = 1;   //年级
    public static final int GRADE_2 = 2;
    public static final int GRADE_3 = 3;
    public static final int GRADE_4 = 4;


    public static final int CODE_3001 = 3001;   //练习列表
    public static final int CODE_3002 = 3002;   //提交记录
    public static final int CODE_3003 = 3003;   //课本单词
    public static final int CODE_3004 = 3004;   //艾宾浩斯
    public static final int CODE_3005 = 3005;   //单词训练
    public static final int CODE_3006 = 3006;   //每日打卡
    public static final int CODE_3007 = 3007;   //打卡结果
    public static final int CODE_3008 = 3008;   //英语作业
    public static final int CODE_3009 = 3009;   //提交作业
    public static final int CODE_3010 = 3010;   //作业结果
    public static final int CODE_3011 = 3011;   //获取展示
    public static final int CODE_3012 = 3012;   //选择版本
    public static final int CODE_3013 = 3013;   //保存版本
    public static final int CODE_3014 = 3014;   //根文件（目录id）
    public static final int CODE_3015 = 3015;   //构建目录树
    public static final int CODE_3016 = 3016;   //获取单元下题目
    public static final int CODE_3017 = 3017;   //提交单元测试
    public static final int CODE_3018 = 3018;   //查看测试结果
    public static final int CODE_3019 = 3019;   //查Hecaha题目
    public static final int CODE_3020 = 3020;   //查看nextQuestion
    public static final int CODE_3021 = 3021;   //单获取词语或句子课文信息
    public static final int CODE_3022 = 3022;   //开始状态

}
