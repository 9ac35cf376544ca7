/*
 * Implements AccountDao on Room's helpers. A prepared insert-or-replace adapter binds the four
 * fields of each HjyInfo, a shared delete statement is reused between calls, and getAll maps each
 * cursor row back to a new HjyInfo. Writes run inside a database transaction, and each cursor or
 * statement is closed or released in a finally block.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbevik.app.klxt.student.account.login.model.HjyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of AccountDao, in the form Room generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<HjyInfo> __insertionAdapterOfHjyInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHjyInfo = new EntityInsertionAdapter<HjyInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 4 used in bind below, so changing one
        // requires changing the other.
        return "INSERT OR REPLACE INTO `klxt_hjy` (`hjy_id`,`hjy_name`,`hjy_login_url`,`hjy_icon_url`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HjyInfo value) {
        stmt.bindLong(1, value.id);
        bindString(stmt, 2, value.name);
        bindString(stmt, 3, value.loginUrl);
        bindString(stmt, 4, value.iconUrl);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM klxt_hjy";
      }
    };
  }

  // SQLite's bindString rejects null, so null fields are written as SQL NULL instead.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<HjyInfo> infos) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHjyInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire and release bracket the shared statement, so the next deleteAll reuses the same
    // compiled SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HjyInfo> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM klxt_hjy", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _id = _cursor.getColumnIndexOrThrow("hjy_id");
      final int _name = _cursor.getColumnIndexOrThrow("hjy_name");
      final int _loginUrl = _cursor.getColumnIndexOrThrow("hjy_login_url");
      final int _iconUrl = _cursor.getColumnIndexOrThrow("hjy_icon_url");
      final List<HjyInfo> _result = new ArrayList<HjyInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HjyInfo _item = new HjyInfo();
        _item.id = _cursor.getInt(_id);
        _item.name = _cursor.isNull(_name) ? null : _cursor.getString(_name);
        _item.loginUrl = _cursor.isNull(_loginUrl) ? null : _cursor.getString(_loginUrl);
        _item.iconUrl = _cursor.isNull(_iconUrl) ? null : _cursor.getString(_iconUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
