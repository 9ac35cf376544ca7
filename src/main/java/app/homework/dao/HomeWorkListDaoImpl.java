/*
 * Stores and reads homework list rows in the homework_list_info table of a Room database. The
 * constructor builds one insertion adapter and two reusable delete statements, all bound to the
 * same __db. insertAll writes a batch through the adapter. The two delete methods remove a user's
 * rows by list type or by category. The two query methods rebuild HomeWorkListInfo objects from
 * matching rows. Writes run inside their own transaction on __db, and each method asserts it is
 * not inside a suspending transaction before it touches the database.
 */
package app.homework.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;

import java.util.ArrayList;
import java.util.List;

public final class HomeWorkListDaoImpl implements HomeWorkListDao {
  /**
   * Database that every statement below runs against; the begin, mark-successful and end
   * transaction calls in the write methods are all made on this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Turns one HomeWorkListInfo into one INSERT OR REPLACE row using the bind override below; only
   * insertAll uses it.
   */
  public final EntityInsertionAdapter<HomeWorkListInfo> __insertionAdapterOfHomeWorkListInfo;

  /**
   * Reusable delete statement filtered by user_code and list_type. Each acquire must be paired
   * with a release, as deleteByUserCodeAndListType does in its finally block, so the statement can
   * be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByListType;

  /**
   * Same pattern as the list-type delete, but it filters on user_code and category; only
   * deleteByUserCodeAndCategory acquires it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

  /**
   * Only supplies the SQL text and binding logic through createQuery and bind overrides; no rows
   * are read or written until one of the DAO methods runs.
   */
  public HomeWorkListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeWorkListInfo = new EntityInsertionAdapter<HomeWorkListInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing key or unique constraint replace
        // the old row instead of failing the insert. The 28 placeholders follow the column list in
        // order, so bind must use positions 1 to 28 in exactly that sequence.
        return "INSERT OR REPLACE INTO `homework_list_info` (`db_id`,`id`,`true_name`,`user_avatar`,`browse_count`,`work_quality`,`class_list`,`class_name_list`,`state`,`category`,`description`,`submit_count`,`join_user_count`,`video_url`,`sound_url`,`photo_url`,`user_code`,`is_read`,`begin_date`,`end_date`,`create_date_string`,`update_date_string`,`create_date`,`update_date`,`show_type`,`list_type`,`student_work_state`,`score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeWorkListInfo value) {
        // getDbId is compared to null, so it returns a boxed value. A null id is stored as NULL in
        // db_id rather than causing an unboxing failure in bindLong.
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
        // id is bound without a null check, so getId yields a primitive. Position 2 matches `id`
        // in the column list.
        stmt.bindLong(2, value.getId());
        if (value.getTrueName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrueName());
        }
        if (value.getUserAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAvatar());
        }
        // Counters and codes are ints widened to long by bindLong; for example, a browse count of
        // 7 is stored as the integer 7.
        stmt.bindLong(5, value.getBrowseCount());
        stmt.bindLong(6, value.getWorkQuality());
        if (value.getClassList() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClassList());
        }
        if (value.getClassNameList() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClassNameList());
        }
        stmt.bindLong(9, value.getState());
        stmt.bindLong(10, value.getCategory());
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        stmt.bindLong(12, value.getSubmitCount());
        stmt.bindLong(13, value.getJoinUserCount());
        if (value.getVideoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoUrl());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSoundUrl());
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhotoUrl());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserCode());
        }
        // is_read is kept as an integer column, not a boolean, and is read back later with getInt.
        stmt.bindLong(18, value.getIsRead());
        if (value.getBeginDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBeginDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEndDate());
        }
        if (value.getCreateDateString() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateDateString());
        }
        if (value.getUpdateDateString() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUpdateDateString());
        }
        // create_date and update_date are bound as strings just like the *_date_string columns, so
        // both pairs hold text.
        if (value.getCreateDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreateDate());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUpdateDate());
        }
        // Positions 25 to 28 close the list. Adding a column means changing the column list, the
        // placeholder count, this index sequence and the cursor mapping in both query methods
        // together.
        stmt.bindLong(25, value.getShowType());
        stmt.bindLong(26, value.getListType());
        stmt.bindLong(27, value.getStudentWorkState());
        stmt.bindLong(28, value.getScore());
      }
    };
    this.__preparedStmtOfDeleteByListType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null user code is bound as NULL, and `user_code = NULL` is never true in SQL, so such
        // a call deletes nothing.
        final String _query = "DELETE FROM homework_list_info WHERE user_code = ? AND list_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM homework_list_info WHERE user_code = ? AND category = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<HomeWorkListInfo> dataList) {
    // Makes this blocking call fail fast when it is made from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs bind and executes the INSERT once for each element, in list order.
      __insertionAdapterOfHomeWorkListInfo.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed: it commits only if it was marked
      // successful, otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserCodeAndListType(final String userCode, final int listType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListType.acquire();
    // SQLite binding positions are 1-based, matching the first `?` in the query.
    int _argIndex = 1;
    if (userCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userCode);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, listType);
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers cannot tell whether anything
      // was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement goes back even
      // when the delete throws.
      __preparedStmtOfDeleteByListType.release(_stmt);
    }
  }

  @Override
  public void deleteByUserCodeAndCategory(final String userCode, final int category) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
    int _argIndex = 1;
    if (userCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userCode);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, category);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCategory.release(_stmt);
    }
  }

  @Override
  public List<HomeWorkListInfo> queryByUserCodeAndCategory(final String userCode,
      final int category) {
    final String _sql = "SELECT * FROM homework_list_info WHERE user_code = ? AND category = ?";
    // Takes a query object sized for two bindings; the finally block releases it after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, category);
    // Checked after binding but before the query runs, so a call from a suspending transaction
    // fails without opening a cursor.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned rather than a copied one. The null
    // argument means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the column order of SELECT * does not
      // matter. A column missing from the table makes this throw before any row is read.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrueName = CursorUtil.getColumnIndexOrThrow(_cursor, "true_name");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
      final int _cursorIndexOfBrowseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "browse_count");
      final int _cursorIndexOfWorkQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "work_quality");
      final int _cursorIndexOfClassList = CursorUtil.getColumnIndexOrThrow(_cursor, "class_list");
      final int _cursorIndexOfClassNameList = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name_list");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submit_count");
      final int _cursorIndexOfJoinUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "join_user_count");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_url");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfCreateDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date_string");
      final int _cursorIndexOfUpdateDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date_string");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "show_type");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfStudentWorkState = CursorUtil.getColumnIndexOrThrow(_cursor, "student_work_state");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      // The list is sized to the row count up front, so adding the rows does not grow it.
      final List<HomeWorkListInfo> _result = new ArrayList<HomeWorkListInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeWorkListInfo _item;
        _item = new HomeWorkListInfo();
        final Long _tmpDbId;
        // db_id is the only column given an explicit null check, so a NULL key comes back as null
        // instead of 0.
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        _item.setDbId(_tmpDbId);
        // getInt on a NULL column gives 0, so a NULL in any int column here becomes 0 on the
        // model.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // getString returns null for a NULL column, so null string fields written by bind come
        // back as null.
        _item.setTrueName(_cursor.getString(_cursorIndexOfTrueName));
        _item.setUserAvatar(_cursor.getString(_cursorIndexOfUserAvatar));
        _item.setBrowseCount(_cursor.getInt(_cursorIndexOfBrowseCount));
        _item.setWorkQuality(_cursor.getInt(_cursorIndexOfWorkQuality));
        _item.setClassList(_cursor.getString(_cursorIndexOfClassList));
        _item.setClassNameList(_cursor.getString(_cursorIndexOfClassNameList));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setSubmitCount(_cursor.getInt(_cursorIndexOfSubmitCount));
        _item.setJoinUserCount(_cursor.getInt(_cursorIndexOfJoinUserCount));
        _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _item.setSoundUrl(_cursor.getString(_cursorIndexOfSoundUrl));
        _item.setPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
        _item.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
        _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
        _item.setBeginDate(_cursor.getString(_cursorIndexOfBeginDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setCreateDateString(_cursor.getString(_cursorIndexOfCreateDateString));
        _item.setUpdateDateString(_cursor.getString(_cursorIndexOfUpdateDateString));
        _item.setCreateDate(_cursor.getString(_cursorIndexOfCreateDate));
        _item.setUpdateDate(_cursor.getString(_cursorIndexOfUpdateDate));
        _item.setShowType(_cursor.getInt(_cursorIndexOfShowType));
        _item.setListType(_cursor.getInt(_cursorIndexOfListType));
        _item.setStudentWorkState(_cursor.getInt(_cursorIndexOfStudentWorkState));
        _item.setScore(_cursor.getInt(_cursorIndexOfScore));
        // Rows are added in the order the cursor returns them. The query has no ORDER BY, so that
        // order is not guaranteed.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released; the statement must not be used
      // once release has returned it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomeWorkListInfo> queryByUserCodeListTypeExcludingCategory(final String userCode,
      final int listType, final int category) {
    final String _sql = "SELECT * FROM homework_list_info WHERE user_code = ? AND list_type = ? AND category <> ?";
    // Three bindings in the order the placeholders appear: user code, list type, then the excluded
    // category.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, listType);
    _argIndex = 3;
    // The excluded category is the third placeholder, the one in `category <> ?`.
    _statement.bindLong(_argIndex, category);
    __db.assertNotSuspendingTransaction();
    // Same cursor settings as the category query: the cursor is not copied and the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookup and row mapping below repeat queryByUserCodeAndCategory one for one, so
      // a schema change must be made in both.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrueName = CursorUtil.getColumnIndexOrThrow(_cursor, "true_name");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
      final int _cursorIndexOfBrowseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "browse_count");
      final int _cursorIndexOfWorkQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "work_quality");
      final int _cursorIndexOfClassList = CursorUtil.getColumnIndexOrThrow(_cursor, "class_list");
      final int _cursorIndexOfClassNameList = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name_list");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submit_count");
      final int _cursorIndexOfJoinUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "join_user_count");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_url");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfCreateDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date_string");
      final int _cursorIndexOfUpdateDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date_string");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "show_type");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfStudentWorkState = CursorUtil.getColumnIndexOrThrow(_cursor, "student_work_state");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final List<HomeWorkListInfo> _result = new ArrayList<HomeWorkListInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeWorkListInfo _item;
        _item = new HomeWorkListInfo();
        final Long _tmpDbId;
        // As in the other query, db_id keeps NULL as null, while the int columns turn NULL into 0.
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        _item.setDbId(_tmpDbId);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTrueName(_cursor.getString(_cursorIndexOfTrueName));
        _item.setUserAvatar(_cursor.getString(_cursorIndexOfUserAvatar));
        _item.setBrowseCount(_cursor.getInt(_cursorIndexOfBrowseCount));
        _item.setWorkQuality(_cursor.getInt(_cursorIndexOfWorkQuality));
        _item.setClassList(_cursor.getString(_cursorIndexOfClassList));
        _item.setClassNameList(_cursor.getString(_cursorIndexOfClassNameList));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setSubmitCount(_cursor.getInt(_cursorIndexOfSubmitCount));
        _item.setJoinUserCount(_cursor.getInt(_cursorIndexOfJoinUserCount));
        _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _item.setSoundUrl(_cursor.getString(_cursorIndexOfSoundUrl));
        _item.setPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
        _item.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
        _item.setIsRead(_cursor.getInt(_cursorIndexOfIsRead));
        _item.setBeginDate(_cursor.getString(_cursorIndexOfBeginDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setCreateDateString(_cursor.getString(_cursorIndexOfCreateDateString));
        _item.setUpdateDateString(_cursor.getString(_cursorIndexOfUpdateDateString));
        _item.setCreateDate(_cursor.getString(_cursorIndexOfCreateDate));
        _item.setUpdateDate(_cursor.getString(_cursorIndexOfUpdateDate));
        _item.setShowType(_cursor.getInt(_cursorIndexOfShowType));
        _item.setListType(_cursor.getInt(_cursorIndexOfListType));
        _item.setStudentWorkState(_cursor.getInt(_cursorIndexOfStudentWorkState));
        _item.setScore(_cursor.getInt(_cursorIndexOfScore));
        _result.add(_item);
      }
      // An empty list is returned when no row passes all three filters.
      return _result;
    } finally {
      // Closing the cursor and releasing the query both happen in finally, so they also run when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
