/*
 * Implements the badge DAO over a RoomDatabase. Writes go through a cached insertion adapter or
 * one of two shared statements, and each write runs inside its own transaction. Reads bind a
 * pooled RoomSQLiteQuery and take the first column of the first row. Every acquired statement,
 * query and cursor is released or closed in a finally block, so pooled objects go back even when
 * the SQL fails.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbevik.app.klxt.student.common.model.BadgeNumber;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BadgeNumberDao_Impl implements BadgeNumberDao {
  public final RoomDatabase __db;

  // Binds the five columns in the order listed in its INSERT statement. The user code is the only
  // nullable value.
  public final EntityInsertionAdapter<BadgeNumber> __insertionAdapterOfBadgeNumber;

  public final SharedSQLiteStatement __updateStatement;

  public final SharedSQLiteStatement __deleteStatement;

  public BadgeNumberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBadgeNumber = new EntityInsertionAdapter<BadgeNumber>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `badge_number` (`type`,`count`,`display_mode`,`module`,`user_code`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BadgeNumber value) {
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getCount());
        stmt.bindLong(3, value.getDisplayMode());
        stmt.bindLong(4, value.getModule());
        // bindString does not accept null, so a null user code is bound as SQL NULL explicitly.
        if (value.getUserCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserCode());
        }
      }
    };
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE badge_number SET count=(? + count) WHERE type=? AND user_code=? ";
        return _query;
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM badge_number WHERE type=? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BadgeNumber nuber) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBadgeNumber.insertAndReturnId(nuber);
      // Without this call, endTransaction rolls the insert back. An exception from the adapter
      // skips this line and so undoes the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public long[] insertAll(final List<BadgeNumber> numbers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so a single failure rolls back the whole list.
      // Ids come back in list order.
      long[] _result = __insertionAdapterOfBadgeNumber.insertAndReturnIdsArray(numbers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getCount(final long type, final String userCode) {
    final String _sql = "SELECT count FROM badge_number WHERE user_code=? AND type=? ";
    // The SQL lists user_code before type, so the binding below runs in the reverse of the
    // parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null user code binds NULL, and user_code=NULL is never true in SQL, so no row matches and
    // the result is 0.
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty cursor gives 0 rather than an error.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalCount(final long typeMin, final long typeMax, final int displayMode,
      final String userCode) {
    // TOTAL always yields a single floating-point row, 0.0 when nothing matches. getInt truncates
    // it, so counts 3 and 4 within the range give 7.0 and then 7.
    final String _sql = "SELECT TOTAL(count) as totalCount FROM badge_number WHERE display_mode=? AND user_code=? AND type>=? AND type<=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholders follow the SQL order: display mode, user code, then the inclusive lower and
    // upper type bounds.
    _statement.bindLong(_argIndex, displayMode);
    _argIndex = 2;
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, typeMin);
    _argIndex = 4;
    _statement.bindLong(_argIndex, typeMax);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int addCount(final long type, final String userCode, final long addCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    int _argIndex = 1;
    // addCount fills the first placeholder because it comes first in "count=(? + count)". For
    // example, a stored count of 2 with addCount 3 becomes 5.
    _stmt.bindLong(_argIndex, addCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 3;
    if (userCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userCode);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows changed. A result of 0 means no row existed for that type and
      // user, and none is created.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the shared statement is freed for the
      // next call even when the update throws.
      __updateStatement.release(_stmt);
    }
  }
}
