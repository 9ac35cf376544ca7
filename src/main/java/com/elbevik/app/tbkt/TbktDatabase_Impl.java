/*
 * Concrete Room implementation of TbktDatabase, covering a single table, klxt_student_grade_text.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table. createInvalidationTracker registers the table for change notification, and getGradeDao
 * lazily builds the one DAO bound to this database. Three things describe the same schema and must
 * change together: the CREATE statement in createAllTables, the column map in onValidateSchema,
 * and the first hash string passed to the delegate, which is also the value written into
 * room_master_table.
 */
package com.elbevik.app.tbkt;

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

import dao.GradeAtomDao;
import dao.GradeAtomDao_Impl;

public final class TbktDatabase_Impl extends TbktDatabase {
  /**
   * Cached DAO, declared volatile so the lock-free read in getGradeDao sees a fully constructed
   * instance.
   */
  public volatile GradeAtomDao gradeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version must match the @Database version on TbktDatabase. RoomOpenHelper
    // compares the first hash string after the delegate with the one stored in room_master_table
    // to tell whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20210427) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an auto-incrementing, non-null primary key. The six other columns accept NULL,
        // matching the notNull=false entries in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `klxt_student_grade_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `grade_id` INTEGER, `grade_name` TEXT, `grade_chn_id` TEXT, `grade_math_id` TEXT, `grade_eng_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keyed on a fixed id keeps a single row, so re-running creation
        // overwrites the stored hash instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3efbef631fa3df32edf882c32c7dad6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity table and leaves room_master_table in place. It then tells each
        // registered callback that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `klxt_student_grade_text`");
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
        // mDatabase is set and the invalidation tracker initialized before any user callback runs,
        // so a callback that queries through this database finds it ready.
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
        // Clears FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of the table. It has seven columns: id is primary-key position
        // 1 and not null, the rest are nullable at position 0, none has a default, and the
        // foreign-key and index sets are empty.
        final HashMap<String, TableInfo.Column> _columnsKlxtStudentGradeText = new HashMap<String, TableInfo.Column>(7);
        _columnsKlxtStudentGradeText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentGradeText.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentGradeText.put("grade_id", new TableInfo.Column("grade_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentGradeText.put("grade_name", new TableInfo.Column("grade_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentGradeText.put("grade_chn_id", new TableInfo.Column("grade_chn_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentGradeText.put("grade_math_id", new TableInfo.Column("grade_math_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtStudentGradeText.put("grade_eng_id", new TableInfo.Column("grade_eng_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKlxtStudentGradeText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKlxtStudentGradeText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKlxtStudentGradeText = new TableInfo("klxt_student_grade_text", _columnsKlxtStudentGradeText, _foreignKeysKlxtStudentGradeText, _indicesKlxtStudentGradeText);
        // Reads the actual table definition from the opened file. A missing table, or any
        // difference in column type, nullability or key position, makes the equals check fail.
        final TableInfo _existingKlxtStudentGradeText = TableInfo.read(_db, "klxt_student_grade_text");
        if (! _infoKlxtStudentGradeText.equals(_existingKlxtStudentGradeText)) {
          // On a mismatch the result carries both descriptions, so the error Room raises shows the
          // expected and found column lists side by side.
          return new RoomOpenHelper.ValidationResult(false, "klxt_student_grade_text(com.elbevik.app.tbkt.model.GradeAtom).\n"
                  + " Expected:\n" + _infoKlxtStudentGradeText + "\n"
                  + " Found:\n" + _existingKlxtStudentGradeText);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3efbef631fa3df32edf882c32c7dad6", "46b04bcb4067c541d962275ac3654e04");
    // configuration.name is the path TbktDatabase passed to Room.databaseBuilder, so the helper
    // opens that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only klxt_student_grade_text is observed.
    // Writes to it notify observers registered for that table name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "klxt_student_grade_text");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed on the builder, and
    // TbktDatabase does not allow them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes rows rather than dropping the table, so the AUTOINCREMENT counter is kept. For
      // example, after clearing rows with ids up to 5, the next insert gets id 6.
      _db.execSQL("DELETE FROM `klxt_student_grade_text`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup runs in finally so the transaction is always closed. It commits only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file. The returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still has an
      // outer transaction open, and the freed space is then not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GradeAtomDao getGradeDao() {
    // Fast path with no lock once the DAO exists. The synchronized block rechecks, so concurrent
    // first calls build only one GradeAtomDao_Impl.
    if (gradeDao != null) {
      return gradeDao;
    } else {
      synchronized(this) {
        if(gradeDao == null) {
          gradeDao = new GradeAtomDao_Impl(this);
        }
        return gradeDao;
      }
    }
  }
}
