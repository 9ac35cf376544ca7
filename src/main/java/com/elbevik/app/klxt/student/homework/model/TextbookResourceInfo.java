/*
 * Holds one textbook resource record as a plain bean. It has numeric ids for the record, grade,
 * subject, publisher and volume, plus the value in PharseId. It has text for chapter, code, name,
 * creation time and the picture reference in Pics, and a selection flag. Getters return the stored
 * values as they are, and setters overwrite them with no checks. Implementing Serializable lets an
 * instance be written with Java serialization, for example as an Intent extra.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;

public class TextbookResourceInfo implements Serializable {

    private String Chapter;
    private String Code;
    private String CreateTime;
    private int GradeId;
    private int Id;
    private String Name;
    private int PharseId;
    //图片
    private String Pics;
    private int PublishId;
    /**
     * Selection flag read through isSelect() and written through setSelect(). It starts false, and
     * no other field sets it.
     */
    private boolean isSelect;
    private int SubjectId;
    private int VolumesId;

    /**
     * Leaves every int at 0, every String at null and isSelect false until the setters run.
     */
    public TextbookResourceInfo() {
    }

    public String getChapter() {
        return this.Chapter;
    }

    public String getCode() {
        return this.Code;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public int getGradeId() {
        return this.GradeId;
    }

    public int getId() {
        return this.Id;
    }

    public String getName() {
        return this.Name;
    }

    public int getPharseId() {
        return this.PharseId;
    }

    public String getPics() {
        return this.Pics;
    }

    public int getPublishId() {
        return this.PublishId;
    }

    public int getSubjectId() {
        return this.SubjectId;
    }

    public int getVolumesId() {
        return this.VolumesId;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setChapter(String chapter) {
        this.Chapter = chapter;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public void setGradeId(int gradeId) {
        this.GradeId = gradeId;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPharseId(int pharseId) {
        this.PharseId = pharseId;
    }

    public void setPics(String pics) {
        this.Pics = pics;
    }

    public void setPublishId(int publishId) {
        this.PublishId = publishId;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setSubjectId(int subjectId) {
        this.SubjectId = subjectId;
    }

    public void setVolumesId(int volumesId) {
        this.VolumesId = volumesId;
    }


    /**
     * Fills only Name, Pics (from the icon argument) and Code; the ids stay 0 and the other
     * strings stay null.
     */
    public TextbookResourceInfo(String name, String icon, String code) {
        this.Name = name;
        this.Pics = icon;
        this.Code = code;
    }
}
