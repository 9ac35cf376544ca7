/*
 * Room's concrete AccountDatabase, backing the single table klxt_hjy. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates that table, then hands it to
 * the configuration's helper factory. createInvalidationTracker registers klxt_hjy for change
 * notification. clearAllTables empties it off the main thread. getAccountDao lazily builds one
 * AccountDaoImpl that all callers share.
 */
package com.elbevik.app.klxt.student.account;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import dao.AccountDao;
import dao.AccountDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDatabase_Impl extends AccountDatabase {
  public volatile AccountDao _accountDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 20210428 is the schema version Room compares with the file's stored version. The two hashes
    // after the delegate are checked against the identity hash written into room_master_table, so
    // a schema change without matching hashes makes opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20210428) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `klxt_hjy` (`hjy_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hjy_name` TEXT, `hjy_login_url` TEXT, `hjy_icon_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records this schema's identity hash in the master table so later opens can confirm the
        // file was built by this exact schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0dba3c66c039517ac6334472625c2ac8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped before callbacks hear of the destructive migration, so they see the
        // emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `klxt_hjy`");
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
        // The database must be stored before the invalidation tracker is initialised, because the
        // tracker works through this open database.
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
        // Room removes its FTS sync triggers before migrations run so that schema changes do not
        // fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: hjy_id is the only NOT NULL column and is primary-key position 1; the
        // three TEXT columns are nullable and not keys.
        final HashMap<String, TableInfo.Column> _columnsKlxtHjy = new HashMap<String, TableInfo.Column>(4);
        _columnsKlxtHjy.put("hjy_id", new TableInfo.Column("hjy_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtHjy.put("hjy_name", new TableInfo.Column("hjy_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtHjy.put("hjy_login_url", new TableInfo.Column("hjy_login_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKlxtHjy.put("hjy_icon_url", new TableInfo.Column("hjy_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKlxtHjy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKlxtHjy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKlxtHjy = new TableInfo("klxt_hjy", _columnsKlxtHjy, _foreignKeysKlxtHjy, _indicesKlxtHjy);
        final TableInfo _existingKlxtHjy = TableInfo.read(_db, "klxt_hjy");
        // Any difference in columns, keys or indices fails validation. For example, a migration
        // that omitted hjy_icon_url yields a Found listing three columns, and Room refuses to open
        // the file with this message.
        if (! _infoKlxtHjy.equals(_existingKlxtHjy)) {
          return new RoomOpenHelper.ValidationResult(false, "klxt_hjy(com.elbevik.app.klxt.student.account.login.model.HjyInfo).\n"
                  + " Expected:\n" + _infoKlxtHjy + "\n"
                  + " Found:\n" + _existingKlxtHjy);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0dba3c66c039517ac6334472625c2ac8", "bbf4278fd83660f971c96ef3cfcdf1c5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration decides the concrete SQLite helper; this code
    // only supplies the name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so klxt_hjy is the only table whose changes are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "klxt_hjy");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the delete and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `klxt_hjy`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint runs after the transaction ends so deleted pages move out of the WAL.
      // VACUUM is skipped while an outer transaction is still open, because SQLite forbids VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AccountDao getAccountDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO
    // exists, and the second null check inside the lock keeps concurrent first calls from building
    // two DAOs.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }
}
