package com.elbevik.app.klxt.student.account;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.common.CommonConfig;

import app.database.AppConfig;
import app.database.DatabaseMigrations;
import dao.AccountDao;

/**
 * Room compares this version with the one stored in the file. The generated open helper repeats
 * the same number.
 */
@Database(entities = {HjyInfo.class}, version = AppConfig.DATABASE_VERSION, exportSchema = false)
public abstract class AccountDatabase extends RoomDatabase {

    public static volatile AccountDatabase instance;

    public abstract AccountDao getAccountDao();

    public static AccountDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountDatabase.class) {
                if (instance == null) {
                    try {
                        // Removes the file kept under the old name. Any failure is swallowed so it
                        // can never stop the new database from opening.
                        context.deleteDatabase(CommonConfig.getDbPath(context, "klxt_student_account.db"));//老的。
                    } catch (Exception ignored) {

                    }
                    String dbPath = CommonConfig.getDbPath(context, "klxt_student_accountdb.db");//新的。

                    // The application context is used so the database never holds on to a caller's
                    // Activity. DatabaseMigrations.migration must cover every step up to the
                    // declared version, or Room cannot open an older file.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AccountDatabase.class, dbPath)
                            .addMigrations(DatabaseMigrations.migration).build();//外部升级
                }
            }
        }
        return instance;
    }

}
