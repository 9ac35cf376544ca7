/*
 * Implements the message queries against a RoomDatabase with SQLite statements built and bound by
 * hand. The constructor creates one insertion adapter and one shared delete statement, and later
 * calls reuse both; getMessages takes a fresh pooled query on each call. Writes run inside a
 * database transaction that is marked successful only after the statement completes, so a failure
 * rolls back the whole batch. Reads turn each result row into a new Message by column name, and
 * keep SQL NULL in numeric columns as null Integers.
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

import com.elbevik.app.klxt.student.message.model.Message;

import java.util.ArrayList;
import java.util.List;

public final class MessageDaoImpl implements MessageDao {
  /**
   * The database that every statement here is compiled against and that every transaction is
   * opened on.
   */
  public final RoomDatabase __db;

  /**
   * Built once per instance; insertMessages runs each element of its list through this adapter's
   * bind method.
   */
  public final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * A compiled DELETE reused across deleteMessages calls; each call must acquire it, bind both
   * arguments and release it again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: MessageId is 1, Title is 9 and
        // fragment_position is 16, so adding or reordering a column means renumbering bind to
        // match. With OR REPLACE, an incoming row that clashes with a stored one on a unique key
        // replaces it instead of failing the batch.
        return "INSERT OR REPLACE INTO `klxt_student_message` (`MessageId`,`Publisher`,`Subscriber`,`ReadState`,`MessageType`,`Category`,`ClickType`,`WhereFrom`,`Title`,`Url`,`Content`,`Context`,`CreateDate`,`ImgUrl`,`userCode`,`fragment_position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPublisher());
        }
        if (value.getSubscriber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubscriber());
        }
        if (value.getReadState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getReadState());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMessageType());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCategory());
        }
        if (value.getClickType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getClickType());
        }
        if (value.getWhereFrom() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWhereFrom());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent());
        }
        if (value.getContext() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContext());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateDate());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImgUrl());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserCode());
        }
        if (value.getFragmentPosition() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getFragmentPosition());
        }
      }
    };
    this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM klxt_student_message WHERE userCode = ? AND fragment_position = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessages(final List<Message> messageList) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch, so a failure on any element rolls back the earlier
    // ones: with three messages where the second throws, none is saved.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(messageList);
      // Reached only when every insert succeeded; without it endTransaction would roll back even a
      // clean batch.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise, including when
      // insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessages(final String userCode, final int fragmentPosition) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in the finally
    // block, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
    int _argIndex = 1;
    // A null userCode is bound as NULL, and in SQL userCode = NULL is never true, so such a call
    // deletes no rows.
    if (userCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userCode);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fragmentPosition);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessages.release(_stmt);
    }
  }

  @Override
  public List<Message> getMessages(final String userCode, final int fragmentPosition) {
    final String _sql = "SELECT * FROM klxt_student_message WHERE userCode = ? AND fragment_position = ?";
    // The 2 is the number of placeholders; the query comes from Room's pool and is released after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in deleteMessages, a null userCode matches no row and yields an empty list.
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fragmentPosition);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null supplies no
    // cancellation signal; the read runs outside any explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a column
      // missing from the result throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageId");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "Publisher");
      final int _cursorIndexOfSubscriber = CursorUtil.getColumnIndexOrThrow(_cursor, "Subscriber");
      final int _cursorIndexOfReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadState");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageType");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "Category");
      final int _cursorIndexOfClickType = CursorUtil.getColumnIndexOrThrow(_cursor, "ClickType");
      final int _cursorIndexOfWhereFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "WhereFrom");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "Url");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "Context");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImgUrl");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
      final int _cursorIndexOfFragmentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment_position");
      // The row count only presizes the list; an empty result gives an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMessageId;
        // getString returns null for a NULL cell, so text columns are set directly without an
        // isNull check.
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpPublisher;
        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.setPublisher(_tmpPublisher);
        final String _tmpSubscriber;
        _tmpSubscriber = _cursor.getString(_cursorIndexOfSubscriber);
        _item.setSubscriber(_tmpSubscriber);
        final Integer _tmpReadState;
        // Numeric columns are checked with isNull first because getInt cannot report a NULL cell;
        // the check keeps an absent ReadState as null rather than a number.
        if (_cursor.isNull(_cursorIndexOfReadState)) {
          _tmpReadState = null;
        } else {
          _tmpReadState = _cursor.getInt(_cursorIndexOfReadState);
        }
        _item.setReadState(_tmpReadState);
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final Integer _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final Integer _tmpClickType;
        if (_cursor.isNull(_cursorIndexOfClickType)) {
          _tmpClickType = null;
        } else {
          _tmpClickType = _cursor.getInt(_cursorIndexOfClickType);
        }
        _item.setClickType(_tmpClickType);
        final Integer _tmpWhereFrom;
        if (_cursor.isNull(_cursorIndexOfWhereFrom)) {
          _tmpWhereFrom = null;
        } else {
          _tmpWhereFrom = _cursor.getInt(_cursorIndexOfWhereFrom);
        }
        _item.setWhereFrom(_tmpWhereFrom);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpContext;
        _tmpContext = _cursor.getString(_cursorIndexOfContext);
        _item.setContext(_tmpContext);
        final String _tmpCreateDate;
        _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final String _tmpUserCode;
        _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
        _item.setUserCode(_tmpUserCode);
        final Integer _tmpFragmentPosition;
        if (_cursor.isNull(_cursorIndexOfFragmentPosition)) {
          _tmpFragmentPosition = null;
        } else {
          _tmpFragmentPosition = _cursor.getInt(_cursorIndexOfFragmentPosition);
        }
        _item.setFragmentPosition(_tmpFragmentPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
