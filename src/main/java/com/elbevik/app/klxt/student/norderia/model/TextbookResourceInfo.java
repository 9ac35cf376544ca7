/*
 * Serializable record for one textbook resource. It holds int ids for grade, phase, publisher,
 * subject and volume, text for chapter, code, creation time, name and pictures, and a selection
 * flag. The three-argument constructor fills only name, picture and code, leaving every int id at
 * 0 and the flag false. The no-argument constructor leaves every field at its default.
 */
package com.elbevik.app.klxt.student.norderia.model;

import java.io.Serializable;

public class TextbookResourceInfo implements Serializable {

    private String Chapter;
    private String Code;
    private String CreateTime;
    /**
     * Ids are ints here, while TextBookInfo keeps the same kinds of ids as strings, so values pass
     * between the two only by conversion.
     */
    private int GradeId;
    private int Id;

    private int PharseId;
    private String Name;

    public String getPics() {
        return Pics;
    }

    public void setPics(String pics) {
        Pics = pics;
    }

    private String Pics;

    public int getPharseId() {
        return PharseId;
    }

    public void setPharseId(int pharseId) {
        PharseId = pharseId;
    }
    /**
     * Selection state, false by default and changed through setSelect; it is not transient, so it
     * is serialized along with the data fields.
     */
    private boolean isSelect;

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getGradeId() {
        return GradeId;
    }

    public void setGradeId(int gradeId) {
        GradeId = gradeId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPublishId() {
        return PublishId;
    }

    public void setPublishId(int publishId) {
        PublishId = publishId;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public int getVolumesId() {
        return VolumesId;
    }

    public void setVolumesId(int volumesId) {
        VolumesId = volumesId;
    }

    private int PublishId;
    private int SubjectId;
    private int VolumesId;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The icon argument is stored as Pics, so getPics returns it.
     */
    public TextbookResourceInfo(String name, String icon, String code) {
        Name = name;
        Pics = icon;
        Code = code;
    }

    /**
     * Leaves every field at its default: null text, 0 ids and an unselected flag.
     */
    public TextbookResourceInfo() {

    }

}
