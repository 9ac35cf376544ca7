/*
 * Serializable bean for one textbook resource. It holds the int ids SubjectId, GradeId, PharseId,
 * VolumesId and PublishId, the strings Name, Pics, Code, Chapter and CreateTime, and a selection
 * flag. Its members only store and return values.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;

/**
 * 描述：教材资源实体
 */
public class TextbookResourceInfo implements Serializable {

    private int SubjectId;

    private int GradeId;
    private int PharseId;
    private int VolumesId;
    private int PublishId;
    private String CreateTime;
    private String Chapter;

    private int Id;
    private String Name;
    private String Pics;
    private String Code;

    /**
     * Selection flag carried alongside the resource data. It is serialized together with the other
     * fields and starts as false.
     */
    private boolean isSelect;


    /**
     * Leaves every field at its Java default: ints are 0, strings are null and isSelect is false.
     */
    public TextbookResourceInfo() {

    }


    /**
     * Sets only Name, Pics and Code. The ids stay 0, CreateTime and Chapter stay null, and
     * isSelect stays false until their setters run.
     */
    public TextbookResourceInfo(String name, String pics, String code) {

        Name = name;
        Pics = pics;
        Code = code;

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

    public String getPics() {
        return Pics;
    }

    public void setPics(String pics) {
        Pics = pics;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public int getGradeId() {
        return GradeId;
    }

    public void setGradeId(int gradeId) {
        GradeId = gradeId;
    }

    public int getPharseId() {
        return PharseId;
    }

    public void setPharseId(int pharseId) {
        PharseId = pharseId;
    }

    public int getVolumesId() {
        return VolumesId;
    }

    public void setVolumesId(int volumesId) {
        VolumesId = volumesId;
    }

    public int getPublishId() {
        return PublishId;
    }

    public void setPublishId(int publishId) {
        PublishId = publishId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }


}
