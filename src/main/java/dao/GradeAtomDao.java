package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elbevik.app.tbkt.model.GradeAtom;

import java.util.List;

@Dao
public interface GradeAtomDao {
    /** A row read back keeps its id, so inserting it again replaces it. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(GradeAtom gradeAtom);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<GradeAtom> gradeAtoms);

    /** The user's row for the grade, or null. */
    @Query("SELECT * FROM klxt_student_grade_text WHERE user_id=:userId AND grade_id=:gradeCode LIMIT 1")
    GradeAtom query(String userId, int gradeCode);
}
