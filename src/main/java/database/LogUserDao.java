/*
 * Declares Room access to the klxt_student_user_log table: a single lookup and a list lookup
 * filtered by state, plus insert, delete, update and bulk delete by state.
 */
package database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.elbevik.app.klxt.student.common.model.LogUser;

import java.util.List;

@Dao
public interface LogUserDao {


    @Query("SELECT * FROM klxt_student_user_log WHERE user_log_state=:userLogState AND user_log_id=:logId")
    public LogUser getLogUser(long logId, int userLogState);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(LogUser logUser);

    /**
     * Deletes by the entity's primary key only, so its other fields play no part.
     */
    @Delete
    public void delete(LogUser logUser);

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's key.
     */
    @Update
    public int update(LogUser logUser);

    @Query("DELETE FROM klxt_student_user_log WHERE user_log_state=:userLogState ")
    public void deleteByState(int userLogState);

    /**
     * 获取logType 对应的状态为 userLogState 的log
     */
    @Query("SELECT * FROM klxt_student_user_log WHERE user_log_state=:userLogState AND user_log_type=:userLogType")
    public List<LogUser> getLogUsers(int userLogState, int userLogType);
}
