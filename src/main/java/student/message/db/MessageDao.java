/*
 * Declares the Room queries for cached student messages: a batch insert that overwrites rows
 * clashing on a key, and a read and a delete that both match rows on the pair of userCode and
 * fragment_position.
 */
package student.message.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elbevik.app.klxt.student.message.model.Message;

import java.util.List;

@Dao
public interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessages(List<Message> messageList);

    @Query("SELECT * FROM klxt_student_message WHERE userCode = :userCode AND fragment_position = :fragmentPosition")
    List<Message> getMessages(String userCode, int fragmentPosition);

    @Query("DELETE FROM klxt_student_message WHERE userCode = :userCode AND fragment_position = :fragmentPosition")
    void deleteMessages(String userCode, int fragmentPosition);
}
