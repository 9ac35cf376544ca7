/*
 * Collects the names of remote operations for the homework area as public string constants, with
 * no logic of its own. Each name is a fixed literal, so callers pass the constant instead of
 * retyping the text, and a rename happens in one place. Because it extends CommonConfig, any
 * static members that base class declares can also be reached through HomeworkApi.
 */
package app.homework;

import com.elbevik.app.klxt.student.common.CommonConfig;

public class HomeworkApi extends CommonConfig {
    /**
     * Each constant is static final with a literal value, so the compiler copies the text into
     * calling code, and a changed value takes effect only once callers are recompiled.
     */
    public static final String GET_SUBMIT_HOME_WORK_LIST = "GetSubmitHomeWorkList";
    public static final String GET_READ_WORK_DETAIL_BY_USER_ID = "GetReadWorkDetailByUserId";
    public static final String GET_READ_WORK_DETAIL_STATISTICS="GetReadWorkDetailStatistics";
    public static final String UPDATE_USER_HOME_WORK = "UpdateUserHomeWork";
    public static final String GET_QUESTION_AUDIO_LIST = "GetQuestionAudioList";
    public static final String GET_SUBMIT_ENGLISH_WORK_DETAIL = "GetSubmitEnglishWorkDetail";

    public static final String GET_ENGLISH_SUBMIT_WORK_QUESTION_LIST = "GetEnglishSumbitWorkQuestionList";
    public static final String GET_SUBMIT_ENGLISH_WORK_RESULT_TEXT_LIST = "GetSubmitEnglishWorkResultTextList";
    public static final String GET_SUBMIT_HOME_WORK_LIST_BY_READ = "GetSubmitHomeWorkListByRead";

    public static final String GET_STUDENT_SCORE_4_CLASS = "GetStudentScore4Class";

    public static final String GET_TEXT_BOOK_TREE_ERR_NUM_INFO = "GetTextBookTreeErrNumInfo";

    public static final String GET_VERSION_GRADE_LIST = "GetVersionGradeList";

    public static final String GET_ERROR_QUESTION_LIST = "GetErrorQuestionList";

    public static final String GET_USER_ERROR_QUESTION_FOCUS_UPDATE = "GetUserErrorQuestionFocusUpdate";

    public static final String GET_USER_ERROR_QUESTION_UPDATE = "GetUserErrorQuestionUpdate";

    public static final String GET_ERROR_INDEX = "GetErrorIndex";

    public static final String GET_BOOK_SELECTED = "GetBookSelected";
    public static final String GET_BOOK_ROOT_DIRECTORY = "GetBookRootDirectory";
    public static final String GET_BOOK_CHAPTER_LIST_AND_QUESTION_LIST = "GetBookChapterListAndQuestionList";
    public static final String GET_ENGLISH_TRAINING_SUBMIT_QUESTION_LIST = "GetEnglishTrainingSumbitQuestionList";
    public static final String SUBMIT_ENGLISH_TRAINING = "SubmitEnglishTraining";

    public static final String GET_BOOK_LIST = "GetBookList";

    public static final String GET_ENGLISH_SHOW = "GetEnglishShow";
    public static final String ADD_UPDATE_BOOK_SELECTED = "AddUpdateBookSelected";

    /**
     * REMOVE_SUBMIT_HOME_WORK pairs with SUBMIT_HOME_WORK below. Both hold plain names, so nothing
     * here ties either one to a request method or payload.
     */
    public static final String REMOVE_SUBMIT_HOME_WORK = "RemoveSubmitHomeWork";

    // ====== 发起作业 ======
    public static final String SUBMIT_HOME_WORK = "SubmitHomeWork";

    // 获取当前用户的作业列表
    public static final String GET_USER_HOME_WORK_LIST = "GetUserHomeWorkList";

    // 获取当前作业明细
    public static final String GET_USER_HOME_WORK_DETAIL = "GetUserHomeWorkDetail";

    //======= 作业答疑 ======
    public static final String ADD_WORK_EXPLAINED = "AddWorkExplained";
}
