/*
 * Room data-access interface for the homework_list_info table, with queries and deletes keyed by
 * user_code plus either category or list_type, and a bulk insert; Room generates the
 * implementation from the annotated SQL. In the exclusion query a row whose category is NULL
 * matches neither = nor <>, so it is not returned.
 */
package app.homework.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;

import java.util.List;

@Dao
public interface HomeWorkListDao {
    /**
     * 根据组件 user_code 和 category 查询
     */
    @Query("SELECT * FROM homework_list_info " +
            "WHERE user_code = :userCode AND category = :category")
    List<HomeWorkListInfo> queryByUserCodeAndCategory(String userCode, int category);

    /**
     * 根据组件 user_code 和 category 删除
     */
    @Query("DELETE FROM homework_list_info " +
            "WHERE user_code = :userCode AND category = :category")
    void deleteByUserCodeAndCategory(String userCode, int category);

    /**
     * 根据组件 user_code、list_type 和 category 不等于传参 category 的数据
     */
    @Query("SELECT * FROM homework_list_info " +
            "WHERE user_code = :userCode AND list_type = :listType AND category <> :category")
    List<HomeWorkListInfo> queryByUserCodeListTypeExcludingCategory(String userCode, int listType, int category);

    /**
     * 根据组件 user_code 和 list_type 删除
     */
    @Query("DELETE FROM homework_list_info " +
            "WHERE user_code = :userCode AND list_type = :listType")
    void deleteByUserCodeAndListType(String userCode, int listType);

    /**
     * REPLACE deletes any existing row that conflicts on a key and inserts the new one, so
     * reinserting an item overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HomeWorkListInfo> list);
}
