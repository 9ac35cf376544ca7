/*
 * Room's concrete database class for homework_list_info. It creates and validates that table when
 * the SQLite file opens, tracks the table for change notification, empties it on demand and lazily
 * hands out one DAO. createOpenHelper plugs a RoomOpenHelper delegate into the configured
 * open-helper factory. The delegate's methods run as the file is created, opened or migrated, and
 * each one forwards to any registered mCallbacks. The version and identity hash given to the
 * delegate are compared on open with what the file stores, which decides whether the file matches
 * this schema.
 */
package com.elbevik.app.klxt.student.homework;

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

import app.homework.dao.HomeWorkListDao;
import app.homework.dao.HomeWorkListDaoImpl;

public final class HomeworkDatabse_Impl extends HomeworkDatabse {
  /**
   * volatile for the double-checked creation in getHomeworkDao. It is null until the DAO is first
   * requested.
   */
  public volatile HomeWorkListDao _homeWorkListDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number passed to Delegate is the schema version and must equal the version in the
    // Database annotation on HomeworkDatabse.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20190521) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must agree exactly with onValidateSchema
        // below, or even a freshly created file fails validation. db_id is the autoincrement key,
        // and id carries no uniqueness constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `homework_list_info` (`db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `true_name` TEXT, `user_avatar` TEXT, `browse_count` INTEGER NOT NULL, `work_quality` INTEGER NOT NULL, `class_list` TEXT, `class_name_list` TEXT, `state` INTEGER NOT NULL, `category` INTEGER NOT NULL, `description` TEXT, `submit_count` INTEGER NOT NULL, `join_user_count` INTEGER NOT NULL, `video_url` TEXT, `sound_url` TEXT, `photo_url` TEXT, `user_code` TEXT, `is_read` INTEGER NOT NULL, `begin_date` TEXT, `end_date` TEXT, `create_date_string` TEXT, `update_date_string` TEXT, `create_date` TEXT, `update_date` TEXT, `show_type` INTEGER NOT NULL, `list_type` INTEGER NOT NULL, `student_work_state` INTEGER NOT NULL, `score` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records this schema's identity hash in room_master_table so that a later open can
        // compare it with the hash handed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '560c777e8156390bb438422fd26ce6d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when old data is discarded instead of migrated. Only the entity table is dropped,
        // and then each registered callback is told about the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `homework_list_info`");
        if (mCallbacks != null) {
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
        // The handle is stored and the invalidation tracker is set up on it before any registered
        // onOpen callback runs, so those callbacks see a ready database.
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
        // Removes full-text-search sync triggers before any migration step touches the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of homework_list_info, 28 columns, to compare with what
        // TableInfo.read finds in the file. In each Column the boolean is the NOT NULL flag and
        // the int is the primary-key position: 1 for db_id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsHomeworkListInfo = new HashMap<String, TableInfo.Column>(28);
        _columnsHomeworkListInfo.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("true_name", new TableInfo.Column("true_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("user_avatar", new TableInfo.Column("user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("browse_count", new TableInfo.Column("browse_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("work_quality", new TableInfo.Column("work_quality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("class_list", new TableInfo.Column("class_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("class_name_list", new TableInfo.Column("class_name_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("submit_count", new TableInfo.Column("submit_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("join_user_count", new TableInfo.Column("join_user_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("sound_url", new TableInfo.Column("sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("begin_date", new TableInfo.Column("begin_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("create_date_string", new TableInfo.Column("create_date_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("update_date_string", new TableInfo.Column("update_date_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("show_type", new TableInfo.Column("show_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("list_type", new TableInfo.Column("list_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("student_work_state", new TableInfo.Column("student_work_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeworkListInfo.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the entity declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeworkListInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeworkListInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeworkListInfo = new TableInfo("homework_list_info", _columnsHomeworkListInfo, _foreignKeysHomeworkListInfo, _indicesHomeworkListInfo);
        final TableInfo _existingHomeworkListInfo = TableInfo.read(_db, "homework_list_info");
        // On a mismatch the result carries both descriptions. For example, if the file's score
        // column allowed NULL, Expected and Found would differ on that column, and the open is
        // rejected instead of reading mismatched data.
        if (! _infoHomeworkListInfo.equals(_existingHomeworkListInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "homework_list_info(com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo).\n"
                  + " Expected:\n" + _infoHomeworkListInfo + "\n"
                  + " Found:\n" + _existingHomeworkListInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "560c777e8156390bb438422fd26ce6d0", "49356229951f535237f3e981badb46bc");
    // Hands the file name and the callback to whatever SupportSQLiteOpenHelper factory the
    // configuration supplies. The delegate above runs when that helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so homework_list_info is the only table tracked.
    // Observers of it are notified when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "homework_list_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below can take a while.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE commits as one transaction. The finally block then checkpoints the write-ahead
      // log and runs VACUUM to shrink the file.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `homework_list_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The cursor is closed at once because only the checkpoint's side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer one that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HomeWorkListDao getHomeworkDao() {
    // Double-checked: the unlocked read serves later calls, and the lock means concurrent first
    // calls still build only one HomeWorkListDaoImpl.
    if (_homeWorkListDao != null) {
      return _homeWorkListDao;
    } else {
      synchronized(this) {
        if(_homeWorkListDao == null) {
          _homeWorkListDao = new HomeWorkListDaoImpl(this);
        }
        return _homeWorkListDao;
      }
    }
  }
}
