/*
 * Declares Room access to klxt_student_statistics: lookup of one day's row for a user and module,
 * a capped full read, insert, update, and delete by uuid.
 */
package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.elbevik.app.klxt.student.common.model.Statistics;

import java.util.List;

@Dao
public interface StatisticsDao {

    @Query("SELECT * FROM klxt_student_statistics WHERE today_Date=:today AND user_id=:userId AND module_id= :moudle")
    public Statistics getStatistics(String today, String userId, int moudle);

    /**
     * Returns at most 200 rows, in no defined order.
     */
    @Query("SELECT * FROM klxt_student_statistics limit 200")
    public List<Statistics> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(Statistics statistics);

    @Update
    public int update(Statistics statistics);

    /**
     * Room expands the list into one placeholder per uuid.
     */
    @Query("DELETE FROM klxt_student_statistics WHERE uuid IN (:uuid)")
    public void deleteByUuids(List<String> uuid);
}
