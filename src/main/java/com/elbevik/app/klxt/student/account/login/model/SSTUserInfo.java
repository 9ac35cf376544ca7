/*
 * Holds one user's account profile as a Serializable bean: identity and role, school, grade and
 * class, contact details, VIP and expiry values, feature switches and a nested SSTUserRule. Its
 * getters and setters pass values through unchanged, apart from getHeartbeatRate, which replaces a
 * rate of 0 or below with 120 and writes it back. isChecked is a selection flag that
 * SSTFindPwdListAdapter reads when drawing a row; it is an ordinary field, so it is serialized
 * along with the profile.
 */
package com.elbevik.app.klxt.student.account.login.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming members changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class SSTUserInfo implements Serializable {
    /**
     * Unset String and array fields stay null, int and float fields 0, and boolean fields false;
     * no setter checks its argument.
     */
    private String UserId;//用户id
    /**
     * The list adapter passes this to AccountHelper.roleDotResource to pick the role badge
     * drawable.
     */
    private int UserType;//用户类型
    private int Identity;//身份标识
    private String SchoolCode;//学校编号
    private String ClassCode;//班级编号
    private String TrueName;//真实名称
    private String XueNian;//学年
    private String XueQi;//学期
    private int Sex;//性别
    private String Avatar;//头像
    private String Mobile;//手机号
    private String Birthday;//生日
    private String MailNum;//邮箱
    private String MailPass;//邮箱密码
    private int Jifen;//积分
    private String Blood;//血型
    /**
     * IsVip, VIP and VIP2 are independent fields; none is derived from another, and setting one
     * leaves the others unchanged.
     */
    private int IsVip;//是否是VIP
    private String VIP;
    private String VIP2;
    private String SExpDate;/*过期时间*/

    /**
     * Drives the check mark in the list adapter; within this class only setChecked writes it.
     */
    private boolean isChecked;//选择状态
    /**
     * Starts as a new SSTUserRule for every user, so getUserRule returns a non-null rule until
     * setUserRule stores null or another instance; the rule is serialized along with the user.
     */
    private SSTUserRule UserRule = new SSTUserRule();//权限规则

    private String Card1;
    private String Card2;
    private String Card3;
    private String Card4;

    /**
     * Dates are kept as plain strings, with no parsing or format check.
     */
    private String CreateDate;//创建时间
    private String UpdateDate;//修改时间
    /**
     * Shown as row text by the list adapter, together with TrueName and ClassName.
     */
    private String SchoolName;//学校名称
    private String GradeName;//年级名称
    private String ClassName;//班级名称

    private String Role;
    private int IsClose;//用户状态
    private int GradeGBK;// 年级编号
    /**
     * The list adapter calls equals on this value, so users shown in the list need it non-null.
     */
    private String SchoolType;//学校类型
    private int UserAccountType;
    private String SchoolFunCode;

    private int CommmentState;//点评状态
    private String StudentAndFamilyCode;

    /**
     * The list adapter only checks whether this is empty, together with SchoolType, to decide
     * whether to hide the role badge.
     */
    private String Relationship;//孩子与家长的关系

    private String[] TeacherTimeList;
    private String[] StudentTimeList;

    /**
     * These switches are plain ints that stay 0 until set; the class gives their values no
     * meaning.
     */
    private int CloseSSTLeave;// 请假
    private int CloseSSTWork;// 作业
    private int CloseSSTGroing;// 成长
    private int CloseSSTNote;// 通知
    private int CloseSSTWekPlan;// 周计划
    private int CloseSSTFoodDX;// 食谱

    private int CloseLiucQingJiaDx;//是否开通流程请假对象
    private int KaoqingViewDay;
    /**
     * Two getters and two setters each share this field and IsSendWeekPlan, so a write through
     * either name is seen through both getter names.
     */
    private boolean IsSendRecipes;//食谱开关
    private boolean IsSendWeekPlan;//周计划开关

    private int GrowState;// 成长开关
    private int KqState;// 考勤开关
    private int SSTJzjp;// 家长是否可以发表点评
    private String FamilyStudentUserId;//孩子的UserId

    private int SSTJzbjdtfx;
    private int SSTJzqxdtfx;
    private int SSTJsbjdtfx;
    private int SSTJsqxdtfx;

    /**
     * Holds the code that getScholCode returns; getSchoolCode reads SchoolCode.
     */
    private String ScholCode;
    /**
     * Grade, gradeCode, GradeGBK and GradeName are independent fields; setting one never updates
     * the others.
     */
    private String Grade;//教师年级编号
    private String gradeCode;

    /**
     * Separate from SExpDate; each expiry string is stored exactly as given.
     */
    private String EExpDate;/*过期时间*/
    private int IsShowVip;/*是否显示VIP开通按钮*/
    private int GrowthStatus;
    private String RelationUserId; /*被关联用户的Id*/
    private int IsRelationAccount;

    private String yhm;//用户名
    private String mm;//用户密码

    /**
     * A float, unlike the int height, so fractional weights are kept; the default is 0.
     */
    private float userWeight; //用户体重

    private int userHeight; //用户身高

    /**
     * Read through getHeartbeatRate, which rewrites values of 0 or below; setHeartbeatRate stores
     * any value.
     */
    private int HeartbeatRate; //心率

    /**
     * A String, unlike the int UserAccountType, so the two are not directly comparable.
     */
    private String RelationUserAccountType;/*关联人的类型*/
    private String OldClassCode;

    public String getAvatar() {
        return Avatar;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getBlood() {
        return Blood;
    }

    public String getCard1() {
        return Card1;
    }

    public String getCard2() {
        return Card2;
    }

    public String getCard3() {
        return Card3;
    }

    public String getCard4() {
        return Card4;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public int getCloseLiucQingJiaDx() {
        return CloseLiucQingJiaDx;
    }

    public int getCloseSSTFoodDX() {
        return CloseSSTFoodDX;
    }

    public int getCloseSSTGroing() {
        return CloseSSTGroing;
    }

    public int getCloseSSTLeave() {
        return CloseSSTLeave;
    }

    public int getCloseSSTNote() {
        return CloseSSTNote;
    }

    public int getCloseSSTWekPlan() {
        return CloseSSTWekPlan;
    }

    public int getCloseSSTWork() {
        return CloseSSTWork;
    }

    public int getCommmentState() {
        return CommmentState;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getEExpDate() {
        return EExpDate;
    }

    public String getFamilyStudentUserId() {
        return FamilyStudentUserId;
    }

    public String getGrade() {
        return Grade;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public int getGradeGBK() {
        return GradeGBK;
    }

    public String getGradeName() {
        return GradeName;
    }

    public int getGrowState() {
        return GrowState;
    }

    public int getGrowthStatus() {
        return GrowthStatus;
    }

    public int getHeartbeatRate() {
        // A stored 0 or negative rate is replaced by 120 and saved back into the field, so a read
        // can change what is later serialized; for example 0 and -5 both return 120, while 75 is
        // returned unchanged.
        if (HeartbeatRate <= 0) {
            HeartbeatRate = 120;
        }
        return HeartbeatRate;
    }

    public int getIdentity() {
        return Identity;
    }

    public int getIsClose() {
        return IsClose;
    }

    public int getIsRelationAccount() {
        return IsRelationAccount;
    }

    public int getIsShowVip() {
        return IsShowVip;
    }

    public int getIsVip() {
        return IsVip;
    }

    public int getJifen() {
        return Jifen;
    }

    public int getKaoqingViewDay() {
        return KaoqingViewDay;
    }

    public int getKqState() {
        return KqState;
    }

    public String getMailNum() {
        return MailNum;
    }

    public String getMailPass() {
        return MailPass;
    }

    public String getMm() {
        return mm;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getOldClassCode() {
        return OldClassCode;
    }

    public String getRelationUserAccountType() {
        return RelationUserAccountType;
    }

    public String getRelationUserId() {
        return RelationUserId;
    }

    public String getRelationship() {
        return Relationship;
    }

    public String getRole() {
        return Role;
    }

    public String getSExpDate() {
        return SExpDate;
    }

    public int getSSTJsbjdtfx() {
        return SSTJsbjdtfx;
    }

    public int getSSTJsqxdtfx() {
        return SSTJsqxdtfx;
    }

    public int getSSTJzbjdtfx() {
        return SSTJzbjdtfx;
    }

    public int getSSTJzjp() {
        return SSTJzjp;
    }

    public int getSSTJzqxdtfx() {
        return SSTJzqxdtfx;
    }

    public String getScholCode() {
        return ScholCode;
    }

    /**
     * Reads SchoolCode, the value setSchoolCode stores.
     */
    public String getSchoolCode() {
        return SchoolCode;
    }

    public String getSchoolFunCode() {
        return SchoolFunCode;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getSchoolType() {
        return SchoolType;
    }

    public int getSex() {
        return Sex;
    }

    public String getStudentAndFamilyCode() {
        return StudentAndFamilyCode;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this object.
     */
    public String[] getStudentTimeList() {
        return StudentTimeList;
    }

    /**
     * Same as the student list: the caller gets the stored array, not a copy.
     */
    public String[] getTeacherTimeList() {
        return TeacherTimeList;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public int getUserAccountType() {
        return UserAccountType;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Null only if null has been stored, for example through setUserRule(null).
     */
    public SSTUserRule getUserRule() {
        return UserRule;
    }

    public int getUserType() {
        return UserType;
    }

    public float getUserWeight() {
        return userWeight;
    }

    public String getVIP() {
        return VIP;
    }

    public String getVIP2() {
        return VIP2;
    }

    public String getXueNian() {
        return XueNian;
    }

    public String getXueQi() {
        return XueQi;
    }

    public String getYhm() {
        return yhm;
    }

    /**
     * Read by the list adapter to show or hide the row's check mark.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Returns the same field as isSendRecipes; the two names are interchangeable.
     */
    public boolean isIsSendRecipes() {
        return IsSendRecipes;
    }

    /**
     * Returns the same field as isSendWeekPlan.
     */
    public boolean isIsSendWeekPlan() {
        return IsSendWeekPlan;
    }

    public boolean isSendRecipes() {
        return IsSendRecipes;
    }

    public boolean isSendWeekPlan() {
        return IsSendWeekPlan;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setBlood(String blood) {
        Blood = blood;
    }

    public void setCard1(String card1) {
        Card1 = card1;
    }

    public void setCard2(String card2) {
        Card2 = card2;
    }

    public void setCard3(String card3) {
        Card3 = card3;
    }

    public void setCard4(String card4) {
        Card4 = card4;
    }

    /**
     * Changes only this object; the list redraws the check mark only after its adapter is notified
     * and rebinds the row.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCloseLiucQingJiaDx(int closeLiucQingJiaDx) {
        CloseLiucQingJiaDx = closeLiucQingJiaDx;
    }

    public void setCloseSSTFoodDX(int closeSSTFoodDX) {
        CloseSSTFoodDX = closeSSTFoodDX;
    }

    public void setCloseSSTGroing(int closeSSTGroing) {
        CloseSSTGroing = closeSSTGroing;
    }

    public void setCloseSSTLeave(int closeSSTLeave) {
        CloseSSTLeave = closeSSTLeave;
    }

    public void setCloseSSTNote(int closeSSTNote) {
        CloseSSTNote = closeSSTNote;
    }

    public void setCloseSSTWekPlan(int closeSSTWekPlan) {
        CloseSSTWekPlan = closeSSTWekPlan;
    }

    public void setCloseSSTWork(int closeSSTWork) {
        CloseSSTWork = closeSSTWork;
    }

    public void setCommmentState(int commmentState) {
        CommmentState = commmentState;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setEExpDate(String EExpDate) {
        this.EExpDate = EExpDate;
    }

    public void setFamilyStudentUserId(String familyStudentUserId) {
        FamilyStudentUserId = familyStudentUserId;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeGBK(int gradeGBK) {
        GradeGBK = gradeGBK;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public void setGrowState(int growState) {
        GrowState = growState;
    }

    public void setGrowthStatus(int growthStatus) {
        GrowthStatus = growthStatus;
    }

    /**
     * Stores the value as given; a value of 0 or below becomes 120 on the next getHeartbeatRate
     * call.
     */
    public void setHeartbeatRate(int heartbeatRate) {
        HeartbeatRate = heartbeatRate;
    }

    public void setIdentity(int identity) {
        Identity = identity;
    }

    public void setIsClose(int isClose) {
        IsClose = isClose;
    }

    public void setIsRelationAccount(int isRelationAccount) {
        IsRelationAccount = isRelationAccount;
    }

    /**
     * Writes the same field as setSendRecipes.
     */
    public void setIsSendRecipes(boolean isSendRecipes) {
        IsSendRecipes = isSendRecipes;
    }

    /**
     * Writes the same field as setSendWeekPlan.
     */
    public void setIsSendWeekPlan(boolean isSendWeekPlan) {
        IsSendWeekPlan = isSendWeekPlan;
    }

    public void setIsShowVip(int isShowVip) {
        IsShowVip = isShowVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public void setJifen(int jifen) {
        Jifen = jifen;
    }

    public void setKaoqingViewDay(int kaoqingViewDay) {
        KaoqingViewDay = kaoqingViewDay;
    }

    public void setKqState(int kqState) {
        KqState = kqState;
    }

    public void setMailNum(String mailNum) {
        MailNum = mailNum;
    }

    public void setMailPass(String mailPass) {
        MailPass = mailPass;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setOldClassCode(String oldClassCode) {
        OldClassCode = oldClassCode;
    }

    public void setRelationUserAccountType(String relationUserAccountType) {
        RelationUserAccountType = relationUserAccountType;
    }

    public void setRelationUserId(String relationUserId) {
        RelationUserId = relationUserId;
    }

    public void setRelationship(String relationship) {
        Relationship = relationship;
    }

    public void setRole(String role) {
        Role = role;
    }

    public void setSExpDate(String SExpDate) {
        this.SExpDate = SExpDate;
    }

    public void setSSTJsbjdtfx(int SSTJsbjdtfx) {
        this.SSTJsbjdtfx = SSTJsbjdtfx;
    }

    public void setSSTJsqxdtfx(int SSTJsqxdtfx) {
        this.SSTJsqxdtfx = SSTJsqxdtfx;
    }

    public void setSSTJzbjdtfx(int SSTJzbjdtfx) {
        this.SSTJzbjdtfx = SSTJzbjdtfx;
    }

    public void setSSTJzjp(int SSTJzjp) {
        this.SSTJzjp = SSTJzjp;
    }

    public void setSSTJzqxdtfx(int SSTJzqxdtfx) {
        this.SSTJzqxdtfx = SSTJzqxdtfx;
    }

    public void setScholCode(String scholCode) {
        ScholCode = scholCode;
    }

    public void setSchoolCode(String schoolCode) {
        SchoolCode = schoolCode;
    }

    public void setSchoolFunCode(String schoolFunCode) {
        SchoolFunCode = schoolFunCode;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setSchoolType(String schoolType) {
        SchoolType = schoolType;
    }

    public void setSendRecipes(boolean sendRecipes) {
        IsSendRecipes = sendRecipes;
    }

    public void setSendWeekPlan(boolean sendWeekPlan) {
        IsSendWeekPlan = sendWeekPlan;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setStudentAndFamilyCode(String studentAndFamilyCode) {
        StudentAndFamilyCode = studentAndFamilyCode;
    }

    public void setStudentTimeList(String[] studentTimeList) {
        StudentTimeList = studentTimeList;
    }

    public void setTeacherTimeList(String[] teacherTimeList) {
        TeacherTimeList = teacherTimeList;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public void setUserAccountType(int userAccountType) {
        UserAccountType = userAccountType;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Replaces the default rule object; passing null makes getUserRule return null.
     */
    public void setUserRule(SSTUserRule userRule) {
        UserRule = userRule;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
    }

    public void setVIP(String VIP) {
        this.VIP = VIP;
    }

    public void setVIP2(String VIP2) {
        this.VIP2 = VIP2;
    }

    public void setXueNian(String xueNian) {
        XueNian = xueNian;
    }

    public void setXueQi(String xueQi) {
        XueQi = xueQi;
    }

    public void setYhm(String yhm) {
        this.yhm = yhm;
    }
}
