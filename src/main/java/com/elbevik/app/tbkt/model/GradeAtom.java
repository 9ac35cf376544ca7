/*
 * Maps one row of klxt_student_grade_text for Room: a user id and grade code, plus one textbook id
 * per subject. Room reads and writes the row through these getters and setters.
 */
package com.elbevik.app.tbkt.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One user's grade and the textbook (edition) chosen per subject for it.
 */
@Entity(tableName = "klxt_student_grade_text")
public class GradeAtom {
    /**
     * Generated by the database: 0 on a new object means not yet stored, and the insert turns 0
     * into a new id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "user_id")
    private String userId;
    /**
     * The column is grade_id while the field is gradeCode, so queries must use the column name.
     */
    @ColumnInfo(name = "grade_id")
    private int gradeCode;
    @ColumnInfo(name = "grade_name")
    private String gradeName;
    /**
     * The textbook ids for Chinese, maths and English sit in three string columns. Each may be
     * null, and the insert binds null as SQL NULL.
     */
    @ColumnInfo(name = "grade_chn_id")
    private String chnTextbookId;
    @ColumnInfo(name = "grade_math_id")
    private String mathTextbookId;
    @ColumnInfo(name = "grade_eng_id")
    private String engTextbookId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getChnTextbookId() {
        return chnTextbookId;
    }

    public void setChnTextbookId(String chnTextbookId) {
        this.chnTextbookId = chnTextbookId;
    }

    public String getMathTextbookId() {
        return mathTextbookId;
    }

    public void setMathTextbookId(String mathTextbookId) {
        this.mathTextbookId = mathTextbookId;
    }

    public String getEngTextbookId() {
        return engTextbookId;
    }

    public void setEngTextbookId(String engTextbookId) {
        this.engTextbookId = engTextbookId;
    }
}
