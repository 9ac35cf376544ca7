/*
 * Keeps the signed-in user's profile, visitor state, app-version markers, per-subject learning
 * data and a set of page URLs as key-value pairs in one MMKV store with the ID userInfo. Each
 * method gets that store through getMmkv and reads or writes one or a few fixed keys. saveUserInfo
 * and getUserInfo move a whole UserInfo in and out, and clearUserInfo removes most of the profile
 * keys. The boolean checks work only from stored WhereFrom, UserType, Vip, MailNum and UserId
 * values, so they reflect whatever an earlier save put there. A Context argument, where taken, is
 * ignored, handed to another method here, or used to read the app's version code.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * All members are static and the class has no fields, so every call goes back to the store and
 * sees the latest written value.
 */
public class UserStore {
    /**
     * True only when a UserType of 0 is stored; an absent key reads as -1 and gives false.
     */
    public static boolean isUserTypeDefault() {
        return UserStore.getMmkv().decodeInt("userInfo.UserType", -1) == 0;
    }

    /**
     * Falls back to the installed version code, so until saveUpdateVersion runs this equals the
     * running build's code.
     */
    public static int getAppUpdateVersion(Context context) {
        return getMmkv().decodeInt("app.updateVersion", DensityUtils.getVersionCode(context));
    }

    public static void saveYoukeUserName(Context context, String userName) {
        getMmkv().encode(String.format("youke_userName_%s", userName), userName);
    }

    /**
     * An absent key reads as false, so the dialog counts as not agreed until
     * saveAgreedMainDialog(true) runs.
     */
    public static boolean isMainDialogAgreed() {
        return getMmkv().decodeBool("main.dialog.user.agree");
    }

    /**
     * Records the running version code under app.newVersion, the value needsVersionUpdate compares
     * against; returns the result of MMKV's encode.
     */
    public static boolean saveNewVersion(Context context) {
        return getMmkv().encode("app.newVersion", DensityUtils.getVersionCode(context));
    }

    /**
     * Like the other URL getters paired with a save*Url method, this falls back to "" when nothing
     * has been stored.
     */
    public static String getCancellationUrl() {
        return getMmkv().decodeString("userInfo.user.cancellation.url", "");
    }

    /**
     * A null userInfo is ignored. yhm and mm are written only when non-empty, so a profile without
     * them keeps the values stored earlier; every other listed field is overwritten with whatever
     * the object holds.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String yhm = userInfo.getYhm();
        String mm = userInfo.getMm();
        MMKV mmkv = getMmkv();

        if (!TextUtils.isEmpty(yhm)) {
            mmkv.encode("userInfo.yhm", yhm);
        }
        if (!TextUtils.isEmpty(mm)) {
            mmkv.encode("userInfo.mm", mm);
        }

        mmkv.encode("userInfo.UserId", userInfo.getUserId());
        mmkv.encode("userInfo.UserName", userInfo.getUserName());
        mmkv.encode("userInfo.NickName", userInfo.getNickName());
        mmkv.encode("userInfo.TrueName", userInfo.getTrueName());
        mmkv.encode("userInfo.UserType", userInfo.getUserType());
        mmkv.encode("userInfo.MailNum", userInfo.getMailNum());
        mmkv.encode("userInfo.MailPwd", userInfo.getMailPwd());
        mmkv.encode("userInfo.UserGrede", userInfo.getUserGrede());
        mmkv.encode("userInfo.SchoolCode", userInfo.getSchoolCode());
        mmkv.encode("userInfo.SchoolName", userInfo.getSchoolName());
        mmkv.encode("userInfo.ProvinceCode", userInfo.getProvinceCode());
        mmkv.encode("userInfo.CityCode", userInfo.getCityCode());
        mmkv.encode("userInfo.CityName", userInfo.getCityName());
        mmkv.encode("userInfo.CountyCode", userInfo.getCountyCode());
        mmkv.encode("userInfo.Sex", userInfo.getSex());
        mmkv.encode("userInfo.Avatar", userInfo.getAvatar());
        mmkv.encode("userInfo.Birthday", userInfo.getBirthday());
        mmkv.encode("userInfo.WhereFrom", userInfo.getWhereFrom());
        mmkv.encode("userInfo.Passwrod", userInfo.getPasswrod());
        mmkv.encode("userInfo.Isautocreate", userInfo.getIsautocreate());
        mmkv.encode("userInfo.UserClassRoom", userInfo.getUserClassRoom());
        mmkv.encode("userInfo.Mobile", userInfo.getMobile());
        mmkv.encode("userInfo.Tel", userInfo.getTel());
        mmkv.encode("userInfo.Email", userInfo.getEmail());
        mmkv.encode("userInfo.QQ", userInfo.getQQ());
        mmkv.encode("userInfo.GdClassCode", userInfo.getGdClassCode());
        mmkv.encode("userInfo.CreateDate", userInfo.getCreateDate());
        mmkv.encode("userInfo.Score", userInfo.getScore());
        mmkv.encode("userInfo.FromBak", userInfo.getFromBak());
        mmkv.encode("userInfo.Sourcecode", userInfo.getSourcecode());
        mmkv.encode("userInfo.UserPay", userInfo.getUserPay());
        mmkv.encode("userInfo.UserLogin", userInfo.getUserLogin());
        mmkv.encode("userInfo.IsPush", userInfo.getIsPush());
        mmkv.encode("userInfo.IsBlack", userInfo.getIsBlack());
        mmkv.encode("userInfo.CountSort", userInfo.getCountSort());
        mmkv.encode("userInfo.Vip", userInfo.getVip());
        // An empty or null list leaves any earlier ClassList in place; otherwise ["101", "102"] is
        // stored as "101,102", which getFirstClass and getUserInfo split again.
        List<String> classList = userInfo.getClassList();
        if (classList != null && classList.size() > 0) {
            mmkv.encode("userInfo.ClassList", StringUtils.join(classList, ","));
        }
    }


    /**
     * Same key that getChannelEditionId and getChineseEditionCode read back.
     */
    public static void saveChannelEditionId(String channelEditionId) {
        getMmkv().encode("chneditionId", channelEditionId);
    }

    public static String getUserId(Context context) {
        return getMmkv().decodeString("userInfo.UserId", "");
    }

    /**
     * Overwrites userInfo.mm, the key getPassword and getUserInfo read, not the separate
     * userInfo.Passwrod key.
     */
    public static boolean saveUserPassword(Context context, String newPassword) {
        return getMmkv().encode("userInfo.mm", newPassword);
    }

    public static String getComplaintsUrl() {
        return getMmkv().decodeString("userInfo.user.complaints.url", "");
    }

    /**
     * Reads the key that saveUserGrade and saveUserInfo write, giving "" when absent.
     */
    public static String getUserGrade(Context context) {
        return getMmkv().decodeString("userInfo.UserGrede", "");
    }


    public static String getPayLogUrl() {
        return getMmkv().decodeString("userInfo.user.pay.log.url", "");
    }

    public static String getStudyUrl() {
        return getMmkv().decodeString("userInfo.user.study.url", "");
    }

    /**
     * Same key and -1 default as getUserTypeOrDefault, so -1 means no type has been stored.
     */
    public static int getUserType(Context context) {
        return getMmkv().decodeInt("userInfo.UserType", -1);
    }

    public static String getVipUrl(Context context) {
        return getMmkv().decodeString("userInfo.vip.url", "");
    }

    /**
     * Gives 0 when absent; isVipActive treats only 1 as active.
     */
    public static int getVipState(Context context) {
        return getMmkv().decodeInt("userInfo.Vip", 0);
    }

    /**
     * No default is passed, so an absent date comes back as null rather than "".
     */
    public static String getVipDate() {
        return getMmkv().decodeString("userInfo.vip.date");
    }

    /**
     * Null when no id is stored, including after clearYoukeId.
     */
    public static String getYoukeId() {
        return getMmkv().decodeString("youke.id");
    }

    /**
     * Looks up youke_userName_ followed by youkeId, e.g. id 42 reads youke_userName_42; "" if
     * absent.
     */
    public static String getYoukeUserName(Context context, String youkeId) {
        return getMmkv().decodeString(String.format("youke_userName_%s", youkeId), "");
    }

    /**
     * Exact match against one fixed WhereFrom value; an absent key reads as "" and gives false.
     */
    public static boolean isWhereFromSourceOne() {
        String whereFrom = getMmkv().decodeString("userInfo.WhereFrom", "");
        return !TextUtils.isEmpty(whereFrom) && "广东校迅通".equals(whereFrom);
    }

    /**
     * True for any non-empty stored WhereFrom other than one fixed value, so the visitor value and
     * the values tested by isWhereFromSourceOne and isWhereFromSourceTwo also count; false when
     * nothing is stored.
     */
    public static boolean isWhereFromSourceNotDefault(Context context) {
        String whereFrom = getMmkv().decodeString("userInfo.WhereFrom", "");
        return !TextUtils.isEmpty(whereFrom) && !"用户注册".equals(whereFrom);
    }

    /**
     * A visitor needs only a stored UserId; any other account needs both MailNum and UserId, e.g.
     * a non-visitor with UserId "7" but no MailNum is not valid.
     */
    public static boolean isLoginValid(Context context) {
        MMKV mmkv = getMmkv();
        String mailNum = mmkv.decodeString("userInfo.MailNum", "");
        String userId = mmkv.decodeString("userInfo.UserId", "");

        if (UserStore.isWhereFromVisitor(context)) {
            return !StringUtils.isEmpty(userId);
        } else {
            return !(StringUtils.isEmpty(mailNum) || StringUtils.isEmpty(userId));
        }
    }

    /**
     * Exact match against a second fixed WhereFrom value; false when the key is absent.
     */
    public static boolean isWhereFromSourceTwo(Context context) {
        String whereFrom = getMmkv().decodeString("userInfo.WhereFrom", "");
        return !TextUtils.isEmpty(whereFrom) && "浙江移动校讯通".equals(whereFrom);
    }

    /**
     * Only a stored Vip of 1 counts; 0, an absent key or any other number gives false.
     */
    public static boolean isVipActive(Context context) {
        int vipState = UserStore.getVipState(context);

        return vipState == 1;
    }

    /**
     * A school's account carries the name the school gave it; only a self-registered user may
     * change the real name.
     */
    public static boolean isNameLocked(Context context) {
        return isWhereFromSourceNotDefault(context);
    }

    /** A member through a school messaging platform rather than through a paid service. */
    public static boolean isVipAccount(Context context) {
        // True when WhereFrom matches either of the two fixed values tested by
        // isWhereFromSourceOne and isWhereFromSourceTwo.
        return isWhereFromSourceOne() || isWhereFromSourceTwo(context);
    }

    /**
     * Visitor accounts are recognised only by one fixed WhereFrom value; isLoginValid relaxes its
     * check for them.
     */
    public static boolean isWhereFromVisitor(Context context) {
        String whereFrom = getMmkv().decodeString("userInfo.WhereFrom", "");
        return !TextUtils.isEmpty(whereFrom) && "游客用户".equals(whereFrom);
    }

    /**
     * True when the stored app.newVersion differs from the running version code or no UserType is
     * stored. E.g. with nothing saved, 0 vs code 15 gives true; after saveNewVersion it is 15 vs
     * 15, and the result then depends on UserType alone.
     */
    public static boolean needsVersionUpdate(Context context) {
        int version = getMmkv().decodeInt("app.newVersion", 0);
        int curVersion = DensityUtils.getVersionCode(context);

        int userType = getUserTypeOrDefault(context);
        boolean isTypeDefault = userType == -1;
        return version != curVersion || isTypeDefault;
    }

    /**
     * Deletes the key, so getYoukeId then returns null.
     */
    public static void clearYoukeId() {
        getMmkv().remove("youke.id");
    }

    /**
     * 获取ChannelEditionId
     */
    public static String getChannelEditionId() {
        // Null when never saved; getChineseEditionCode reads the same key with "" instead.
        return getMmkv().decodeString("chneditionId");
    }

    public static void saveCardPayUrl(String url) {
        getMmkv().encode("userInfo.user.card.pay.url", url);
    }

    public static void saveFlowerNurseryUrl(String url) {
        getMmkv().encode("userInfo.user.flowerNursery.url", url);
    }

    public static void saveHappyReadUrl(String url) {
        getMmkv().encode("userInfo.user.happyread.url", url);
    }

    /**
     * Removes the profile keys saveUserInfo writes plus the VIP URL, but leaves userInfo.yhm,
     * userInfo.mm, userInfo.ClassList, the vip date, the other page URLs and the youke, version
     * and learning keys, so getUsername, getPassword and getFirstClass still return their last
     * values afterwards.
     */
    public static void clearUserInfo(Context context) {
        MMKV mmkv = getMmkv();
        mmkv.removeValueForKey("userInfo.UserId");
        mmkv.removeValueForKey("userInfo.UserName");
        mmkv.removeValueForKey("userInfo.NickName");
        mmkv.removeValueForKey("userInfo.TrueName");
        mmkv.removeValueForKey("userInfo.UserType");
        mmkv.removeValueForKey("userInfo.MailNum");
        mmkv.removeValueForKey("userInfo.MailPwd");
        mmkv.removeValueForKey("userInfo.UserGrede");
        mmkv.removeValueForKey("userInfo.SchoolCode");
        mmkv.removeValueForKey("userInfo.SchoolName");
        mmkv.removeValueForKey("userInfo.ProvinceCode");
        mmkv.removeValueForKey("userInfo.CityCode");
        mmkv.removeValueForKey("userInfo.CityName");
        mmkv.removeValueForKey("userInfo.CountyCode");
        mmkv.removeValueForKey("userInfo.Sex");
        mmkv.removeValueForKey("userInfo.Avatar");
        mmkv.removeValueForKey("userInfo.Birthday");
        mmkv.removeValueForKey("userInfo.WhereFrom");
        mmkv.removeValueForKey("userInfo.Passwrod");
        mmkv.removeValueForKey("userInfo.Isautocreate");
        mmkv.removeValueForKey("userInfo.UserClassRoom");
        mmkv.removeValueForKey("userInfo.Mobile");
        mmkv.removeValueForKey("userInfo.Tel");
        mmkv.removeValueForKey("userInfo.Email");
        mmkv.removeValueForKey("userInfo.QQ");
        mmkv.removeValueForKey("userInfo.GdClassCode");
        mmkv.removeValueForKey("userInfo.CreateDate");
        mmkv.removeValueForKey("userInfo.Score");
        mmkv.removeValueForKey("userInfo.FromBak");
        mmkv.removeValueForKey("userInfo.Sourcecode");
        mmkv.removeValueForKey("userInfo.UserPay");
        mmkv.removeValueForKey("userInfo.UserLogin");
        mmkv.removeValueForKey("userInfo.IsPush");
        mmkv.removeValueForKey("userInfo.IsBlack");
        mmkv.removeValueForKey("userInfo.CountSort");
        mmkv.removeValueForKey("userInfo.Vip");
        mmkv.removeValueForKey("userInfo.vip.url");
    }

    public static void saveZensadexGradeId(String zensadexGradeId) {
        getMmkv().encode("zensadex.grade.id", zensadexGradeId);
    }

    /**
     * Every accessor goes through this lookup of the MMKV instance with ID userInfo, so all keys
     * here, not only the userInfo.* ones, share one store; MMKV must be initialized before the
     * first call.
     */
    public static MMKV getMmkv() {
        return MMKV.mmkvWithID("userInfo");
    }

    public static boolean saveAvatar(String avatar) {
        return getMmkv().encode("userInfo.Avatar", avatar);
    }

    public static String getCardPayUrl() {
        return getMmkv().decodeString("userInfo.user.card.pay.url", "");
    }

    public static boolean saveSex(String sex) {
        return getMmkv().encode("userInfo.Sex", sex);
    }


    public static boolean saveUserGrade(String userGrade) {
        return getMmkv().encode("userInfo.UserGrede", userGrade);
    }

    /**
     * 获取第一个班级ID。
     *
     * @param context 上下文。
     * @return 班级ID。
     */
    public static String getFirstClass(Context context) {
        // E.g. "101,102" gives "101", "101" is returned unchanged, and a missing key gives ""; a
        // value starting with a comma yields "" because split keeps the leading empty element.
        String clsId = getMmkv().decodeString("userInfo.ClassList", "");
        if (!StringUtils.isEmpty(clsId)) {
            if (clsId.contains(",")) {
                //如果该字符串中有“，”，则取出第一个。
                String[] clsArray = clsId.split(",");
                clsId = clsArray[0];
            }
        } else {
            clsId = "";
        }
        return clsId;
    }

    public static boolean saveTrueName(String trueName) {
        return getMmkv().encode("userInfo.TrueName", trueName);
    }

    public static String getFlowerNurseryUrl() {
        return getMmkv().decodeString("userInfo.user.flowerNursery.url", "");
    }

    public static void saveMedalUrl(String url) {
        getMmkv().encode("userInfo.user.medal.url", url);
    }

    public static int getFromBak(Context context) {
        return getMmkv().decodeInt("userInfo.FromBak", 0);
    }

    /**
     * Stored under a youke key outside the ones clearUserInfo removes; getYoukeSelectGrade reads
     * it back with 1 as default.
     */
    public static void saveSelectGrade(int selectGrade) {
        getMmkv().encode("youke.select.grade", selectGrade);
    }

    public static String getHappyReadUrl() {
        return getMmkv().decodeString("userInfo.user.happyread.url", "");
    }

    /**
     * Stores the JSON text as given; getSelectTextBookSource returns it unparsed, or null if never
     * saved.
     */
    public static void saveSelectTextBookSource(String sourceJson) {
        getMmkv().encode("youke.select.text.book.source", sourceJson);
    }

    /**
     * Same as getUserType; needsVersionUpdate relies on this -1 default to detect a missing type.
     */
    public static int getUserTypeOrDefault(Context context) {
        return getMmkv().decodeInt("userInfo.UserType", -1);
    }

    public static void saveServiceUrl(String url) {
        getMmkv().encode("userInfo.user.service.url", url);
    }


    /**
     * The Syn_*_DetailsLearningAppName and syn_*_learning_record keys hold one string per subject;
     * their getters pass no default and so return null until saved.
     */
    public static void saveChineseDetailsAppName(String appName) {
        getMmkv().encode("Syn_Chinese_DetailsLearningAppName", appName);
    }

    public static String getZensadexGradeId() {
        return getMmkv().decodeString("zensadex.grade.id");
    }

    public static void saveChineseLearningRecord(String json) {
        getMmkv().encode("syn_chn_learning_record", json);
    }

    /**
     * 获取保存的用户信息
     *
     * @param context 上下文。
     * @return 学生信息 Bean类。
     */
    public static UserInfo getUserInfo(Context context) {
        // Rebuilds a UserInfo from the keys saveUserInfo writes; each absent string becomes "" and
        // each absent number 0.
        MMKV mmkv = UserStore.getMmkv();
        UserInfo info = new UserInfo();
        info.setYhm(mmkv.decodeString("userInfo.yhm", ""));
        info.setMm(mmkv.decodeString("userInfo.mm", ""));
        info.setUserId(mmkv.decodeString("userInfo.UserId", ""));
        info.setUserName(mmkv.decodeString("userInfo.UserName", ""));
        info.setNickName(mmkv.decodeString("userInfo.NickName", ""));
        info.setTrueName(mmkv.decodeString("userInfo.TrueName", ""));
        // An absent UserType becomes 0 here, whereas getUserType returns -1 for the same state, so
        // through this object a missing type cannot be told from a stored 0.
        info.setUserType(mmkv.decodeInt("userInfo.UserType", 0));
        info.setMailNum(mmkv.decodeString("userInfo.MailNum", ""));
        info.setMailPwd(mmkv.decodeString("userInfo.MailPwd", ""));
        info.setUserGrede(mmkv.decodeString("userInfo.UserGrede", ""));
        info.setSchoolCode(mmkv.decodeString("userInfo.SchoolCode", ""));
        info.setSchoolName(mmkv.decodeString("userInfo.SchoolName", ""));
        info.setProvinceCode(mmkv.decodeString("userInfo.ProvinceCode", ""));
        info.setCityCode(mmkv.decodeString("userInfo.CityCode", ""));
        info.setCityName(mmkv.decodeString("userInfo.CityName", ""));
        info.setCountyCode(mmkv.decodeString("userInfo.CountyCode", ""));
        info.setSex(mmkv.decodeString("userInfo.Sex", ""));
        info.setAvatar(mmkv.decodeString("userInfo.Avatar", ""));
        info.setBirthday(mmkv.decodeString("userInfo.Birthday", ""));
        info.setWhereFrom(mmkv.decodeString("userInfo.WhereFrom", ""));
        info.setPasswrod(mmkv.decodeString("userInfo.Passwrod", ""));
        info.setIsautocreate(mmkv.decodeInt("userInfo.Isautocreate", 0));
        info.setUserClassRoom(mmkv.decodeString("userInfo.UserClassRoom", ""));
        info.setMobile(mmkv.decodeString("userInfo.Mobile", ""));
        info.setTel(mmkv.decodeString("userInfo.Tel", ""));
        info.setEmail(mmkv.decodeString("userInfo.Email", ""));
        info.setQQ(mmkv.decodeString("userInfo.QQ", ""));
        info.setGdClassCode(mmkv.decodeString("userInfo.GdClassCode", ""));
        // ClassList is set only when the stored text is non-empty, so with none stored the object
        // keeps whatever list a new UserInfo starts with; "101,102" becomes a two-element list.
        String classList = mmkv.decodeString("userInfo.ClassList", "");
        if (!StringUtils.isEmpty(classList)) {
            info.setClassList(StringUtils.splitToList(classList, ","));
        }
        info.setCreateDate(mmkv.decodeString("userInfo.CreateDate", ""));
        info.setScore(mmkv.decodeInt("userInfo.Score", 0));
        info.setFromBak(mmkv.decodeInt("userInfo.FromBak", 0));
        info.setSourcecode(mmkv.decodeString("userInfo.Sourcecode", ""));
        info.setUserPay(mmkv.decodeString("userInfo.UserPay", ""));
        info.setUserLogin(mmkv.decodeString("userInfo.UserLogin", ""));
        info.setIsPush(mmkv.decodeInt("userInfo.IsPush", 0));
        info.setIsBlack(mmkv.decodeInt("userInfo.IsBlack", 0));
        info.setCountSort(mmkv.decodeInt("userInfo.CountSort", 0));
        info.setVip(mmkv.decodeInt("userInfo.Vip", 0));
        return info;
    }

    public static void saveEnglishDetailsAppName(String appName) {
        getMmkv().encode("Syn_English_DetailsLearningAppName", appName);
    }

    /**
     * One-argument decode, so null rather than "" when no avatar is stored.
     */
    public static String getAvatar() {
        return getMmkv().decodeString("userInfo.Avatar");
    }

    public static void saveEnglishLearningRecord(String json) {
        getMmkv().encode("syn_english_learning_record", json);
    }

    /**
     * Reads userInfo.mm, written by saveUserInfo when non-empty and by saveUserPassword.
     */
    public static String getPassword(Context context) {
        return getMmkv().decodeString("userInfo.mm", "");
    }

    public static void saveMathDetailsAppName(String appName) {
        getMmkv().encode("Syn_Math_DetailsLearningAppName", appName);
    }

    /**
     * Reads userInfo.yhm, which clearUserInfo does not remove.
     */
    public static String getUsername(Context context) {
        return getMmkv().decodeString("userInfo.yhm", "");
    }

    public static void saveMathLearningRecord(String json) {
        getMmkv().encode("syn_math_learning_record", json);
    }

    public static String getMedalUrl() {
        return getMmkv().decodeString("userInfo.user.medal.url", "");
    }

    /**
     * Once set, getAppUpdateVersion returns this value instead of the installed version code.
     */
    public static void saveUpdateVersion(Context context, int version) {
        getMmkv().encode("app.updateVersion", version);
    }

    public static String getSchoolCode(Context context) {
        return getMmkv().decodeString("userInfo.SchoolCode", "");
    }

    /**
     * Stores the flag as given; isMainDialogAgreed reads it back, false when absent.
     */
    public static void saveAgreedMainDialog(boolean isSHow) {
        getMmkv().encode("main.dialog.user.agree", isSHow);
    }

    /**
     * Defaults to 1 when no grade has been selected.
     */
    public static int getYoukeSelectGrade() {
        return getMmkv().decodeInt("youke.select.grade", 1);
    }

    public static void saveCancellationUrl(String url) {
        getMmkv().encode("userInfo.user.cancellation.url", url);
    }

    public static String getSelectTextBookSource() {
        return getMmkv().decodeString("youke.select.text.book.source");
    }


    /**
     * Writes only the id; isLoginValid also needs MailNum unless the account is a visitor.
     */
    public static void saveUserId(String userId) {
        getMmkv().encode("userInfo.UserId", userId);
    }


    public static String getServiceUrl() {
        return getMmkv().decodeString("userInfo.user.service.url", "");
    }

    public static void saveComplaintsUrl(String url) {
        getMmkv().encode("userInfo.user.complaints.url", url);
    }

    public static String getChineseDetailsAppName() {
        return getMmkv().decodeString("Syn_Chinese_DetailsLearningAppName");
    }

    public static void savePayLogUrl(String url) {
        getMmkv().encode("userInfo.user.pay.log.url", url);
    }

    public static String getChineseLearningRecord() {
        return getMmkv().decodeString("syn_chn_learning_record");
    }

    public static void saveStudyUrl(String url) {
        getMmkv().encode("userInfo.user.study.url", url);
    }

    public static String getEnglishDetailsAppName() {
        return getMmkv().decodeString("Syn_English_DetailsLearningAppName");
    }

    /**
     * The Context is unused; getVipUrl reads this key, and clearUserInfo removes it along with the
     * profile.
     */
    public static void saveVipUrl(Context context, String vipUrl) {
        getMmkv().encode("userInfo.vip.url", vipUrl);
    }

    public static String getEnglishLearningRecord() {
        return getMmkv().decodeString("syn_english_learning_record");
    }

    /**
     * isVipActive treats only 1 as active.
     */
    public static void saveVipState(int vipState) {
        getMmkv().encode("userInfo.Vip", vipState);
    }

    public static String getMathDetailsAppName() {
        return getMmkv().decodeString("Syn_Math_DetailsLearningAppName");
    }

    /**
     * getVipDate reads this back; clearUserInfo leaves it in place.
     */
    public static void saveVipDate(String vipDate) {
        getMmkv().encode("userInfo.vip.date", vipDate);
    }

    public static String getMathLearningRecord() {
        return getMmkv().decodeString("syn_math_learning_record");
    }

    /**
     * Overwrites any earlier id; clearYoukeId removes it.
     */
    public static void saveYoukeId(String youkeId) {
        getMmkv().encode("youke.id", youkeId);
    }

    /** The page of the user's house (小屋), as the app config gives it (its FlowerUrl). */
    public static String getHouseParam() {
        // Same key as getFlowerNurseryUrl, written by saveFlowerNurseryUrl.
        return getMmkv().decodeString("userInfo.user.flowerNursery.url", "");
    }

    /** The user who last opened the web container from a visitor account; the page reads and clears it. */
    public static void saveLastTimeUserId(String userId) {
        getMmkv().encode("lastTime.userId", userId);
    }

    /**
     * Returns "" when nothing is stored or after clearLastTimeUserId.
     */
    public static String getLastTimeUserId() {
        return getMmkv().decodeString("lastTime.userId", "");
    }

    public static void clearLastTimeUserId() {
        getMmkv().remove("lastTime.userId");
    }

    /**
     * Same chneditionId key as getChannelEditionId, but returns "" instead of null when absent.
     */
    public static String getChineseEditionCode() {
        return getMmkv().decodeString("chneditionId", "");
    }
}
