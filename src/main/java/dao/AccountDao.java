/*
 * Declares Room queries for a local klxt_hjy cache: read every row, insert a list with any rows of
 * an existing key replaced, and clear the table.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elbevik.app.klxt.student.account.login.model.HjyInfo;

import java.util.List;

/**
 * 和教育平台列表的本地缓存（klxt_hjy）。
 */
@Dao
public interface AccountDao {

    @Query("SELECT * FROM klxt_hjy")
    List<HjyInfo> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HjyInfo> infos);

    @Query("DELETE FROM klxt_hjy")
    void deleteAll();
}
