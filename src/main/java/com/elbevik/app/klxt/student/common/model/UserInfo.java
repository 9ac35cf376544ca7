/*
 * Holds one user account's profile, school, contact, score and payment fields as a plain
 * serializable bean, with a getter and setter per field and no validation. ForgotPwdInputPhoneAct
 * receives lists of these. ForgotPwdInputNewPassAct carries one through an Intent extra and reads
 * getUserId and getFromBak when it submits a new password. Because the object goes through Java
 * serialization, every non-transient field travels with it, including the checked flag and the
 * nested payment object.
 */
package com.elbevik.app.klxt.student.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    /**
     * Read by ForgotPwdInputNewPassAct.submit as the account whose password is changed; if it was
     * never set, null is passed on as is.
     */
    private String UserId;
    private String UserName;
    private String NickName;
    private String TrueName;
    /**
     * Int fields such as this default to 0 when the source never sets them, so a stored 0 cannot
     * be told apart from an unset value.
     */
    private int UserType;
    private String MailNum;
    private String MailPwd;
    private String UserGrede;
    private String SchoolCode;
    private String SchoolName;
    private String ProvinceCode;
    private String CityCode;
    private String CityName;
    private String CountyCode;
    private String Sex;
    private String Avatar;
    private String Birthday;
    private String WhereFrom;
    private String Passwrod;
    private int Isautocreate;
    private String UserClassRoom;
    //获取手机号
    private String Mobile;
    //获取手机号
    private String Tel;
    //获取邮箱
    private String Email;
    //获取QQ
    private String QQ;
    private String GdClassCode;
    /**
     * Serialized with the object, so the List implementation stored here must itself be
     * serializable, or writing the object throws NotSerializableException.
     */
    private List<String> ClassList;
    private int IsPush;
    private int IsBlack;
    private String CreateDate;
    private int Score;
    /**
     * Passed together with UserId into the presenter's updatePassword call when the
     * forgot-password path (comeFrom 0) submits.
     */
    private  int FromBak;
    private String Sourcecode;
    private String UserPay;
    private String UserLogin;
    private int CountSort;
    private int Vip;
    private int ScoreLevel;
    private int NewScore;
    private int NextScore;
    /**
     * Serialized along with this object whenever it is non-null, so UserPayServiceInfoAtom must be
     * Serializable for Intent passing to succeed while a value is set.
     */
    private UserPayServiceInfoAtom UserPayServiceInfo;
    /**
     * yhm and mm have plain accessors with no conversion; nothing in this class ties them to
     * UserName or Passwrod.
     */
    private String yhm;
    private String mm;
    public String  getYhm()
    {
        return yhm;
    }
    public void setYhm(String yhm)
    {
        this.yhm = yhm;
    }
    public String  getMm()
    {
        return mm;
    }
    public void setMm(String mm)
    {
        this.mm = mm;
    }
    //用户登录ID



    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    //用户名称

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    //昵称

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String value) {
        this.NickName = value;
    }

    //真实姓名

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String value) {
        this.TrueName = value;
    }

    //类型

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int value) {
        this.UserType = value;
    }

    public String getMailNum() {
        return MailNum;
    }

    public void setMailNum(String value) {
        this.MailNum = value;
    }

    public String getMailPwd() {
        return MailPwd;
    }

    public void setMailPwd(String value) {
        this.MailPwd = value;
    }

    //年级

    public String getUserGrede() {
        return UserGrede;
    }

    public void setUserGrede(String value) {
        this.UserGrede = value;
    }

    //学校编码

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String value) {
        this.SchoolCode = value;
    }

    //学校名称

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String value) {
        this.SchoolName = value;
    }

    //省份编码

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String value) {
        this.ProvinceCode = value;
    }

    //城市编码

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String value) {
        this.CityCode = value;
    }

    //城市

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        this.CityName = value;
    }

    //区县

    public String getCountyCode() {
        return CountyCode;
    }

    public void setCountyCode(String value) {
        this.CountyCode = value;
    }

    //性别

    public String getSex() {
        return Sex;
    }

    /** Whether the user is male ("男"). */
    public boolean isMail() {
        return "男".equals(Sex);
    }

    public void setSex(String value) {
        this.Sex = value;
    }

    //头像

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String value) {
        this.Avatar = value;
    }

    //生日

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String value) {
        this.Birthday = value;
    }

    //来自于哪里

    public String getWhereFrom() {
        return WhereFrom;
    }

    public void setWhereFrom(String value) {
        this.WhereFrom = value;
    }

    //密码

    public String getPasswrod() {
        return Passwrod;
    }

    public void setPasswrod(String value) {
        this.Passwrod = value;
    }

    public int getIsautocreate() {
        return Isautocreate;
    }

    public void setIsautocreate(int value) {
        this.Isautocreate = value;
    }

    public String getUserClassRoom() {
        return UserClassRoom;
    }

    public void setUserClassRoom(String value) {
        this.UserClassRoom = value;
    }

    //获取手机号

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String value) {
        this.Mobile = value;
    }

    //获取手机号

    public String getTel() {
        return Tel;
    }

    public void setTel(String value) {
        this.Tel = value;
    }

    //获取邮箱

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        this.Email = value;
    }

    //获取QQ

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String value) {
        this.QQ = value;
    }

    public String getGdClassCode() {
        return GdClassCode;
    }

    public void setGdClassCode(String value) {
        this.GdClassCode = value;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object and in
     * anything else sharing the list.
     */
    public List<String> getClassList() {
        return ClassList;
    }

    /**
     * Keeps the caller's list by reference without copying it.
     */
    public void setClassList(List<String> value) {
        this.ClassList = value;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int value) {
        this.Score = value;
    }

    public int getFromBak() {
        return FromBak;
    }

    public void setFromBak(int value) {
        this.FromBak = value;
    }

    public String getSourcecode() {
        return Sourcecode;
    }

    public void setSourcecode(String value) {
        this.Sourcecode = value;
    }

    public String getUserPay() {
        return UserPay;
    }

    public void setUserPay(String value) {
        this.UserPay = value;
    }

    public String getUserLogin() {
        return UserLogin;
    }

    public void setUserLogin(String value) {
        this.UserLogin = value;
    }

    public int getIsPush() {
        return IsPush;
    }

    public void setIsPush(int value) {
        this.IsPush = value;
    }

    public int getIsBlack() {
        return IsBlack;
    }

    public void setIsBlack(int value) {
        this.IsBlack = value;
    }

    public int getCountSort() {
        return CountSort;
    }
    public void setCountSort(int value) {
        this.CountSort = value;
    }

    public int getVip() {
        return Vip;
    }
    public void setVip(int value) {
        this.Vip = value;
    }

    /** The level that the user's credits reach, the credits, and the credits of the next level. */
    public int getScoreLevel() {
        return ScoreLevel;
    }
    /**
     * Level, current score and next score are stored independently; setting one never recomputes
     * the others.
     */
    public void setScoreLevel(int value) {
        this.ScoreLevel = value;
    }

    public int getNewScore() {
        return NewScore;
    }
    public void setNewScore(int value) {
        this.NewScore = value;
    }

    public int getNextScore() {
        return NextScore;
    }
    public void setNextScore(int value) {
        this.NextScore = value;
    }

    public UserPayServiceInfoAtom getUserPayServiceInfo() {
        return UserPayServiceInfo;
    }
    public void setUserPayServiceInfo(UserPayServiceInfoAtom value) {
        this.UserPayServiceInfo = value;
    }

    /**
     * Defaults to false and, being non-transient, survives serialization, so a copy passed through
     * an Intent keeps whatever checked state it had.
     */
    private boolean isChecked;
    public boolean isChecked() {
        return isChecked;
    }
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
