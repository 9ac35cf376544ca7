/*
 * Room database with the single homework_list_info entity table, handed out as one shared instance
 * per process by getInstance.
 */
package com.elbevik.app.klxt.student.homework;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.homework.dao.HomeWorkListDao;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;

@Database(entities = {HomeWorkListInfo.class},version = 20190521,exportSchema = false)
public abstract class HomeworkDatabse extends RoomDatabase {

    public abstract HomeWorkListDao getHomeworkDao();

    // volatile so that a thread seeing a non-null value also sees the fully built database from
    // the locked block.
    public static volatile HomeworkDatabse instance;

    public static HomeworkDatabse getInstance(Context mContext) {
        if (instance == null) {
            synchronized (HomeworkDatabse.class) {
                if (instance == null) {
                    // This runs once, before the first build. Any exception from the delete is
                    // swallowed, so building still goes ahead.
                    try {
                        //删除旧的数据库
                        mContext.deleteDatabase(CommonConfig.getDbPath(mContext, "klxt_student_homework.db"));
                    }catch (Exception e){}
                    String dbPath = CommonConfig.getDbPath(mContext, "klxt_student_homeworkdb.db");
                    // The application context keeps the singleton from holding on to a short-lived
                    // caller context.
                    instance = Room.databaseBuilder(mContext.getApplicationContext(), HomeworkDatabse.class,
                            dbPath).build();
                }
            }
        }
        return instance;
    }
}
