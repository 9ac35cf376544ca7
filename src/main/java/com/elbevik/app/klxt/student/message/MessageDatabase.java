/*
 * Provides one process-wide Room database for messages and message replies, built on the first
 * getInstance call using double-checked locking on the class and a volatile field. Before
 * building, it deletes the database file stored under a different name, then opens the current
 * file with two migrations registered. Callers reach the tables through the two abstract DAO
 * accessors.
 */
package com.elbevik.app.klxt.student.message;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.message.model.Message;
import com.elbevik.app.klxt.student.message.model.MessageReply;

import student.message.db.MessageDao;
import student.message.db.MessageReplyDao;

import message.MessageMigrations;

@Database(entities = {Message.class, MessageReply.class}
        , version = 20210428, exportSchema = false)
public abstract class MessageDatabase extends RoomDatabase {
    public static volatile MessageDatabase instance;

    public abstract MessageDao messageDao();

    public abstract MessageReplyDao messageReplyDao();

    public static MessageDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageDatabase.class) {
                if (instance == null) {
                    // drop the database file of the former layout
                    try {
                        // A failure while deleting is ignored, so the build below still runs.
                        context.deleteDatabase(CommonConfig.getDbPath(context, "klxt_student_message.db"));
                    }catch (Exception e){}

                    String dbPath = CommonConfig.getDbPath(context, "klxt_student_messagedb.db");
                    // Room is given the application context, so the long-lived instance does not
                    // keep a reference to the caller's context.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MessageDatabase.class, dbPath)
                            .addMigrations(MessageMigrations.MIGRATION_TOPIC_CATEGORY)
                            .addMigrations(MessageMigrations.MIGRATION_TABLE_REBUILD)
                            .build();
                }
            }
        }
        return instance;
    }
}
