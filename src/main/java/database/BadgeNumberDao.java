/*
 * Declares Room queries for per-user badge counters in badge_number, keyed by a numeric type and a
 * user code: read one count, sum a type range, increment a count and delete by type.
 */
package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elbevik.app.klxt.student.common.model.BadgeNumber;

import java.util.List;

@Dao
public interface BadgeNumberDao {
    /**
     * A row that conflicts on a unique key is deleted and re-inserted, and the returned value is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(BadgeNumber nuber);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long[] insertAll(List<BadgeNumber> numbers);

    /**
     * The implementation returns 0 when no row matches.
     */
    @Query("SELECT count FROM badge_number WHERE user_code=:userCode AND type=:type ")
    public int getCount(long type, String userCode);

    /**
     * 获取数量总和
     */
    @Query("SELECT TOTAL(count) as totalCount FROM badge_number WHERE display_mode=:displayMode AND user_code=:userCode AND " +
            "type>=:typeMin AND type<=:typeMax ")
    public int getTotalCount(long typeMin, long typeMax, int displayMode, String userCode);

    /**
     * 类型type的数量累加addCount
     */
    @Query("UPDATE badge_number SET count=(:addCount + count) WHERE type=:type AND user_code=:userCode ")
    public int addCount(long type, String userCode, long addCount);

    /**
     * 删除type的数据
     */
    @Query("DELETE FROM badge_number WHERE type=:type ")
    public void deleteByType(int type);
}
