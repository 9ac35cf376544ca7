/*
 * Holds one homework record as a Room row in table homework_list_info, plus helpers that turn its
 * raw fields into list text, icons and adapter view types. Category, compared with the WORK_TYPE_*
 * values, picks the type label, the icon and the kind checks. State and StudentWorkState drive the
 * deadline and finish checks, and the photo, sound and video URLs decide the view type. Fields
 * marked @Ignore are not columns, so an object loaded from the table has them at their defaults
 * (null or false). Dates stay strings and are parsed on every call, so the date helpers need
 * non-null values in the expected layout.
 */
package com.elbevik.app.klxt.student.homework.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.elbevik.app.klxt.student.homework.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.util.DateUtils;
import app.ui.util.StringUtils;

@Entity(tableName = "homework_list_info")
public class HomeWorkListInfo implements Serializable {

    /**
     * Server id, kept as a plain column. The primary key is the separate dbId and the entity
     * declares no unique index, so rows with the same Id can coexist.
     */
    @ColumnInfo(name = "id")
    private int Id;
    @ColumnInfo(name = "category")
    private int Category;//作业内容分类，取值见 WORK_TYPE_*
    @ColumnInfo(name = "state")
    private int State;
    @ColumnInfo(name = "class_list")
    private String ClassList;
    @ColumnInfo(name = "class_name_list")
    private String ClassNameList;
    @ColumnInfo(name = "description")
    private String Description;
    @ColumnInfo(name = "submit_count")
    private int SubmitCount;//完成数
    @ColumnInfo(name = "join_user_count")
    private int JoinUserCount;//总人数
    @ColumnInfo(name = "browse_count")
    private int BrowseCount;//阅读数
    @ColumnInfo(name = "work_quality")
    private int WorkQuality;//作业质量
    @ColumnInfo(name = "begin_date")
    private String BeginDate;//开始时间
    @ColumnInfo(name = "end_date")
    private String EndDate;//截止日期
    @ColumnInfo(name = "photo_url")
    private String PhotoUrl;// 电子照片地址，多个以|分割
    @ColumnInfo(name = "sound_url")
    private String SoundUrl;// 电子音频地址
    @ColumnInfo(name = "video_url")
    private String VideoUrl;// 电子视频地址
    @ColumnInfo(name = "score")
    private int Score;//分数
    /**
     * Local key that Room generates on insert; it has no link to the server Id above.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "db_id")
    private Long dbId;

    /**
     * 学生作业
     */

    @ColumnInfo(name = "true_name")
    private String TrueName;
    @ColumnInfo(name = "user_avatar")
    private String UserAvatar;
    @ColumnInfo(name = "is_read")
    private int IsRead;
    @ColumnInfo(name = "student_work_state")
    private int StudentWorkState;
    @ColumnInfo(name = "create_date")
    private String CreateDate;
    @ColumnInfo(name = "create_date_string")
    private String CreateDateString;
    @ColumnInfo(name = "update_date")
    private String UpdateDate;
    @ColumnInfo(name = "update_date_string")
    private String UpdateDateString;
    @ColumnInfo(name = "show_type")
    private int showType;
    @ColumnInfo(name = "user_code")
    private String userCode;
    @Ignore
    private String userMissionId;
    /**
     * 用于判断该条数据需要显示在哪个界面
     */
    @ColumnInfo(name = "list_type")
    private int listType;
    /**
     * 学生提交的作业
     */
    @Ignore
    private List<AnswerSourceInfo> Answers;
    @Ignore
    private boolean isFromPushMessage;
    @Ignore
    public final String MAX_END_DATE = "9999-12-31 23:59:59";

    public List<AnswerSourceInfo> getAnswers() {
        return Answers;
    }

    public void setAnswers(List<AnswerSourceInfo> answers) {
        Answers = answers;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Picks the layout by the first media kind present, in the order images, audio, video. For
     * example, a record with both PhotoUrl and SoundUrl set returns ITEM_VIEW_TYPE_IMAGE, and one
     * with none of the three returns ITEM_VIEW_TYPE_NORMAL.
     */
    public int getItemViewType() {
        if (hasImages()) {
            return ITEM_VIEW_TYPE_IMAGE;
        } else if (hasAudio()) {
            return ITEM_VIEW_TYPE_AUDIO;
        } else if (hasVideo()) {
            return ITEM_VIEW_TYPE_VIDEO;
        } else {
            return ITEM_VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Values of Category. getTypeStr and getTypeSrc switch over some of them by literal number, so
     * renumbering a constant here does not move those cases.
     */
    public static final int WORK_TYPE_PHOTO = 1;
    public static final int WORK_TYPE_SOUND = 2;
    public static final int WORK_TYPE_VIDEO = 3;
    public static final int WORK_TYPE_WORD = 4;
    public static final int WORK_TYPE_KEHOU = 5;
    public static final int WORK_TYPE_SYNC_CLASSROOM = 6;
    public static final int WORK_TYPE_YUWEN_READ = 7;
    public static final int WORK_TYPE_SPOKEN_ENGLISH = 8;


    /**
     * Teacher-side values of State. isAuditStopTime, isToPublishWork and isStopState compare State
     * with these numbers written as literals, not with the constants.
     */
    public static final int ITEM_TYPE_TEACHER_STATE_DEFAULT = 0; //老师状态-全部
    public static final int ITEM_TYPE_TEACHER_STATE_DOING = 1;  //老师状态-进行中
    public static final int ITEM_TYPE_TEACHER_STATE_TO_PUBLISH = 2; //老师状态-待发布
    public static final int ITEM_TYPE_TEACHER_STATE_END = 3;  //老师状态-已结束
    public static final int ITEM_TYPE_TEACHER_STATE_TIMEOUT_NO_CHECK = 4; //老师状态-截止未点评
    /**
     * Values of StudentWorkState; isFinishState treats both 1 and 2 as finished.
     */
    public static final int ITEM_TYPE_STUDENT_STATE_UNKNOW = -1; //学生状态-未知
    public static final int ITEM_TYPE_STUDENT_STATE_NO_FINSIH = 0;//学生状态-进行中
    public static final int ITEM_TYPE_STUDENT_STATE_FINISH = 1;//学生状态-已完成
    public static final int ITEM_TYPE_STUDENT_STATE_TIMEOUT = 2;//学生状态-已截止
    public static final int ITEM_TYPE_STUDENT_STATE_NO_POST_TIMEOUT = 3;//学生状态-已逾期未交

    public static final int ITEM_VIEW_TYPE_NORMAL = 0;
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;
    public static final int ITEM_VIEW_TYPE_AUDIO = 2;
    public static final int ITEM_VIEW_TYPE_VIDEO = 3;


    public String getUserMissionId() {
        return userMissionId;
    }

    public void setUserMissionId(String userMissionId) {
        this.userMissionId = userMissionId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * True only for State 1, the value ITEM_TYPE_TEACHER_STATE_DOING carries.
     */
    public boolean isAuditStopTime() {
        return getState() == 1;
    }

    public boolean isToPublishWork() {
        return getState() == 2;
    }

    /**
     * States 3 and 4 both count as stopped; getStateTime uses the same pair to choose the
     * already-closed suffix.
     */
    public boolean isStopState() {
        return getState() == 3||getState() == 4;
    }

    /**
     * Reads StudentWorkState, not State: a finished (1) or timed-out (2) student record counts as
     * finished, while -1, 0 and 3 do not.
     */
    public boolean isFinishState() {
        return getStudentWorkState() == 1 ||getStudentWorkState() == 2;
    }

    public boolean isKeHouWork() {
        return getCategory() == WORK_TYPE_KEHOU;
    }

    public boolean isReadHomeWork() {
        return getCategory() == WORK_TYPE_YUWEN_READ;
    }

    public boolean isSpokenEnglish() {
        return getCategory() == WORK_TYPE_SPOKEN_ENGLISH;
    }

    public boolean isElectronicWork() {
        return getCategory() == WORK_TYPE_PHOTO || getCategory() == WORK_TYPE_SOUND || getCategory() == WORK_TYPE_VIDEO;
    }

    public boolean isWordHomeWork() {
        return getCategory() == WORK_TYPE_WORD;
    }

    public String getClassList() {
        return ClassList;
    }

    public void setClassList(String classList) {
        ClassList = classList;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getSubmitCount() {
        return SubmitCount;
    }

    public void setSubmitCount(int submitCount) {
        SubmitCount = submitCount;
    }

    public int getJoinUserCount() {
        return JoinUserCount;
    }

    public void setJoinUserCount(int joinUserCount) {
        JoinUserCount = joinUserCount;
    }

    public int getBrowseCount() {
        return BrowseCount;
    }

    public void setBrowseCount(int browseCount) {
        BrowseCount = browseCount;
    }

    public int getWorkQuality() {
        return WorkQuality;
    }

    public void setWorkQuality(int workQuality) {
        WorkQuality = workQuality;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    /**
     * 获取截止时间描述，当年的截止时间省略年份
     */
    public String getStateTime(Context context) {
        // EndDate must be non-null or equals throws. The sentinel means no deadline only when
        // State is not 2; a to-publish record holding the sentinel falls through and is formatted
        // like any other date.
        if (getEndDate().equals(MAX_END_DATE) && getState() != 2) {
            //无截止时间
            return "无截止时间";
        } else {
            // Drops the trailing ':ss' in both cases, and also the leading 'yyyy-' when the year
            // equals DateUtils.getCurrentYear(). For example, 'yyyy-MM-dd HH:mm:ss' becomes 'MM-dd
            // HH:mm' for that year and 'yyyy-MM-dd HH:mm' otherwise. The first four characters
            // must parse as an integer.
            String date = (Integer.parseInt(getEndDate().substring(0, 4)) == DateUtils.getCurrentYear()) ? getEndDate().substring(5, getEndDate().length() - 3) : getEndDate().substring(0, getEndDate().length() - 3);
            if (getState() == 3 || getState() == 4) {
                return date + " 已截止";
            } else {
                return date + " 截止";
            }

        }
    }

    /**
     * TextUtils.isEmpty is true for both null and the empty string, so either counts as no audio;
     * the same holds for hasImages and hasVideo.
     */
    public boolean hasAudio(){
        return !TextUtils.isEmpty(SoundUrl);
    }

    public boolean hasImages(){
        return !TextUtils.isEmpty(PhotoUrl);
    }
    public boolean hasVideo(){
        return !TextUtils.isEmpty(VideoUrl);
    }
    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    /**
     * Reads the duration encoded in the sound URL: the text between the first '_' and the last
     * '.', then cut at its own last '.' if it still has one. For example, 'x_12.5.mp3' gives
     * '12.5', trimmed to '12', and 'x_12.mp3' gives '12'; both return '时长 : 12″'.
     */
    public String getAudioLen() {
        String url = getSoundUrl();
        // SoundUrl must be non-null here; a URL with no '_' yields an empty string rather than a
        // label.
        if (!url.contains("_")) {
            return "";
        }
        // Needs a '.' after the first '_'. When there is no '.', or the last one comes before the
        // '_', the end index is below the start and substring throws.
        String audioLen = url.substring(url.indexOf("_") + 1, url.lastIndexOf("."));
        if (audioLen.contains(".")) {
            audioLen = audioLen.substring(0, audioLen.lastIndexOf("."));
            audioLen = "时长 : " + audioLen + "″";
        } else {
            audioLen = "时长 : " + audioLen + "″";
        }
        return audioLen;
    }

    /**
     * Maps Category to a label; categories 4 and 6, and any unlisted value, fall through and give
     * an empty string.
     */
    public String getTypeStr() {
        String typeStr = "";
        switch (getCategory()) {
            case 1:
                typeStr = "图片云学习";
                break;
            case 2:
                typeStr = "音频云学习";
                break;
            case 3:
                typeStr = "视频云学习";
                break;
            case 5:
                typeStr = "课后练习";
                break;
            case WORK_TYPE_YUWEN_READ:
                typeStr = "语文朗读学习";
                break;
            case WORK_TYPE_SPOKEN_ENGLISH:
                typeStr = "英语口语学习";
                break;
        }
        return typeStr;
    }

    /**
     * Maps Category to a drawable id. Category 4 has an icon here but no label in getTypeStr,
     * while 6 or any unlisted value returns 0.
     */
    public int getTypeSrc() {
        int typeSrc = 0;
        switch (getCategory()) {
            case 1:
                typeSrc = R.drawable.homework_bg_list_photo;
                break;
            case 2:
                typeSrc = R.drawable.homework_bg_list_audio;
                break;
            case 3:
                typeSrc = R.drawable.homework_bg_list_video;
                break;
            case 4:
                typeSrc = R.drawable.homework_task_icon_a;
                break;
            case 5:
                typeSrc = R.drawable.homework_bg_list_kehou;
                break;
            case WORK_TYPE_YUWEN_READ:
                typeSrc = R.drawable.homework_bg_list_read;
                break;
            case WORK_TYPE_SPOKEN_ENGLISH:
                typeSrc = R.drawable.homework_bg_list_spoken;
                break;
        }
        return typeSrc;
    }

    /**
     * Splits PhotoUrl with the escaped pipe pattern, because the field holds several URLs joined
     * by '|', giving one entry per image. The result is wrapped in an ArrayList for callers that
     * need that type.
     */
    public ArrayList<String> getImageList() {
        String images = PhotoUrl;
        return new ArrayList<>(StringUtils.split(images, "\\|"));
    }

    /**
     * Builds a relative label from CreateDate, which must be non-null and in 'yyyy-MM-dd HH:mm:ss'
     * layout.
     */
    public String getDate() {
        String date = getCreateDate();
        Date createDate = DateUtils.strToDate(date, "yyyy-MM-dd HH:mm:ss");
        // Checks run from most to least recent: today, then yesterday per
        // DateUtils.daysFromYesterday, then same year (month and day only). Anything older keeps
        // its year.
        if (DateUtils.isToday(date)) {
            return "今天 " + DateUtils.formatDate(createDate, "MM月dd日");
        } else if (DateUtils.daysFromYesterday(createDate, null) == 0) {
            return "昨天 " + DateUtils.formatDate(createDate, "MM月dd日");
        } else if (Integer.parseInt(date.substring(0, 4)) == DateUtils.getCurrentYear()) {
            return DateUtils.formatDate(createDate, "MM月dd日");
        } else {
            return DateUtils.formatDate(createDate, "yyyy年MM月dd日");
        }
    }

    public String getWillPublishTime() {
        String willPublishViewTime;
        try {
            Date date = DateUtils.parseDateTime(getBeginDate());
            willPublishViewTime = DateUtils.formatDate(date, "yyyy年MM月dd日 HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
            willPublishViewTime = "";
        }

        return willPublishViewTime;
    }

    public boolean isFromPushMessage() {
        return isFromPushMessage;
    }

    public void setFromPushMessage(boolean fromPushMessage) {
        isFromPushMessage = fromPushMessage;
    }

    /**
     * Only IsRead 1 counts as read; 0 or any other value reads as unread.
     */
    public boolean isRead() {
        return getIsRead() == 1;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getStudentWorkState() {
        return StudentWorkState;
    }

    public void setStudentWorkState(int studentWorkState) {
        StudentWorkState = studentWorkState;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateDateString() {
        return CreateDateString;
    }

    public void setCreateDateString(String createDateString) {
        CreateDateString = createDateString;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getUpdateDateString() {
        return UpdateDateString;
    }

    public void setUpdateDateString(String updateDateString) {
        UpdateDateString = updateDateString;
    }

    public String getClassNameList() {
        return ClassNameList;
    }

    public void setClassNameList(String classNameList) {
        ClassNameList = classNameList;
    }

    @NonNull
    public Long getDbId() {
        return dbId;
    }

    public void setDbId(@NonNull Long dbId) {
        this.dbId = dbId;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
