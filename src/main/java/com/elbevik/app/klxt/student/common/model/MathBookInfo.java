/*
 * Holds a textbook entry as five strings (edition code, edition, grade, subject and volume) in the
 * same layout as the other book-info holders, with plain accessors only.
 */
package com.elbevik.app.klxt.student.common.model;

public class MathBookInfo {
    private String BookEditionCode;//BookEdition表中的主键ID
    private String Edition;		//教材版本
    private String Grade; 		//年级
    private String Subject; 		//科目
    private String Volume; 		//册别

    /**
     * Getters hand back the stored strings as they are; every field is null until set, because no
     * constructor or default value fills it.
     */
    public String getBookEditionCode() {
        return BookEditionCode;
    }

    public String getEdition() {
        return Edition;
    }

    public String getGrade() {
        return Grade;
    }

    public String getSubject() {
        return Subject;
    }

    public String getVolume() {
        return Volume;
    }

    public void setBookEditionCode(String bookEditionCode) {
        BookEditionCode = bookEditionCode;
    }

    public void setEdition(String edition) {
        Edition = edition;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

}
