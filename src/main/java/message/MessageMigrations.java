/*
 * Defines Room schema migrations for the message database. The first adds a topic_category column,
 * defaulting to 0, to message_reply. The second rebuilds klxt_student_message with a fixed column
 * set. The first sends its SQL through executeSqlSafely, which skips a null database and prints
 * and swallows any exception. The rebuild calls execSQL directly, so a failure there propagates
 * out of migrate.
 */
package message;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class MessageMigrations {

    /**
     * Version numbers are date-like integers, and the two migrations chain end to start, carrying
     * a database from 20190521 to 20210428.
     */
    public static final Migration MIGRATION_TOPIC_CATEGORY = new Migration(20190521, 20191128) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sqlCmd = "ALTER TABLE message_reply ADD topic_category INTEGER default 0";
            executeSql(database,sqlCmd);
        }
    };

    public static final Migration MIGRATION_TABLE_REBUILD = new Migration(20191128, 20210428) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Renaming first frees the table name so the new table can be created under it with
            // MessageId as primary key.
            database.execSQL("ALTER TABLE klxt_student_message RENAME TO klxt_student_message_temp;");
            database.execSQL("CREATE TABLE `klxt_student_message` (`MessageId` TEXT  NOT NULL," +
                    "`Publisher` TEXT, `Subscriber` TEXT," +
                    "`ReadState` INTEGER ," +
                    "`MessageType` INTEGER, `Category` INTEGER, `ClickType` INTEGER, `WhereFrom` INTEGER ," +
                    "`Title` TEXT, `Url` TEXT,`Content` TEXT, `Context` TEXT, `CreateDate` TEXT,`ImgUrl` TEXT, `userCode` TEXT, `fragment_position` INTEGER, " +
                    "PRIMARY KEY(`MessageId`));");
            database.execSQL("DROP TABLE klxt_student_message_temp;");
        }
    };

    /**
     * Only delegates, so both entry points share the null check and the swallowed errors.
     */
    public static void executeSql(SupportSQLiteDatabase database, String sqlCmd) {
        executeSqlSafely(database,sqlCmd);
    }

    public static void executeSqlSafely(SupportSQLiteDatabase database, String sqlCmd) {
        if (database == null) return;
        try {
            database.execSQL(sqlCmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
