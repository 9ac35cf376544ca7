package migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrations of TbktDatabase.
 */
public class TbktDatabaseMigrations {

    /**
     * A grade table from before version 20210427 is rebuilt in the current schema; the textbooks
     * chosen are picked again.
     */
    public static final Migration MIGRATION = new Migration(1, 20210427) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `klxt_student_grade_text`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `klxt_student_grade_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `grade_id` INTEGER, `grade_name` TEXT, `grade_chn_id` TEXT, `grade_math_id` TEXT, `grade_eng_id` TEXT)");
        }
    };
}
