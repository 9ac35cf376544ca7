/*
 * Room schema migrations for the student statistics and user log tables. They chain, because the
 * first migration's end version is the second's start version, so an older database can run both
 * in turn. Each SQL statement goes through executeSqlSafely, which skips a null database and
 * prints any exception instead of rethrowing it, so a failing statement never stops the remaining
 * steps.
 */
package app.config2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class DatabaseMigrations {

    /**
     * Adds the statistics table; in this version user_type and use_num are NOT NULL.
     */
    public static final Migration migrationFrom20190521 = new Migration(20190521, 20201117) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            executeSql(database, "CREATE TABLE klxt_student_statistics (db_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uuid TEXT, today_Date TEXT, user_id TEXT, user_type INTEGER NOT NULL, module_id TEXT, use_num INTEGER NOT NULL, use_time TEXT);");

        }
    };

    public static final Migration migrationFrom20201117 = new Migration(20201117, 20210427) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // 用新的表结构替换旧表，旧表中的数据不保留

            {
                // The rename frees the table name for the new definition. The renamed copy is
                // dropped once the new table exists, so no rows carry over.
                executeSql(database, "ALTER TABLE klxt_student_user_log RENAME TO klxt_student_user_log_temp;");

                String CREATE_TABLE = "CREATE TABLE `klxt_student_user_log` (" +
                        "`user_log_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`user_id` TEXT, " +
                        "`user_log_state` INTEGER, " +
                        "`user_log_start_time` INTEGER, " +
                        "`user_log_end_time` INTEGER, " +
                        "`user_log_module_path` TEXT, " +
                        "`user_log_longitude` TEXT, " +
                        "`user_log_latitude` TEXT, " +
                        "`user_log_date` INTEGER, " +
                        "`user_log_type` INTEGER, " +
                        "`cmd` TEXT);";//klxt_student_user_log

                executeSql(database, CREATE_TABLE);


                executeSql(database, "DROP TABLE klxt_student_user_log_temp;");
            }


            {
                // Same rename, recreate and drop sequence; the new definition no longer marks
                // user_type and use_num NOT NULL, unlike the first migration.
                executeSql(database, "ALTER TABLE klxt_student_statistics RENAME TO klxt_student_statistics_temp;");
                String CREATE_TABLE = "CREATE TABLE `klxt_student_statistics` (" +
                        "`db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`uuid` TEXT, " +
                        "`today_Date` TEXT, " +
                        "`user_id` TEXT, " +
                        "`user_type` INTEGER, " +
                        "`module_id` TEXT, " +
                        "`use_num` INTEGER, " +
                        "`use_time` TEXT);";//klxt_student_statistics
                executeSql(database, CREATE_TABLE);


                executeSql(database, "DROP TABLE klxt_student_statistics_temp;");
            }


        }
    };



    public static void executeSql(SupportSQLiteDatabase database, String sql) {
        executeSqlSafely(database, sql);
    }

    /**
     * Because errors are swallowed, a migration can finish with the schema only partly changed,
     * and Room still checks the resulting tables against its entities afterwards.
     */
    public static void executeSqlSafely(SupportSQLiteDatabase database, String sql) {
        if (database != null) {
            try {
                database.execSQL(sql);
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        }
    }


}
