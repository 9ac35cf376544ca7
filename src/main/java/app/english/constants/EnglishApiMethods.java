package app.english.constants;

import com.elbevik.app.klxt.student.common.CommonConfig;

/**
 * English接口
 * 
 */
public class EnglishApiMethods extends CommonConfig {

	/**
	 * 作业任务基本信息
	 */
	public static final String METHOD_GET_ENGLISH_TRAINING_SUBMIT_QUESTION_LIST = "GetEnglishTrainingSumbitQuestionList";
	/**
	 * 提交作业任务基本信息
	 */
	public static final String METHOD_SUBMIT_ENGLISH_TRAINING = "SubmitEnglishTraining";
	/**
	 * 获取英语展示列表接口
	 */
	public static final String METHOD_GET_ENGLISH_SHOW = "GetEnglishShow";
	/**
	 * 保存教材版本设置
	 */
	public static final String METHOD_ADD_UPDATE_BOOK_SELECTED = "AddUpdateBookSelected";
	/**
	 * 教材版本信息
	 */
	public static final String METHOD_GET_BOOK_SELECTED = "GetBookSelected";
	/**
	 * 根文件目录列表
	 */
	public static final String METHOD_GET_BOOK_ROOT_DIRECTORY = "GetBookRootDirectory";
	/**
	 * 目录列表和真题列表
	 */
	public static final String METHOD_GET_BOOK_CHAPTER_LIST_AND_QUESTION_LIST = "GetBookChapterListAndQuestionList";

}
