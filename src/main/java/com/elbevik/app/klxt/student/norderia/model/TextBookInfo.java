/*
 * Holds one textbook's catalogue record as string fields for grade, phase, publisher, volume,
 * subject, chapter, pictures and state, with a getter and setter for each field. Identity rests on
 * the publisher id alone: equals and hashCode both read only PublishId. As a result, two records
 * from the same publisher count as one entry in a hash set or as one key in a map. The in-use flag
 * is kept as text and turned into a boolean by isUse.
 */
package com.elbevik.app.klxt.student.norderia.model;

public class TextBookInfo {

    /**
     * Text values for the IsUse field; isUse() treats only "1" as in use, so "0", an empty string
     * or any other text reads as not in use.
     */
    private static final String IS_USE = "1";
    private static final String UN_USE = "0";

    private String Chapter;
    private String Code;
    private String CreateTime;
    private String GradeId;
    private String GradeName;
    private String Id;
    private String IsUse;
    private String Name;
    private String PharseId;
    private String PharseName;
    private String Pics;
    private String PublishId;
    private String PublishName;
    private String ReadAloud;
    private String ScopeSum;
    private String State;
    /**
     * Numeric, unlike the other ids, which are strings; an unset value reads as 0.
     */
    private long SubjectId;
    private String SubjectName;
    private String VolumesId;
    private String VolumesName;

    /**
     * Two records are equal when both PublishId values are null or are equal strings; every other
     * field, including Id and Name, is ignored. For example, books with Id "7" and "8" that share
     * PublishId "3" compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextBookInfo)) return false;

        TextBookInfo info = (TextBookInfo) o;

        if (PublishId != null ? !PublishId.equals(info.PublishId) : info.PublishId != null)
            return false;

        return true;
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

    public String getGradeName() {
        return GradeName;
    }

    public String getId() {
        return Id;
    }

    public String getIsUse() {
        return IsUse;
    }

    public String getName() {
        return Name;
    }

    public String getPharseId() {
        return PharseId;
    }

    public String getPharseName() {
        return PharseName;
    }

    public String getPics() {
        return Pics;
    }

    public String getPublishId() {
        return PublishId;
    }

    public String getPublishName() {
        return PublishName;
    }

    public String getReadAloud() {
        return ReadAloud;
    }

    public String getScopeSum() {
        return ScopeSum;
    }

    public String getState() {
        return State;
    }

    public long getSubjectId() {
        return SubjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getVolumesId() {
        return VolumesId;
    }

    public String getVolumesName() {
        return VolumesName;
    }

    /**
     * Built from PublishId only so it stays consistent with equals; a null PublishId hashes to 0,
     * the same as for any record whose publisher is unset.
     */
    @Override
    public int hashCode() {
        return PublishId != null ? PublishId.hashCode() : 0;
    }

    /**
     * Returns true only when IsUse is exactly "1". It calls equals on IsUse itself, so setIsUse
     * must have stored a non-null value before this is called.
     */
    public boolean isUse() {
        return IsUse.equals(IS_USE);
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

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Stores the raw text flag as given; no check is made here, and the conversion to a boolean
     * happens only in isUse.
     */
    public void setIsUse(String IsUse) {
        this.IsUse = IsUse;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPharseId(String PharseId) {
        this.PharseId = PharseId;
    }

    public void setPharseName(String PharseName) {
        this.PharseName = PharseName;
    }

    public void setPics(String Pics) {
        this.Pics = Pics;
    }

    public void setPublishId(String PublishId) {
        this.PublishId = PublishId;
    }

    public void setPublishName(String PublishName) {
        this.PublishName = PublishName;
    }

    public void setReadAloud(String ReadAloud) {
        this.ReadAloud = ReadAloud;
    }

    public void setScopeSum(String ScopeSum) {
        this.ScopeSum = ScopeSum;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setSubjectId(long SubjectId) {
        this.SubjectId = SubjectId;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public void setVolumesId(String VolumesId) {
        this.VolumesId = VolumesId;
    }

    public void setVolumesName(String VolumesName) {
        this.VolumesName = VolumesName;
    }
}
