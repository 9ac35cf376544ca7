/*
 * Implements MessageDatabase on top of Room's open-helper machinery. createOpenHelper supplies the
 * SQL that creates, drops and validates the two tables. createInvalidationTracker registers those
 * tables for change notifications, and the DAO accessors create one DAO per database object on
 * first use. The delegate callbacks run as the file is created, migrated or opened, and onOpen
 * stores the opened database in mDatabase. The table names must stay in step across
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables.
 * The column lists must also match between createAllTables and onValidateSchema.
 */
package com.elbevik.app.klxt.student.message;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import student.message.db.MessageDao;
import student.message.db.MessageDaoImpl;
import student.message.db.MessageReplyDao;
import student.message.db.MessageReplyDaoImpl;

public final class MessageDatabase_Impl extends MessageDatabase {
  public volatile MessageDao _messageDao;

  public volatile MessageReplyDao _messageReplyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries version 20210428, the same number as MessageDatabase's annotation. The
    // two strings passed at the end of this call are the identity hashes Room checks against
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20210428) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only MessageId is NOT NULL in the message table, which matches the not-null flags built
        // in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `klxt_student_message` (`MessageId` TEXT NOT NULL, `Publisher` TEXT, `Subscriber` TEXT, `ReadState` INTEGER, `MessageType` INTEGER, `Category` INTEGER, `ClickType` INTEGER, `WhereFrom` INTEGER, `Title` TEXT, `Url` TEXT, `Content` TEXT, `Context` TEXT, `CreateDate` TEXT, `ImgUrl` TEXT, `userCode` TEXT, `fragment_position` INTEGER, PRIMARY KEY(`MessageId`))");
        // db_id is an AUTOINCREMENT key, so SQLite hands out increasing ids and does not reuse the
        // ids of deleted replies.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_reply` (`db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `user_name` TEXT, `user_avatar` TEXT, `recomment_id` TEXT, `recontent` TEXT, `mycontent` TEXT, `topic_id` TEXT, `topic_title` TEXT, `blog_id` TEXT, `blogu_id` TEXT, `blog_time` TEXT, `order_time` TEXT, `user_code` TEXT, `topic_category` INTEGER)");
        // Row 42 of room_master_table stores the identity hash that Room reads on open to check
        // that the file fits this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8405caca03b49da573ba3aeb9bf79aad')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before any onDestructiveMigration callback runs, so the
        // callbacks see an empty schema.
        _db.execSQL("DROP TABLE IF EXISTS `klxt_student_message`");
        _db.execSQL("DROP TABLE IF EXISTS `message_reply`");
        if (mCallbacks != null) {
          // The loops in these methods forward each event to the callbacks registered on the
          // builder, in registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and change tracking is set up before the onOpen callbacks run, so
        // the callbacks find both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. Each Column gives the type, the not-null flag, the primary-key position (1
        // for the key, 0 otherwise) and no default. The first mismatch returns a failed result
        // naming the entity and listing both shapes, and Room then refuses to open the file.
        final HashMap<String, TableInfo.Column> _columnsKlxtStudentMessage = new HashMap<String, TableInfo.Column>(16);
        _columnsKlxtStudentMessage.put("MessageId", new TableInfo.Column("MessageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("Publisher", new TableInfo.Column("Publisher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("Subscriber", new TableInfo.Column("Subscriber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("ReadState", new TableInfo.Column("ReadState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("MessageType", new TableInfo.Column("MessageType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("Category", new TableInfo.Column("Category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("ClickType", new TableInfo.Column("ClickType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("WhereFrom", new TableInfo.Column("WhereFrom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("Url", new TableInfo.Column("Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("Content", new TableInfo.Column("Content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("Context", new TableInfo.Column("Context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("CreateDate", new TableInfo.Column("CreateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("ImgUrl", new TableInfo.Column("ImgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("userCode", new TableInfo.Column("userCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentMessage.put("fragment_position", new TableInfo.Column("fragment_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKlxtStudentMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKlxtStudentMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKlxtStudentMessage = new TableInfo("klxt_student_message", _columnsKlxtStudentMessage, _foreignKeysKlxtStudentMessage, _indicesKlxtStudentMessage);
        final TableInfo _existingKlxtStudentMessage = TableInfo.read(_db, "klxt_student_message");
        // For example, a file whose message table lacks fragment_position fails here, and the
        // message shows the Expected and Found descriptions.
        if (! _infoKlxtStudentMessage.equals(_existingKlxtStudentMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "klxt_student_message(com.elbevik.app.klxt.student.message.model.Message).\n"
                  + " Expected:\n" + _infoKlxtStudentMessage + "\n"
                  + " Found:\n" + _existingKlxtStudentMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageReply = new HashMap<String, TableInfo.Column>(15);
        _columnsMessageReply.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("user_avatar", new TableInfo.Column("user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("recomment_id", new TableInfo.Column("recomment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("recontent", new TableInfo.Column("recontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("mycontent", new TableInfo.Column("mycontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("topic_id", new TableInfo.Column("topic_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("topic_title", new TableInfo.Column("topic_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("blog_id", new TableInfo.Column("blog_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("blogu_id", new TableInfo.Column("blogu_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("blog_time", new TableInfo.Column("blog_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("order_time", new TableInfo.Column("order_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReply.put("topic_category", new TableInfo.Column("topic_category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageReply = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageReply = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageReply = new TableInfo("message_reply", _columnsMessageReply, _foreignKeysMessageReply, _indicesMessageReply);
        final TableInfo _existingMessageReply = TableInfo.read(_db, "message_reply");
        // The reply table is checked only after the message table has passed.
        if (! _infoMessageReply.equals(_existingMessageReply)) {
          return new RoomOpenHelper.ValidationResult(false, "message_reply(com.elbevik.app.klxt.student.message.model.MessageReply).\n"
                  + " Expected:\n" + _infoMessageReply + "\n"
                  + " Found:\n" + _existingMessageReply);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "8405caca03b49da573ba3aeb9bf79aad", "9e74de5a4c7a148a084f2b1def43700f");
    // The helper opens the file named in the configuration, which is the dbPath built in
    // getInstance, with the callback above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The two names passed
    // are the tables whose changes are reported to observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "klxt_student_message","message_reply");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `klxt_student_message`");
      _db.execSQL("DELETE FROM `message_reply`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file,
      // and VACUUM then compacts it. VACUUM is skipped while an outer transaction is still open,
      // because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // The volatile read avoids locking once the DAO exists. The second check under the lock stops
    // two threads from each creating their own DAO.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public MessageReplyDao messageReplyDao() {
    // Uses the same double-checked creation as messageDao, for the reply DAO.
    if (_messageReplyDao != null) {
      return _messageReplyDao;
    } else {
      synchronized(this) {
        if(_messageReplyDao == null) {
          _messageReplyDao = new MessageReplyDaoImpl(this);
        }
        return _messageReplyDao;
      }
    }
  }
}
