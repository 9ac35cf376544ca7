/*
 * Holds the Room migration that rebuilds table klxt_hjy with an extra icon URL column, plus a
 * helper that runs SQL and only prints failures.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 *  app数据库升级
 */
public class DatabaseMigrations {

    /**
     * 执行sql，出错时只打印异常.
     */
    public static void executeSql(SupportSQLiteDatabase database, String sql){
        // A null database is skipped and any exception is printed, not rethrown; the migration
        // below calls execSQL directly instead of this helper.
        if(database != null) {
            try {
                database.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs from schema 20190521 to DATABASE_VERSION, copying id, name and login URL into the new
     * table and leaving hjy_icon_url null.
     */
    public final static Migration migration = new Migration(20190521, AppConfig.DATABASE_VERSION) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //重命名要修改的表名
            database.execSQL("ALTER TABLE klxt_hjy RENAME TO klxt_hjy_temp;");
            //新建表
            database.execSQL("CREATE TABLE `klxt_hjy` (`hjy_id` INTEGER  NOT NULL,`hjy_name` TEXT, `hjy_login_url` TEXT, `hjy_icon_url` TEXT, PRIMARY KEY(`hjy_id`));");
            //复制原表数据
            database.execSQL("INSERT INTO klxt_hjy (hjy_id, hjy_name, hjy_login_url) SELECT hjy_id, hjy_name, hjy_login_url FROM klxt_hjy_temp;");
            //删除原来的表
            database.execSQL("DROP TABLE klxt_hjy_temp;");

        }
    };




}
