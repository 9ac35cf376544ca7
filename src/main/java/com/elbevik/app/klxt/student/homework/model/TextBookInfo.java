/*
 * Flat description of one textbook as mostly text fields: publisher, grade, volume, subject and
 * PharseId/PharseName ids and names, plus state, pictures and an in-use marker stored as a string.
 * Identity is by PublishId only, so two books from the same publisher compare equal whatever their
 * grade, volume or Id. isUse turns the string marker into a boolean by comparing it with IS_USE.
 */
package com.elbevik.app.klxt.student.homework.model;

public class TextBookInfo {

    private static final String IS_USE = "1";
    private static final String UN_USE = "0";

    private String Chapter;
    private String Code;
    private String CreateTime;
    private String GradeId;
    private String GradeName;
    private String Id;
    /**
     * Text marker read by isUse. Only the exact string IS_USE counts as in use.
     */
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
     * The only non-String field. It reads 0 until setSubjectId is called.
     */
    private long SubjectId;
    private String SubjectName;
    private String VolumesId;
    private String VolumesName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof TextBookInfo)) {
            return false;
        }

        TextBookInfo that = (TextBookInfo) o;

        // Equal when PublishId strings match or both are null. So a grade-one book and a grade-two
        // book with the same PublishId are equal.
        return PublishId != null ? PublishId.equals(that.PublishId) : that.PublishId == null;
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

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences PublishId directly. PublishId must be set before an
        // instance is hashed, for example added to a HashSet or used as a map key, or this throws
        // NullPointerException.
        return PublishId.hashCode();
    }

    public boolean isUse() {
        // IsUse must be non-null here. Only exactly "1" returns true, so "0", " 1" or "true" all
        // return false.
        return IsUse.equals(IS_USE);
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsUse(String isUse) {
        IsUse = isUse;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPharseId(String pharseId) {
        PharseId = pharseId;
    }

    public void setPharseName(String pharseName) {
        PharseName = pharseName;
    }

    public void setPics(String pics) {
        Pics = pics;
    }

    public void setPublishId(String publishId) {
        PublishId = publishId;
    }

    public void setPublishName(String publishName) {
        PublishName = publishName;
    }

    public void setReadAloud(String readAloud) {
        ReadAloud = readAloud;
    }

    public void setScopeSum(String scopeSum) {
        ScopeSum = scopeSum;
    }

    public void setState(String state) {
        State = state;
    }

    public void setSubjectId(long subjectId) {
        SubjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setVolumesId(String volumesId) {
        VolumesId = volumesId;
    }

    public void setVolumesName(String volumesName) {
        VolumesName = volumesName;
    }
}
