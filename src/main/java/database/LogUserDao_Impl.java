/*
 * Maps LogUser objects to and from klxt_student_user_log rows over a RoomDatabase. Writes use
 * three entity adapters built in the constructor: insert-or-replace, delete by user_log_id and
 * update by user_log_id. A shared DELETE by state handles bulk removal, and each write runs in its
 * own transaction. Reads bind a pooled query, look up column indexes by name and copy each row
 * into a new LogUser through its setters. Every cursor, pooled query and shared statement is
 * closed or released in a finally block.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbevik.app.klxt.student.common.model.LogUser;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogUserDao_Impl implements LogUserDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LogUser> __insertionAdapterOfLogUser;

  public final EntityDeletionOrUpdateAdapter<LogUser> __deletionAdapterOfLogUser;

  public final EntityDeletionOrUpdateAdapter<LogUser> __updateAdapterOfLogUser;

  // Cached statement for deleteByState, acquired and released around each call.
  public final SharedSQLiteStatement __deleteStatement;

  // Builds all adapters and the shared statement once. Each compiles its SQL only when first
  // acquired.
  public LogUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The INSERT lists eleven columns, and bind must fill positions 1 to 11 in that same order. A
    // new LogUser column has to be added to both the SQL text and bind, and likewise in the update
    // adapter.
    this.__insertionAdapterOfLogUser = new EntityInsertionAdapter<LogUser>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row whose key already exists and inserts this one in its place,
        // instead of raising a conflict error.
        return "INSERT OR REPLACE INTO `klxt_student_user_log` (`user_log_id`,`user_id`,`user_log_state`,`user_log_start_time`,`user_log_end_time`,`user_log_module_path`,`user_log_longitude`,`user_log_latitude`,`user_log_date`,`user_log_type`,`cmd`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogUser value) {
        // Boxed getters are null-checked because bindLong takes a primitive long and unboxing null
        // would throw. Null values are stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // String fields are checked too, because bindString does not accept null.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUserLogState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserLogState());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndTime());
        }
        if (value.getModulePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModulePath());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatitude());
        }
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDate());
        }
        if (value.getLogType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLogType());
        }
        if (value.getCmd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCmd());
        }
      }
    };
    this.__deletionAdapterOfLogUser = new EntityDeletionOrUpdateAdapter<LogUser>(__db) {
      @Override
      public String createQuery() {
        // Only the entity's user_log_id is used; all other fields are ignored when deleting.
        return "DELETE FROM `klxt_student_user_log` WHERE `user_log_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogUser value) {
        // A null id binds NULL, and user_log_id = NULL matches no row, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Overwrites every column of the matching row with the entity's current values, so a field
    // left null in the entity clears the stored value.
    this.__updateAdapterOfLogUser = new EntityDeletionOrUpdateAdapter<LogUser>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. In update() that exception skips
        // setTransactionSuccessful, so nothing from the call is kept.
        return "UPDATE OR ABORT `klxt_student_user_log` SET `user_log_id` = ?,`user_id` = ?,`user_log_state` = ?,`user_log_start_time` = ?,`user_log_end_time` = ?,`user_log_module_path` = ?,`user_log_longitude` = ?,`user_log_latitude` = ?,`user_log_date` = ?,`user_log_type` = ?,`cmd` = ? WHERE `user_log_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogUser value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUserLogState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUserLogState());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndTime());
        }
        if (value.getModulePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModulePath());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLatitude());
        }
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDate());
        }
        if (value.getLogType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLogType());
        }
        if (value.getCmd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCmd());
        }
        // Position 12 is the WHERE key, bound from the same id as position 1, so the row keeps its
        // key: an entity with id 5 sets user_log_id=5 where user_log_id=5. A null id binds NULL
        // here and matches no row.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given state in one statement, regardless of user or log type.
        final String _query = "DELETE FROM klxt_student_user_log WHERE user_log_state=? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LogUser logUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any SQL exception propagates before setTransactionSuccessful, so endTransaction rolls the
      // insert back.
      __insertionAdapterOfLogUser.insert(logUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LogUser logUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this void method drops. Deleting an
      // entity that has no stored row is not an error.
      __deletionAdapterOfLogUser.handle(logUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LogUser logUser) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports the rows changed for this one entity. Because user_log_id is the key, the
      // total is 1 when a row with that id exists and 0 otherwise.
      _total +=__updateAdapterOfLogUser.handle(logUser);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByState(final int userLogState) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and released only after it ends,
    // in finally, so a failed delete still frees it for the next call.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userLogState);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  // Looks up one log row by id and state. It returns null both when the id is absent and when the
  // id exists with a different state.
  @Override
  public LogUser getLogUser(final long logId, final int userLogState) {
    // The SQL names user_log_state before user_log_id, so the state is bound first even though
    // logId is the first parameter.
    final String _sql = "SELECT * FROM klxt_student_user_log WHERE user_log_state=? AND user_log_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userLogState);
    _argIndex = 2;
    _statement.bindLong(_argIndex, logId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name, so the table's column order does not matter. A
      // missing column throws instead of yielding -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserLogState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_state");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_end_time");
      final int _cursorIndexOfModulePath = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_module_path");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_latitude");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_date");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_type");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final LogUser _result;
      // Only the first row is read. With both the key and the state fixed, at most one row can
      // match.
      if(_cursor.moveToFirst()) {
        _result = new LogUser();
        final Long _tmpId;
        // getLong cannot tell NULL from 0, so each numeric column is checked with isNull first to
        // keep nulls as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpUserId;
        // getString already returns null for a NULL column, so string fields need no isNull check.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final Integer _tmpUserLogState;
        if (_cursor.isNull(_cursorIndexOfUserLogState)) {
          _tmpUserLogState = null;
        } else {
          _tmpUserLogState = _cursor.getInt(_cursorIndexOfUserLogState);
        }
        _result.setUserLogState(_tmpUserLogState);
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _result.setStartTime(_tmpStartTime);
        final Long _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _result.setEndTime(_tmpEndTime);
        final String _tmpModulePath;
        _tmpModulePath = _cursor.getString(_cursorIndexOfModulePath);
        _result.setModulePath(_tmpModulePath);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final Long _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final Integer _tmpLogType;
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _tmpLogType = null;
        } else {
          _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
        }
        _result.setLogType(_tmpLogType);
        final String _tmpCmd;
        _tmpCmd = _cursor.getString(_cursorIndexOfCmd);
        _result.setCmd(_tmpCmd);
      } else {
        // Returning null, rather than an empty LogUser, lets callers tell a missing row from a row
        // whose fields are all null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogUser> getLogUsers(final int userLogState, final int userLogType) {
    // Unlike getLogUser, every matching row becomes its own LogUser. No match gives an empty list,
    // never null.
    final String _sql = "SELECT * FROM klxt_student_user_log WHERE user_log_state=? AND user_log_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userLogState);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userLogType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserLogState = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_state");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_end_time");
      final int _cursorIndexOfModulePath = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_module_path");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_latitude");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_date");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_log_type");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      // Sized from the row count so the list does not regrow while rows are added.
      final List<LogUser> _result = new ArrayList<LogUser>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext reaches row one on the first pass
      // and returns false after the last row.
      while(_cursor.moveToNext()) {
        final LogUser _item;
        _item = new LogUser();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final Integer _tmpUserLogState;
        if (_cursor.isNull(_cursorIndexOfUserLogState)) {
          _tmpUserLogState = null;
        } else {
          _tmpUserLogState = _cursor.getInt(_cursorIndexOfUserLogState);
        }
        _item.setUserLogState(_tmpUserLogState);
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item.setStartTime(_tmpStartTime);
        final Long _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.setEndTime(_tmpEndTime);
        final String _tmpModulePath;
        _tmpModulePath = _cursor.getString(_cursorIndexOfModulePath);
        _item.setModulePath(_tmpModulePath);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final Long _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final Integer _tmpLogType;
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _tmpLogType = null;
        } else {
          _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
        }
        _item.setLogType(_tmpLogType);
        final String _tmpCmd;
        _tmpCmd = _cursor.getString(_cursorIndexOfCmd);
        _item.setCmd(_tmpCmd);
        // The column-copy steps above mirror getLogUser, so a schema change must be applied to
        // both readers and to both write adapters.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the RoomSQLiteQuery to Room's shared pool; it must not be touched after
      // this.
      _statement.release();
    }
  }
}
