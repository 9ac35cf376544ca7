/*
 * Describes one textbook edition: a name, code, chapter text, pictures and creation time, grade,
 * subject, volume and other ids, a score sum and two flags. It is a plain holder with no logic;
 * ChapterInfoDto pairs it with its chapter list.
 */
package com.elbevik.app.klxt.student.homework.model;

public class EditionAtom {
    private String Chapter;
    private String Code;
    private String CreateTime;
    private String GradeId;
    private String Id;
    private String Name;

    /**
     * ReadAloud and State are primitive booleans, so a value that is never set reads as false
     * rather than unknown.
     */
    public boolean isReadAloud() {
        return ReadAloud;
    }

    public String getChapter() {
        return Chapter;
    }

    public String getCode() {
        return Code;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getGradeId() {
        return GradeId;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPharseId() {
        return PharseId;
    }

    public String getPics() {
        return Pics;
    }

    public String getPublishId() {
        return PublishId;
    }

    public int getScopeSum() {
        return ScopeSum;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public String getVolumesId() {
        return VolumesId;
    }

    public boolean isState() {
        return State;
    }

    /**
     * All ids here are strings, while BookChapterGropInfo holds its EditionId as an int, so
     * matching the two needs a conversion.
     */
    private String PharseId;
    private String Pics;
    private String PublishId;
    private boolean ReadAloud;
    /**
     * ScopeSum is an int that defaults to 0 when it is not set.
     */
    private int ScopeSum;
    private boolean State;
    private String SubjectId;
    private String VolumesId;


    public void setChapter(String chapter) {
        this.Chapter = chapter;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public void setGradeId(String gradeId) {
        this.GradeId = gradeId;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPharseId(String pharseId) {
        this.PharseId = pharseId;
    }

    public void setPics(String pics) {
        this.Pics = pics;
    }

    public void setPublishId(String publishId) {
        this.PublishId = publishId;
    }

    public void setReadAloud(boolean readAloud) {
        this.ReadAloud = readAloud;
    }

    public void setScopeSum(int scopeSum) {
        this.ScopeSum = scopeSum;
    }

    public void setState(boolean state) {
        this.State = state;
    }

    public void setSubjectId(String subjectId) {
        this.SubjectId = subjectId;
    }

    public void setVolumesId(String volumesId) {
        this.VolumesId = volumesId;
    }
}
