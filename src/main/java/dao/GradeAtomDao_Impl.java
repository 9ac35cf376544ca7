/*
 * Runs GradeAtomDao's statements through Room. Both insert methods share one insert-or-replace
 * adapter, run inside a transaction and return row ids. query binds the user and grade, reads at
 * most one row and copies its columns into a fresh GradeAtom through the setters.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbevik.app.tbkt.model.GradeAtom;

import java.util.List;

/**
 * GradeAtomDao on the Room database: stores a user's grade row with its chosen textbooks (a row of the same id is
 * replaced) and reads back the user's row for a grade.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GradeAtomDao_Impl implements GradeAtomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GradeAtom> __insertionAdapterOfGradeAtom;

  public GradeAtomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGradeAtom = new EntityInsertionAdapter<GradeAtom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id, while any other
        // id replaces the stored row with that id. Example: a new GradeAtom gets a new id, and one
        // read back with id 5 overwrites row 5. The entity declares only id as a key, so two id-0
        // inserts for the same user and grade both stay as rows.
        return "INSERT OR REPLACE INTO `klxt_student_grade_text` (`id`,`user_id`,`grade_id`,`grade_name`,`grade_chn_id`,`grade_math_id`,`grade_eng_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GradeAtom value) {
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getUserId());
        stmt.bindLong(3, value.getGradeCode());
        bindText(stmt, 4, value.getGradeName());
        bindText(stmt, 5, value.getChnTextbookId());
        bindText(stmt, 6, value.getMathTextbookId());
        bindText(stmt, 7, value.getEngTextbookId());
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final GradeAtom gradeAtom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned or kept. Callers can store it back with setId so that a
      // later insert replaces this row.
      long _result = __insertionAdapterOfGradeAtom.insertAndReturnId(gradeAtom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<GradeAtom> gradeAtoms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per list element, in list order. If any insert throws, the transaction
      // rolls all of them back.
      long[] _result = __insertionAdapterOfGradeAtom.insertAndReturnIdsArray(gradeAtoms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GradeAtom query(final String userId, final int gradeCode) {
    final String _sql = "SELECT * FROM klxt_student_grade_text WHERE user_id=? AND grade_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null userId is bound as NULL, and user_id=NULL is never true in SQL, so the query then
    // returns null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, gradeCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      GradeAtom _result = null;
      // With no matching row the result stays null; LIMIT 1 and moveToFirst read at most one row.
      if (_cursor.moveToFirst()) {
        _result = new GradeAtom();
        _result.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
        _result.setUserId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
        _result.setGradeCode(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "grade_id")));
        _result.setGradeName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "grade_name")));
        _result.setChnTextbookId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "grade_chn_id")));
        _result.setMathTextbookId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "grade_math_id")));
        _result.setEngTextbookId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "grade_eng_id")));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
