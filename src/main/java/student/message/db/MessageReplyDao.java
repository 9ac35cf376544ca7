/*
 * Declares the Room queries for cached message replies, all keyed on user_code: a read of one
 * user's rows, a batch insert that replaces clashing rows, and a delete of one user's rows.
 */
package student.message.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elbevik.app.klxt.student.message.model.MessageReply;

import java.util.List;

@Dao
public interface MessageReplyDao {
    @Query("SELECT * FROM message_reply WHERE user_code = :userCode")
    List<MessageReply> getReplies(String userCode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReplies(List<MessageReply> replyList);

    @Query("DELETE FROM message_reply WHERE user_code = :userCode")
    void deleteReplies(String userCode);
}
