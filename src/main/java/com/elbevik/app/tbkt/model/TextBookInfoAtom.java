/*
 * Serializable description of one textbook: cover image, edition code and edition, grade, subject
 * and volume. Every field is a String that is null until set.
 */
package com.elbevik.app.tbkt.model;

import java.io.Serializable;

public class TextBookInfoAtom implements Serializable {

    private String BookCoverImage;
    private String BookEditionCode;
    private String Edition;
    /**
     * Grade and Volume are kept as text, so a value such as "3" must be parsed before it can be
     * compared with the int Grade in InClassAd.
     */
    private String Grade;
    private String Subject;
    private String Volume;

    public String getBookCoverImage() {
        return BookCoverImage;
    }

    public void setBookCoverImage(String bookCoverImage) {
        BookCoverImage = bookCoverImage;
    }

    public String getBookEditionCode() {
        return BookEditionCode;
    }

    public void setBookEditionCode(String bookEditionCode) {
        BookEditionCode = bookEditionCode;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String edition) {
        Edition = edition;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }
}
