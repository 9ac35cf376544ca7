/*
 * Holds one homework record, kept both as a Room row in the homework_list table and as an
 * in-memory object for teacher and student screens. Numeric codes give the work kind, the
 * teacher-side state and the student-side state. isStopState and isAuditStopTime read State, and
 * several int flags become booleans where 0 or 1 has a fixed meaning. Media arrive as URL strings:
 * getImageList splits a pipe-joined PhotoUrl, and getAudioLen reads the audio length from the
 * SoundUrl file name. Comments, answers and multi-page reading text are @Ignore, so they exist
 * only in memory.
 */
package com.elbevik.app.klxt.student.homework.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.elbevik.app.klxt.student.common.model.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;

import base.BaseModel;

import app.ui.util.StringUtils;
import app.ui.util.DateUtils;

@Entity(tableName = "homework_list")
public class HomeWorkTeacherDetail extends BaseModel implements Serializable {

    /**
     * 作业层级
     */
    public final static int WORK_TYPE_PHOTO = 1;//图文作业
    public final static int WORK_TYPE_SOUND = 2;//语音作业
    public final static int WORK_TYPE_VIDEO = 3;//视频作业
    public final static int WORK_TYPE_WORD = 4;//写作文作业
    public final static int WORK_TYPE_QUESTION = 5;//题目作业

    public final static int WORK_TYPE_SYNC_CLASSROOM = 6;//同步课堂作业

    public final static int WORK_TYPE_YUWEN_READ = 7;//语文伴学

    public final static int WORK_TYPE_SPOKEN_ENGLISH = 8;//英语口语

    //-----------------------------------------------------------------
    /**
     * 0.老师端作业状态--全部作业
     */
    public final static int ITEM_TYPE_TEACHER_STATE_DEFAULT = 0;
    /**
     * 1.老师端作业状态--进行中
     */
    public final static int ITEM_TYPE_TEACHER_STATE_DOING = 1;
    /**
     * 2.老师端作业状态--待布置
     */
    public final static int ITEM_TYPE_TEACHER_STATE_TO_PUBLISH = 2;
    /**
     * 3.老师端作业状态--已结束
     */
    public final static int ITEM_TYPE_TEACHER_STATE_END = 3;
    /**
     * 4，作业超时,未审核
     */
    public final static int ITEM_TYPE_TEACHER_STATE_TIMEOUT_NO_CHECK = 4;

    //-----------------------------------------------------------------

    /**
     * 0.学生端作业状态--默认状态（未完成）
     */
    public final static int ITEM_TYPE_STUDENT_STATE_NO_FINSIH = 0;
    /**
     * 1.学生端作业状态--按时完成
     */
    public final static int ITEM_TYPE_STUDENT_STATE_FINISH = 1;
    /**
     * 2.学生端作业状态--超时完成
     */
    public final static int ITEM_TYPE_STUDENT_STATE_TIMEOUT = 2;
    /**
     * 3.学生端作业状态--超时未交
     */
    public final static int ITEM_TYPE_STUDENT_STATE_NO_POST_TIMEOUT = 3;
    /**
     * -1.学生端作业状态--未知状态
     */
    public final static int ITEM_TYPE_STUDENT_STATE_UNKNOW = -1;
    //-----------------------------------------------------------------

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private int Id;
    @ColumnInfo(name = "parent_id")
    private int ParentId;

    @Ignore
    private String userMissionId;

    @Ignore
    private MissionPublishType missionType;
    /**
     * 分类
     */
    @ColumnInfo(name = "category")
    private int Category;

    @ColumnInfo(name = "user_id")
    private String UserId;
    @ColumnInfo(name = "school")
    private String School;
    @ColumnInfo(name = "user_name")
    private String UserName;
    @ColumnInfo(name = "user_avatar")
    private String UserAvatar;

    @ColumnInfo(name = "true_name")
    private String TrueName;
    @ColumnInfo(name = "photo_url")
    private String PhotoUrl;

    @Ignore
    private List<String> images = new ArrayList<>();
    @ColumnInfo(name = "video_url")
    private String VideoUrl;
    @ColumnInfo(name = "sound_url")
    private String SoundUrl;
    @ColumnInfo(name = "description")
    private String Description;
    @ColumnInfo(name = "class_name_list")
    private String ClassNameList;
    @ColumnInfo(name = "target_id")
    private String TargetId;
    @ColumnInfo(name = "class_list")
    private String ClassList;
    @ColumnInfo(name = "question_count")
    private int QuestionCount;
    @ColumnInfo(name = "join_user_count")
    private int JoinUserCount;
    /**
     * Holds the submission count but is stored in the student_count column, so queries on the
     * table must use that column name and not the field name.
     */
    @ColumnInfo(name = "student_count")
    private int SubmitCount;
    @ColumnInfo(name = "need_explained_count")
    private int NeedExplainedCount;
    @ColumnInfo(name = "english_spoken_score")
    private int englishSpokenScore;
    @ColumnInfo(name = "add_work_explained")
    private boolean IsAddWorkExplained;
    @ColumnInfo(name = "source")
    private String Source;
    @ColumnInfo(name = "state")
    private int State; //任务状态
    private int AllowClassmate;//允许班级同学看自己提交的作业(0允许)

    @Ignore
    public final String MAX_END_DATE = "9999-12-31 23:59:59";
    /**
     * 老师查看作业时--作业此学生是否有交作业
     * 0.未交
     * 1.已交
     */
    @ColumnInfo(name = "student_state")
    private int StudentWorkState;

    @ColumnInfo(name = "work_quality")
    private int WorkQuality;//作业品质

    /**
     * Public and unannotated, so Room stores it in a column named PublicTeacherCheck.
     * isPublicTeacherCheck treats only 0 as public.
     */
    public int PublicTeacherCheck;//0,公开老师点评，1不公开老师点评

    @ColumnInfo(name = "score")
    private int Score; //作业评分(0~100)

    @ColumnInfo(name = "update_date")
    private String UpdateDate; //更新时间

    @ColumnInfo(name = "is_read")
    private int IsRead; //是否老师已读(0否1是)

    @ColumnInfo(name = "create_date")
    private String CreateDate; //发布时间
    @ColumnInfo(name = "create_date_string")
    private String CreateDateString; //发布时间(周几)
    @ColumnInfo(name = "update_date_string")
    private String UpdateDateString; //评分时间(周几)
    @ColumnInfo(name = "begin_date")
    private String BeginDate; //开始时间
    @ColumnInfo(name = "end_date")
    private String EndDate; //截止时间

    @ColumnInfo(name = "list_type")
    private int listType; //1为学生端请求接口返回数据，2为老师端返回数据
    @ColumnInfo(name = "user_view_state")
    private int UserViewState;  //用户操作的作业列表状态（未交:0;已完成:1;按时完成:2;超时完成:3;超时未完成:4)

    @Ignore
    private List<Comment> CommentList;//评论列表

    @Ignore
    private List<Accomplished> WorkSituationList;//完成情况列表

    @Ignore
    private List<AnswerSourceInfo> Answers;//作业提交结果详细

    /**
     * The outer list holds pages, and each inner list holds the answer entries of one page.
     */
    @Ignore
    private List<List<AnswerSourceInfo>> ReadTextPageArray;// 多页朗读文章

    @ColumnInfo(name = "sst_user_id")
    private String SSTUserId;// 小学语数英给的用户id

    @ColumnInfo(name = "browse_count")
    private int BrowseCount;// 完成该作业的同学的浏览次数
    @ColumnInfo(name = "from_push_message")
    private boolean isFromPushMessage;// 是否来自推送

    @ColumnInfo(name = "login_user_code")
    private String userCode;// 查询哪个用户的作业

    /**
     * 获取作业描述时长 mp3
     */
    public String getAudioLen() {
        // SoundUrl must be non-null here, because contains is called on it directly. A URL with no
        // underscore gives an empty string.
        String soundUrl = this.getSoundUrl();
        String audioLen = "";
        if (soundUrl.contains("_")) {
            // Takes the text between the first underscore and the last dot. For example,
            // sound_15.mp3 gives 15, so the result reads 时长 : 15″.
            String s = soundUrl.substring(soundUrl.indexOf("_") + 1, soundUrl.lastIndexOf("."));
            // One more dot is trimmed as well, so sound_15.5.mp3 first yields 15.5 and then 15.
            if (s.contains(".")) {
                s = s.substring(0, s.lastIndexOf("."));
            }
            audioLen = "时长 : " + s + "″";
        }
        return audioLen;
    }

    public int getId() {
        return Id;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public int getCategory() {
        return Category;
    }

    public String getUserId() {
        return UserId;
    }

    public String getSchool() {
        return School;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getSoundUrl() {
        return SoundUrl;
    }

    public String getDescription() {
        return Description;
    }

    public String getClassNameList() {
        return ClassNameList;
    }

    public String getTargetId() {
        return TargetId;
    }

    public String getClassList() {
        return ClassList;
    }

    public int getQuestionCount() {
        return QuestionCount;
    }

    public int getJoinUserCount() {
        return JoinUserCount;
    }

    public int getSubmitCount() {
        return SubmitCount;
    }

    public boolean getIsAddWorkExplained() {
        return IsAddWorkExplained;
    }

    public String getSource() {
        return Source;
    }

    public int getState() {
        return State;
    }

    public int getPublicTeacherCheck() {
        return PublicTeacherCheck;
    }

    public boolean isPublicTeacherCheck() {
        return PublicTeacherCheck == 0;
    }

    public int getUserViewState() {
        return UserViewState;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setSchool(String school) {
        School = school;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public void setSoundUrl(String soundUrl) {
        SoundUrl = soundUrl;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setClassNameList(String classNameList) {
        ClassNameList = classNameList;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public void setClassList(String classList) {
        ClassList = classList;
    }

    public void setQuestionCount(int questionCount) {
        QuestionCount = questionCount;
    }

    public void setJoinUserCount(int joinUserCount) {
        JoinUserCount = joinUserCount;
    }

    public void setSubmitCount(int submitCount) {
        SubmitCount = submitCount;
    }

    public int getNeedExplainedCount() {
        return NeedExplainedCount;
    }

    public void setNeedExplainedCount(int needExplainedCount) {
        NeedExplainedCount = needExplainedCount;
    }

    public void setIsAddWorkExplained(boolean isAddWorkExplained) {
        IsAddWorkExplained = isAddWorkExplained;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setState(int state) {
        State = state;
    }

    public void setPublicTeacherCheck(int publicTeacherCheck) {
        PublicTeacherCheck = publicTeacherCheck;
    }

    public void setUserViewState(int userViewState) {
        UserViewState = userViewState;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getStudentWorkState() {
        return StudentWorkState;
    }

    public void setStudentWorkState(int studentWorkState) {
        StudentWorkState = studentWorkState;
    }

    public int getWorkQuality() {
        return WorkQuality;
    }

    public void setWorkQuality(int workQuality) {
        WorkQuality = workQuality;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public int getIsRead() {
        return IsRead;
    }

    /**
     * Only 1 counts as read. Any other IsRead value, including the default 0, gives false.
     */
    public boolean isRead() {
        return getIsRead() == 1;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public String getCreateDateString() {
        return CreateDateString;
    }

    public void setCreateDateString(String createDateString) {
        CreateDateString = createDateString;
    }

    public String getUpdateDateString() {
        return UpdateDateString;
    }

    public void setUpdateDateString(String updateDateString) {
        UpdateDateString = updateDateString;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getEnglishSpokenScore() {
        return englishSpokenScore;
    }

    public void setEnglishSpokenScore(int englishSpokenScore) {
        this.englishSpokenScore = englishSpokenScore;
    }

    public List<Comment> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<Comment> commentList) {
        CommentList = commentList;
    }

    /**
     * State 3 or 4, the values of ITEM_TYPE_TEACHER_STATE_END and
     * ITEM_TYPE_TEACHER_STATE_TIMEOUT_NO_CHECK, counts as stopped. Every other value, including 0,
     * does not.
     */
    public boolean isStopState() {
        return getState() == 3 || getState() == 4;
    }

    /**
     * True only for State 1, the same number as ITEM_TYPE_TEACHER_STATE_DOING.
     */
    public boolean isAuditStopTime() {
        return getState() == 1;
    }

    public List<Accomplished> getWorkSituationList() {
        return WorkSituationList;
    }

    public void setWorkSituationList(List<Accomplished> workSituationList) {
        WorkSituationList = workSituationList;
    }

    public int getAllowClassmate() {
        return AllowClassmate;
    }

    public void setAllowClassmate(int allowClassmate) {
        AllowClassmate = allowClassmate;
    }

    public boolean isAllowClassmate() {
        return AllowClassmate == 0;
    }

    public MissionPublishType getMissionType() {
        return missionType;
    }

    public void setMissionType(MissionPublishType missionType) {
        this.missionType = missionType;
    }

    public String getUserMissionId() {
        return userMissionId;
    }

    public void setUserMissionId(String userMissionId) {
        this.userMissionId = userMissionId;
    }

    /**
     * Parses BeginDate with DateUtils and reformats it as month-day hour:minute, so the year and
     * seconds are dropped from the shown time.
     */
    public String getPublishTime() {
        return DateUtils.formatDate(DateUtils.parseDate(getBeginDate()), "MM-dd HH:mm");
    }

    public List<AnswerSourceInfo> getAnswers() {
        return Answers;
    }

    public void setAnswers(List<AnswerSourceInfo> answers) {
        Answers = answers;
    }

    public List<List<AnswerSourceInfo>> getReadTextPageArray() {
        return ReadTextPageArray;
    }

    public void setReadTextPageArray(List<List<AnswerSourceInfo>> readTextPageArray) {
        ReadTextPageArray = readTextPageArray;
    }

    /**
     * PhotoUrl holds several image URLs joined by the pipe character, and the separator is escaped
     * so the pipe counts as a literal character. A new ArrayList is built on every call, so
     * editing the result changes neither PhotoUrl nor the images field, which is set separately.
     */
    public ArrayList<String> getImageList() {
        return new ArrayList<>(StringUtils.split(PhotoUrl, "\\|"));
    }

    /**
     * True when PhotoUrl is neither null nor empty. The images list is not consulted.
     */
    public boolean hasImages() {
        return !TextUtils.isEmpty(PhotoUrl);
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(VideoUrl);
    }

    /**
     * True for a non-null, non-empty SoundUrl. That is the condition getAudioLen needs before it
     * calls contains on the URL.
     */
    public boolean hasAudio() {
        return !TextUtils.isEmpty(SoundUrl);
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * 1 查看作业详情时显示作业封面
     * 2 加号界面列表显示时 作业封面
     */
    @Ignore
    private int showType;

    /**
     * Compares EndDate with MAX_END_DATE by exact text, so EndDate must be non-null and written in
     * the same form. The result is a boxed Boolean.
     */
    public Boolean isNoEndData() {
        return getEndDate().equals(MAX_END_DATE);
    }

    public String getSSTUserId() {
        return SSTUserId;
    }

    public void setSSTUserId(String SSTUserId) {
        this.SSTUserId = SSTUserId;
    }

    public int getBrowseCount() {
        return BrowseCount;
    }

    public void setBrowseCount(int browseCount) {
        BrowseCount = browseCount;
    }

    public boolean isFromPushMessage() {
        return isFromPushMessage;
    }

    public void setFromPushMessage(boolean fromPushMessage) {
        isFromPushMessage = fromPushMessage;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
