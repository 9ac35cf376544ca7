/*
 * Runs the statistics table's SQL through Room: rows are written by insert and update, read by
 * getAll and getStatistics, and removed by deleteByUuids. Every write opens a transaction, runs
 * the statement, marks success and ends the transaction in a finally block, so a thrown exception
 * rolls the write back. Reads bind their arguments, run a cursor and map each row column by column
 * into a new Statistics, then close the cursor and release the pooled query. The insert and update
 * adapters are built once in the constructor and reused for each call.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbevik.app.klxt.student.common.model.Statistics;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StatisticsDaoImpl implements StatisticsDao {
  /**
   * Shared by every method for compiling statements, running queries and managing transactions.
   */
  public final RoomDatabase database;

  /**
   * Binds all eight Statistics fields in column order; built once and reused by insert.
   */
  public final EntityInsertionAdapter<Statistics> insertAdapter;

  /**
   * Binds the same eight SET values plus db_id a ninth time for the WHERE clause; used by update.
   */
  public final EntityDeletionOrUpdateAdapter<Statistics> updateAdapter;

  public StatisticsDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Statistics>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row whose key conflicts with the new one and writes the
        // new row in its place, so insert also acts as an upsert.
        return "INSERT OR REPLACE INTO `klxt_student_statistics` (`db_id`,`uuid`,`today_Date`,`user_id`,`user_type`,`module_id`,`use_num`,`use_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statistics value) {
        // Placeholders are numbered from 1 in the column order of the query above; each nullable
        // field binds SQL NULL when absent, because the typed bind calls need a non-null value.
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getTodayDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTodayDate());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUserType());
        }
        if (value.getModuleId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModuleId());
        }
        if (value.getUseNum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUseNum());
        }
        if (value.getUseTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUseTime());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Statistics>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict. The row is found by db_id.
        return "UPDATE OR ABORT `klxt_student_statistics` SET `db_id` = ?,`uuid` = ?,`today_Date` = ?,`user_id` = ?,`user_type` = ?,`module_id` = ?,`use_num` = ?,`use_time` = ? WHERE `db_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statistics value) {
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getTodayDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTodayDate());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUserType());
        }
        if (value.getModuleId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModuleId());
        }
        if (value.getUseNum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUseNum());
        }
        if (value.getUseTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUseTime());
        }
        // Binds the WHERE db_id. A null id binds NULL, and since NULL = NULL is not true in SQL,
        // no row is updated.
        if (value.getDbId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDbId());
        }
      }
    };
  }

  /**
   * Builds the IN list at run time because its length depends on the argument; for three uuids the
   * SQL ends in "uuid IN (?,?,?)".
   */
  @Override
  public void deleteByUuids(List<String> uuids) {
    database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM klxt_student_statistics WHERE uuid IN (");
    // Emits exactly uuids.size() comma-separated placeholders, which the loop below fills one for
    // one from index 1.
    StringUtil.appendPlaceholders(_stringBuilder, uuids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction starts; only the execution runs
    // inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Statistics> getAll() {
    // Returns at most 200 rows, in whatever order SQLite yields them, since there is no ORDER BY.
    final String _sql = "SELECT * FROM klxt_student_statistics limit 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTodayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "today_Date");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final int _cursorIndexOfUseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "use_num");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      // Sized from the row count so the list does not need to grow while rows are added.
      final List<Statistics> _result = new ArrayList<Statistics>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Statistics _item;
        final Long _tmpDbId;
        // Checked with isNull first because getLong returns 0 for a NULL column, which would be
        // indistinguishable from a real id 0; text columns need no check, as getString already
        // returns null.
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpTodayDate;
        _tmpTodayDate = _cursor.getString(_cursorIndexOfTodayDate);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final Integer _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        }
        final String _tmpModuleId;
        _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId);
        final Integer _tmpUseNum;
        if (_cursor.isNull(_cursorIndexOfUseNum)) {
          _tmpUseNum = null;
        } else {
          _tmpUseNum = _cursor.getInt(_cursorIndexOfUseNum);
        }
        final String _tmpUseTime;
        _tmpUseTime = _cursor.getString(_cursorIndexOfUseTime);
        // The entity is filled through setters after every column is read, so each row produces a
        // new, independent object.
        _item = new Statistics();
        _item.setDbId(_tmpDbId);
        _item.setUuid(_tmpUuid);
        _item.setTodayDate(_tmpTodayDate);
        _item.setUserId(_tmpUserId);
        _item.setUserType(_tmpUserType);
        _item.setModuleId(_tmpModuleId);
        _item.setUseNum(_tmpUseNum);
        _item.setUseTime(_tmpUseTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws: the cursor is closed and the pooled query is returned for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by date, user and module; the result is null when nothing matches.
   */
  @Override
  public Statistics getStatistics(String todayDate, String userId, int moudle) {
    final String _sql = "SELECT * FROM klxt_student_statistics WHERE today_Date=? AND user_id=? AND module_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (todayDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDate);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    // The int module argument is bound as a long, so SQLite compares it with the module_id column
    // under that column's type affinity.
    _statement.bindLong(_argIndex, moudle);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTodayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "today_Date");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final int _cursorIndexOfUseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "use_num");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final Statistics _result;
      // Only the first matching row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final Long _tmpDbId;
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpTodayDate;
        _tmpTodayDate = _cursor.getString(_cursorIndexOfTodayDate);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final Integer _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        }
        final String _tmpModuleId;
        _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId);
        final Integer _tmpUseNum;
        if (_cursor.isNull(_cursorIndexOfUseNum)) {
          _tmpUseNum = null;
        } else {
          _tmpUseNum = _cursor.getInt(_cursorIndexOfUseNum);
        }
        final String _tmpUseTime;
        _tmpUseTime = _cursor.getString(_cursorIndexOfUseTime);
        _result = new Statistics();
        _result.setDbId(_tmpDbId);
        _result.setUuid(_tmpUuid);
        _result.setTodayDate(_tmpTodayDate);
        _result.setUserId(_tmpUserId);
        _result.setUserType(_tmpUserType);
        _result.setModuleId(_tmpModuleId);
        _result.setUseNum(_tmpUseNum);
        _result.setUseTime(_tmpUseTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one row inside its own transaction; an exception from the adapter skips
   * setTransactionSuccessful, so endTransaction rolls back.
   */
  @Override
  public void insert(Statistics maths) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(maths);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(Statistics maths) {
    int _total = 0;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with that db_id exists, 0 when
      // none matches.
      _total += updateAdapter.handle(maths);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _total;
  }
}
