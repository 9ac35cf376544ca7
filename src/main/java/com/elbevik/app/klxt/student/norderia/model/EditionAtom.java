/*
 * Holds one edition record: Name, Code, Chapter text, Pics, CreateTime and the GradeId, SubjectId,
 * VolumesId, PublishId and PharseId ids. Every id is a String. ScopeSum is an int that reads 0
 * until set, and ReadAloud and State are booleans that read false until set. The type only stores
 * values; no method checks or converts them.
 */
package com.elbevik.app.klxt.student.norderia.model;

public class EditionAtom {
    private String Chapter;
    private String Code;
    private String CreateTime;
    private String GradeId;
    private String Id;
    private String Name;
    private String PharseId;
    /**
     * A single String, not a list, unlike DetailParagraph's Imgs.
     */
    private String Pics;
    private String PublishId;
    /**
     * Boolean fields use is-prefixed getters, isReadAloud and isState, rather than get.
     */
    private boolean ReadAloud;
    private int ScopeSum;
    private boolean State;
    private String SubjectId;
    private String VolumesId;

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

    public boolean isReadAloud() {
        return ReadAloud;
    }

    public boolean isState() {
        return State;
    }

    public void setChapter(String Chapter) {
        this.Chapter = Chapter;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPharseId(String PharseId) {
        this.PharseId = PharseId;
    }

    public void setPics(String Pics) {
        this.Pics = Pics;
    }

    public void setPublishId(String PublishId) {
        this.PublishId = PublishId;
    }

    public void setReadAloud(boolean ReadAloud) {
        this.ReadAloud = ReadAloud;
    }

    public void setScopeSum(int ScopeSum) {
        this.ScopeSum = ScopeSum;
    }

    public void setState(boolean State) {
        this.State = State;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public void setVolumesId(String VolumesId) {
        this.VolumesId = VolumesId;
    }
}
