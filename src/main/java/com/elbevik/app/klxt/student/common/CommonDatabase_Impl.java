/*
 * Implements the Room database for three tables: badge counts, user log entries and usage
 * statistics. createOpenHelper gives Room a RoomOpenHelper delegate. The delegate creates and
 * drops the schema at version 20210427, stores an identity hash in room_master_table, and on open
 * checks each live table against the expected columns. createInvalidationTracker lists the same
 * three tables so observers hear of writes to them. clearAllTables empties the tables in one
 * transaction. Each DAO accessor builds its DAO lazily, once per database object. Table and column
 * definitions are repeated across the create, drop, validate, track and clear steps, so a schema
 * change must touch each of them.
 */
package com.elbevik.app.klxt.student.common;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import database.BadgeNumberDao;
import database.BadgeNumberDao_Impl;
import database.LogUserDao;
import database.LogUserDao_Impl;
import database.StatisticsDao;
import database.StatisticsDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CommonDatabase_Impl extends CommonDatabase {
  /**
   * These cached DAOs are volatile so that a reference set inside the synchronized block is seen
   * by threads that read it through the unlocked fast path in the accessors.
   */
  public volatile BadgeNumberDao badgeNumberDao;

  public volatile LogUserDao logUserDao;

  public volatile StatisticsDao statisticsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 20210427 is the schema version. RoomOpenHelper compares it with the version stored in the
    // file to decide whether to create the tables, run migrations, or drop and recreate them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20210427) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is type alone, so two rows with the same type conflict even when their
        // user_code differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `badge_number` (`type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `display_mode` INTEGER NOT NULL, `module` INTEGER NOT NULL, `user_code` TEXT, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `klxt_student_user_log` (`user_log_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `user_log_state` INTEGER, `user_log_start_time` INTEGER, `user_log_end_time` INTEGER, `user_log_module_path` TEXT, `user_log_longitude` TEXT, `user_log_latitude` TEXT, `user_log_date` INTEGER, `user_log_type` INTEGER, `cmd` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `klxt_student_statistics` (`db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `today_Date` TEXT, `user_id` TEXT, `user_type` INTEGER, `module_id` TEXT, `use_num` INTEGER, `use_time` TEXT)");
        // Row id 42 holds the identity hash. On open, RoomOpenHelper reads it back and compares it
        // with the hashes passed to its constructor, and a mismatch stops the open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db7b01c2e90f97f8436eb18833f14b8d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration. After the three tables are dropped, registered callbacks
        // are told through onDestructiveMigration, and the tables are then built again by
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `badge_number`");
        _db.execSQL("DROP TABLE IF EXISTS `klxt_student_user_log`");
        _db.execSQL("DROP TABLE IF EXISTS `klxt_student_statistics`");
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
        // The opened database is stored and the invalidation tracker is set up before user
        // callbacks run, so a callback that queries or observes already finds both ready.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag, primary-key position (1 for the first
        // key column, 0 for columns outside the key) and default value. Each table is checked in
        // turn, and the first mismatch returns the expected and found descriptions, naming the
        // entity class.
        final HashMap<String, TableInfo.Column> _columnsBadgeNumber = new HashMap<String, TableInfo.Column>(5);
        _columnsBadgeNumber.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadgeNumber.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadgeNumber.put("display_mode", new TableInfo.Column("display_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadgeNumber.put("module", new TableInfo.Column("module", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_code is the only nullable column in badge_number; the other four are NOT NULL,
        // matching the CREATE statement.
        _columnsBadgeNumber.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgeNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadgeNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBadgeNumber = new TableInfo("badge_number", _columnsBadgeNumber, _foreignKeysBadgeNumber, _indicesBadgeNumber);
        // Reads the table's live structure from the database. If the table is missing, the result
        // has no columns and the comparison fails.
        final TableInfo _existingBadgeNumber = TableInfo.read(_db, "badge_number");
        if (! _infoBadgeNumber.equals(_existingBadgeNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "badge_number(com.elbevik.app.klxt.student.common.model.BadgeNumber).\n"
                  + " Expected:\n" + _infoBadgeNumber + "\n"
                  + " Found:\n" + _existingBadgeNumber);
        }
        final HashMap<String, TableInfo.Column> _columnsLogUser = new HashMap<String, TableInfo.Column>(11);
        // Only the key column is not-null here; the other ten log columns accept null, as in the
        // CREATE statement.
        _columnsLogUser.put("user_log_id", new TableInfo.Column("user_log_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_state", new TableInfo.Column("user_log_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_start_time", new TableInfo.Column("user_log_start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_end_time", new TableInfo.Column("user_log_end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_module_path", new TableInfo.Column("user_log_module_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_longitude", new TableInfo.Column("user_log_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_latitude", new TableInfo.Column("user_log_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_date", new TableInfo.Column("user_log_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("user_log_type", new TableInfo.Column("user_log_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogUser.put("cmd", new TableInfo.Column("cmd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogUser = new TableInfo("klxt_student_user_log", _columnsLogUser, _foreignKeysLogUser, _indicesLogUser);
        final TableInfo _existingLogUser = TableInfo.read(_db, "klxt_student_user_log");
        if (! _infoLogUser.equals(_existingLogUser)) {
          return new RoomOpenHelper.ValidationResult(false, "klxt_student_user_log(com.elbevik.app.klxt.student.common.model.LogUser).\n"
                  + " Expected:\n" + _infoLogUser + "\n"
                  + " Found:\n" + _existingLogUser);
        }
        final HashMap<String, TableInfo.Column> _columnsStatistics = new HashMap<String, TableInfo.Column>(8);
        // db_id is the single key column (position 1), and the remaining seven columns are
        // nullable.
        _columnsStatistics.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("today_Date", new TableInfo.Column("today_Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("user_type", new TableInfo.Column("user_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("module_id", new TableInfo.Column("module_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("use_num", new TableInfo.Column("use_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistics.put("use_time", new TableInfo.Column("use_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatistics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatistics = new TableInfo("klxt_student_statistics", _columnsStatistics, _foreignKeysStatistics, _indicesStatistics);
        final TableInfo _existingStatistics = TableInfo.read(_db, "klxt_student_statistics");
        if (! _infoStatistics.equals(_existingStatistics)) {
          return new RoomOpenHelper.ValidationResult(false, "klxt_student_statistics(com.elbevik.app.klxt.student.common.model.Statistics).\n"
                  + " Expected:\n" + _infoStatistics + "\n"
                  + " Found:\n" + _existingStatistics);
        }
        // Reached only when all three tables match their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "db7b01c2e90f97f8436eb18833f14b8d", "ac09e579f2fe43a49a4c0da7f137e4c4");
    // The file name comes from the Room configuration, and the open callback above is attached so
    // that create, upgrade and open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The tables have no full-text shadow tables and there are no views, so both maps are empty.
    // The names listed after them must include every table the DAOs write, or observers of an
    // unlisted table are never notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "badge_number","klxt_student_user_log","klxt_student_statistics");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If any of them throws, endTransaction runs
      // without the success mark and the whole clear is rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `badge_number`");
      _db.execSQL("DELETE FROM `klxt_student_user_log`");
      _db.execSQL("DELETE FROM `klxt_student_statistics`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM then shrinks the file, but it cannot run inside a transaction, so it is skipped
      // when the caller still holds an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BadgeNumberDao badgeNumberDao() {
    // Fast path without locking. The second null check inside the synchronized block ensures only
    // one BadgeNumberDao_Impl is built even when two threads both saw null.
    if (badgeNumberDao != null) {
      return badgeNumberDao;
    } else {
      synchronized(this) {
        if(badgeNumberDao == null) {
          badgeNumberDao = new BadgeNumberDao_Impl(this);
        }
        return badgeNumberDao;
      }
    }
  }

  @Override
  public LogUserDao logUserDao() {
    // Same lazy, double-checked pattern as badgeNumberDao(), locking on the same database object.
    if (logUserDao != null) {
      return logUserDao;
    } else {
      synchronized(this) {
        if(logUserDao == null) {
          logUserDao = new LogUserDao_Impl(this);
        }
        return logUserDao;
      }
    }
  }

  @Override
  public StatisticsDao statisticsDao() {
    // Same pattern again, so each of the three DAOs is created at most once per database instance.
    if (statisticsDao != null) {
      return statisticsDao;
    } else {
      synchronized(this) {
        if(statisticsDao == null) {
          statisticsDao = new StatisticsDaoImpl(this);
        }
        return statisticsDao;
      }
    }
  }
}
