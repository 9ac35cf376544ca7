/*
 * Room database with one entity table. It is opened lazily as one shared instance through
 * getInstance, which hands out the grade DAO. The @Database version must equal the one passed to
 * RoomOpenHelper.Delegate in TbktDatabase_Impl, and any schema change needs a matching migration.
 */
package com.elbevik.app.tbkt;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.tbkt.model.GradeAtom;

import migration.TbktDatabaseMigrations;
import dao.GradeAtomDao;

@Database(entities = {GradeAtom.class}, version = 20210427, exportSchema = false)
public abstract class TbktDatabase extends RoomDatabase {

    public static volatile TbktDatabase instance;

    // Double-checked locking on the volatile field. The first check skips the lock once the
    // database exists. The second check stops two threads that both saw null from each building a
    // database. The application context is used so the singleton never keeps a caller's Activity
    // alive.
    public static TbktDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TbktDatabase.class) {
                if (instance == null) {
                    String dbPath = CommonConfig.getDbPath(context, "hzty_tbkt.db");
                    instance = Room.databaseBuilder(context.getApplicationContext(), TbktDatabase.class, dbPath)
                            .addMigrations(TbktDatabaseMigrations.MIGRATION)
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract GradeAtomDao getGradeDao();

}
