/*
 * Room database with three DAOs, shared through a lazily built singleton. getInstance uses
 * double-checked locking on the volatile field; the first build deletes the older database file
 * and opens the current one with two migrations.
 */
package com.elbevik.app.klxt.student.common;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elbevik.app.klxt.student.common.model.BadgeNumber;
import com.elbevik.app.klxt.student.common.model.LogUser;
import com.elbevik.app.klxt.student.common.model.Statistics;

import app.config2.DatabaseMigrations;

import database.BadgeNumberDao;
import database.LogUserDao;
import database.StatisticsDao;

@Database(entities = { BadgeNumber.class, LogUser.class, Statistics.class },
        exportSchema = false, version = 20210427)
public abstract class CommonDatabase extends RoomDatabase {

    public static volatile CommonDatabase instance;

    public abstract BadgeNumberDao badgeNumberDao();

    public abstract LogUserDao logUserDao();

    public abstract StatisticsDao statisticsDao();

    // Only drops the reference; the next getInstance repeats the delete-and-build path.
    public static void clearInstance() {
        instance = null;
    }

    public static CommonDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CommonDatabase.class) {
                if (instance == null) {
                    // Errors while deleting the old file are swallowed so opening the current
                    // database goes ahead anyway.
                    try {
                        context.deleteDatabase(CommonConfig.getDbPath(context, "klxt_student_common.db"));
                    } catch (Exception e) {
                    }
                    instance = Room.databaseBuilder(context.getApplicationContext(), CommonDatabase.class,
                            CommonConfig.getDbPath(context, "klxt_student_commondb.db"))
                            .addMigrations(DatabaseMigrations.migrationFrom20190521)
                            .addMigrations(DatabaseMigrations.migrationFrom20201117)
                            .build();
                }
            }
        }

        return instance;
    }
}
