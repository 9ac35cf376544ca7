/*
 * Holds one comment record as plain fields, plus two checks: whether the comment belongs to a
 * given user id and whether it may be deleted. getContext prefers Context but returns Content
 * whenever Context is null or empty.
 */
package com.elbevik.app.klxt.student.common.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Comment implements Serializable {

    /**
     * A fixed serialization id keeps instances written with Java serialization readable after
     * compatible field changes, instead of relying on a computed id.
     */
    private static final long serialVersionUID = -6359644518188752187L;
    private String Id; //标识ID
    private int Category; // 目录
    private int State;	//状态
    private String TargetId; //目标ID
    private String ParentID; //父标识ID
    private String UserId; //用户ID
    private int UserAccountType;
    private String SchoolId;
    private int TargetUserAccountType;
    private String TargetUserName;
    private String TargetUserId; //目标用户ID
    private String Content; //内容
    private String CreateDate; //创建日期
    private String FamilyUserId; //家长用户ID
    private String TargetFamilyUserId; //目标家长用户ID
    private String TrueName; //用户真实姓名
    private String UserAvatar; //用户头像
    /**
     * Delete flag kept as an int; isCanDelete treats only 1 as deletable.
     */
    private int IsCanDetele; //是否可删除评论
    /**
     * Alternate text to Content, read through getContext, which falls back to Content.
     */
    private String Context;
    private boolean isRecommend;

    public int getCategory() {
        return Category;
    }

    public String getContent() {
        return Content;
    }

    public String getContext() {
        // TextUtils.isEmpty is true for both null and "", so a Context of null or "" returns
        // Content, while a Context of "hi" returns "hi".
        if (TextUtils.isEmpty(Context)) {
            return Content;
        }
        return Context;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getFamilyUserId() {
        return FamilyUserId;
    }

    public String getId() {
        return Id;
    }

    public int getIsCanDetele() {
        return IsCanDetele;
    }

    public String getParentID() {
        return ParentID;
    }

    public boolean getRecommend() {
        return isRecommend;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public int getState() {
        return State;
    }

    public String getTargetFamilyUserId() {
        return TargetFamilyUserId;
    }

    public String getTargetId() {
        return TargetId;
    }

    public int getTargetUserAccountType() {
        return TargetUserAccountType;
    }

    public String getTargetUserId() {
        return TargetUserId;
    }

    public String getTargetUserName() {
        return TargetUserName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public int getUserAccountType() {
        return UserAccountType;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public String getUserId() {
        return UserId;
    }

    // 判断评论是否是自己的评论
    public boolean isMine(String opUserId) {
        // Replaces a leading 3 in the stored id with 4 before comparing, so UserId "3abc" matches
        // opUserId "4abc", while "5abc" is compared unchanged. Only the first character can
        // change. UserId and opUserId must be non-null, or the call throws NullPointerException.
        String userId = UserId.replaceFirst("^3", "4");
        return opUserId.equals(userId);
    }

    public boolean isCanDelete() {
        // Only the value 1 means deletable; 0, -1 or any other value returns false.
        return IsCanDetele == 1 ? true : false;

    }

    public void setCategory(int category) {
        Category = category;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setFamilyUserId(String familyUserId) {
        FamilyUserId = familyUserId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsCanDetele(int isCanDetele) {
        IsCanDetele = isCanDetele;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setState(int state) {
        State = state;
    }

    public void setTargetFamilyUserId(String targetFamilyUserId) {
        TargetFamilyUserId = targetFamilyUserId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public void setTargetUserAccountType(int targetUserAccountType) {
        TargetUserAccountType = targetUserAccountType;
    }

    public void setTargetUserId(String targetUserId) {
        TargetUserId = targetUserId;
    }

    public void setTargetUserName(String targetUserName) {
        TargetUserName = targetUserName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserAccountType(int userAccountType) {
        UserAccountType = userAccountType;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
