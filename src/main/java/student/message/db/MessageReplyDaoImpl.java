/*
 * Implements the reply queries on a RoomDatabase with hand-bound SQLite statements. The
 * constructor builds one insertion adapter and one shared delete statement that later calls reuse,
 * while getReplies takes a fresh pooled query each time. Inserts and deletes run inside a
 * transaction that commits only after the statement finishes, so a failed batch leaves the table
 * as it was. Each result row becomes a new MessageReply filled by column name, with NULL numeric
 * cells kept as null.
 */
package student.message.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbevik.app.klxt.student.message.model.MessageReply;

import java.util.ArrayList;
import java.util.List;

public final class MessageReplyDaoImpl implements MessageReplyDao {
  /**
   * The database that owns every statement and transaction used here.
   */
  public final RoomDatabase __db;

  /**
   * Created once per instance; insertReplies feeds every list element through its bind method.
   */
  public final EntityInsertionAdapter<MessageReply> __insertionAdapterOfMessageReply;

  /**
   * A shared DELETE keyed on user_code; deleteReplies acquires, binds and releases it on each
   * call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteReplies;

  public MessageReplyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageReply = new EntityInsertionAdapter<MessageReply>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns, and the bind indices below follow this order: db_id is 1, user_code is
        // 14 and topic_category is 15. OR REPLACE makes a row that clashes on a unique key
        // overwrite the stored one.
        return "INSERT OR REPLACE INTO `message_reply` (`db_id`,`user_id`,`user_name`,`user_avatar`,`recomment_id`,`recontent`,`mycontent`,`topic_id`,`topic_title`,`blog_id`,`blogu_id`,`blog_time`,`order_time`,`user_code`,`topic_category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageReply value) {
        // db_id is the only Long field; when null it is bound as SQL NULL like every other absent
        // value, and non-null numbers go through bindLong.
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getUserAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAvatar());
        }
        if (value.getRecommentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecommentId());
        }
        if (value.getReContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReContent());
        }
        if (value.getMyContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMyContent());
        }
        if (value.getTopicId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTopicId());
        }
        if (value.getTopicTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTopicTitle());
        }
        if (value.getBlogId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBlogId());
        }
        // The getters Bloguid and Blogtime map to the columns blogu_id and blog_time at indices 11
        // and 12.
        if (value.getBloguid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBloguid());
        }
        if (value.getBlogtime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBlogtime());
        }
        if (value.getOrderTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrderTime());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserCode());
        }
        // topic_category is an Integer widened to long for bindLong.
        if (value.getTopicCategory() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTopicCategory());
        }
      }
    };
    this.__preparedStmtOfDeleteReplies = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_reply WHERE user_code = ?";
        return _query;
      }
    };
  }

  @Override
  public List<MessageReply> getReplies(final String userCode) {
    final String _sql = "SELECT * FROM message_reply WHERE user_code = ?";
    // One placeholder; the pooled query must be released once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userCode binds NULL, and user_code = NULL matches no row, so the result is an empty
    // list.
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs outside any explicit transaction; false skips copying the cursor and null
    // supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name makes the mapping independent of the column order of SELECT *;
      // a missing column throws before any row is read.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
      final int _cursorIndexOfRecommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "recomment_id");
      final int _cursorIndexOfReContent = CursorUtil.getColumnIndexOrThrow(_cursor, "recontent");
      final int _cursorIndexOfMyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mycontent");
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "blog_id");
      final int _cursorIndexOfBloguid = CursorUtil.getColumnIndexOrThrow(_cursor, "blogu_id");
      final int _cursorIndexOfBlogtime = CursorUtil.getColumnIndexOrThrow(_cursor, "blog_time");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "order_time");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfTopicCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_category");
      // Presized from the row count; no rows gives an empty list.
      final List<MessageReply> _result = new ArrayList<MessageReply>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageReply _item;
        _item = new MessageReply();
        final Long _tmpDbId;
        // db_id is read with getLong behind an isNull check, so a NULL cell stays null instead of
        // becoming a number.
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        }
        _item.setDbId(_tmpDbId);
        final String _tmpUserId;
        // getString returns null for a NULL cell, so text columns are set directly.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpUserAvatar;
        _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        _item.setUserAvatar(_tmpUserAvatar);
        final String _tmpRecommentId;
        _tmpRecommentId = _cursor.getString(_cursorIndexOfRecommentId);
        _item.setRecommentId(_tmpRecommentId);
        final String _tmpReContent;
        _tmpReContent = _cursor.getString(_cursorIndexOfReContent);
        _item.setReContent(_tmpReContent);
        final String _tmpMyContent;
        _tmpMyContent = _cursor.getString(_cursorIndexOfMyContent);
        _item.setMyContent(_tmpMyContent);
        final String _tmpTopicId;
        _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpBlogId;
        _tmpBlogId = _cursor.getString(_cursorIndexOfBlogId);
        _item.setBlogId(_tmpBlogId);
        final String _tmpBloguid;
        _tmpBloguid = _cursor.getString(_cursorIndexOfBloguid);
        _item.setBloguid(_tmpBloguid);
        final String _tmpBlogtime;
        _tmpBlogtime = _cursor.getString(_cursorIndexOfBlogtime);
        _item.setBlogtime(_tmpBlogtime);
        final String _tmpOrderTime;
        _tmpOrderTime = _cursor.getString(_cursorIndexOfOrderTime);
        _item.setOrderTime(_tmpOrderTime);
        final String _tmpUserCode;
        _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
        _item.setUserCode(_tmpUserCode);
        final Integer _tmpTopicCategory;
        // The same NULL guard applies to topic_category, which is read with getInt.
        if (_cursor.isNull(_cursorIndexOfTopicCategory)) {
          _tmpTopicCategory = null;
        } else {
          _tmpTopicCategory = _cursor.getInt(_cursorIndexOfTopicCategory);
        }
        _item.setTopicCategory(_tmpTopicCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertReplies(final List<MessageReply> replyList) {
    __db.assertNotSuspendingTransaction();
    // The whole list is one transaction: if the fourth of five replies fails, the first three are
    // rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageReply.insert(replyList);
      // Marks the batch for commit only after every row is written; endTransaction in the finally
      // block commits or rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReplies(final String userCode) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReplies.acquire();
    int _argIndex = 1;
    if (userCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userCode);
    }
    __db.beginTransaction();
    try {
      // The deleted-row count returned here is not used; the delete commits once
      // setTransactionSuccessful runs.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReplies.release(_stmt);
    }
  }
}
