/*
 * Local database settings: schema version and file name, plus the shared invalid sentinel, on/off
 * flag values and yes/no answer strings.
 */
package app.config4;

/**
 * 本地数据库配置
 * 
 */
public class DbConfig {

	// 本地app内部数据库版本号
	public static final int DB_VERSION = 20210428;

	public static final String DB_FILE_NAME = "klxt_student_messagedb.db";

	public static final int INVALID_VALUE = -1;

	public static final int FLAG_OFF = 0;

	public static final int FLAG_ON = 1;

	public static final String ANSWER_NO = "no";

	public static final String ANSWER_YES = "yes";
}
