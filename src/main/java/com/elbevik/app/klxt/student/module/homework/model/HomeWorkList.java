/*
 * Model for one homework item as the server lists it, also mapped to the local xUtils table
 * klxt_homework_list; most members are plain getters and setters over server-named fields. On top
 * of those fields it derives display data: a title and drawable icons from Category and
 * StudentState, a list view type from which media URLs are present, an audio length cut from the
 * sound file name, and date strings for creation and deadline. The constants are the shared code
 * vocabulary: ITEM_VIEW_TYPE_* for Category, ITEM_VIEW_STUDENT_STATE_* for StudentState and
 * ITEM_VIEW_TEACHER_STATE_* for State. The date helpers assume strings shaped "yyyy-MM-dd
 * HH:mm:ss" and cut them by character position.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import android.content.Context;
import android.text.TextUtils;

import com.elbevik.android.common.util.DateUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import com.elbevik.app.klxt.student.module.common.model.Comment;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "klxt_homework_list")
public class HomeWorkList implements Serializable {

    /** 图片作业 -- 类型为1 */
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;
    /** 音频作业  --- 类型为2 */
    public static final int ITEM_VIEW_TYPE_AUDIO = 2;
    /** 视频作业  --- 类型为3 */
    public static final int ITEM_VIEW_TYPE_VIDEO = 3;
    /** 文字作业 -- 类型为4 */
    public static final int ITEM_VIEW_TYPE_WORD = 4;
    /** 语文朗读作业 -- 类型为7 */
    public static final int ITEM_VIEW_TYPE_READ = 7;

    /** 学生作业- 未完成 */
    public static final int ITEM_VIEW_STUDENT_STATE_NO_FINSIH = 0;
    /** 学生作业- 已完成 */
    public static final int ITEM_VIEW_STUDENT_STATE_FINISH = 1;
    /** 学生作业- 超时 */
    public static final int ITEM_VIEW_STUDENT_STATE_TIMEOUT = 2;
    /** 学生作业- 未提交超时 */
    public static final int ITEM_VIEW_STUDENT_STATE_NO_POST_TIMEOUT = 3;
    /** 学生作业- 未知状态 */
    public static final int ITEM_VIEW_STUDENT_STATE_UNKNOW = -1;

    /** 老师作业 - 进行中*/
    public static final int ITEM_VIEW_TEACHER_STATE_DOING = 1;
    /** 老师作业 - 待发布*/
    public static final int ITEM_VIEW_TEACHER_STATE_TO_PUBLISH = 2;
    /** 老师作业 - 已结束*/
    public static final int ITEM_VIEW_TEACHER_STATE_END = 3;
    /** 老师作业 - 超时未检查*/
    public static final int ITEM_VIEW_TEACHER_STATE_TIMEOUT_NO_CHECK = 4;
    /** 老师作业 - 默认或初始化状态*/
    public static final int ITEM_VIEW_TEACHER_STATE_DEFAULT = 0;

    /**
     * Primary key of the local table row, separate from the server homework Id below; getDbId and
     * getId read different fields.
     */
    @Id
	private int dbId;

	@NotNull
	private int Id;                 // 作业ID

	private String UserId;          // 作者ID(老师ID)

	private String SSTUserId;       // 本人ID(学生ID)

	private String UserName;

	private String Source;          // 作业来源

	private String School;          // 学校名称

	private String Description;     // 描述内容

	/**
	 * hasImages and getImageList both read this string, and getItemViewType checks it before sound
	 * and video.
	 */
	private String PhotoUrl;        // 以竖线"|"分开的

	private String SoundUrl;

	private String VideoUrl;

	/**
	 * One of the ITEM_VIEW_TYPE_* codes; getTitle and getHomeWorkType send any code other than 1
	 * to 4 to their reading-homework branch.
	 */
	private int Category;           // 作业类型

	/**
	 * Holds ITEM_VIEW_TEACHER_STATE_* codes and drives getStateTime(Context), isStopState,
	 * isAuditStopTime and isSetRedText.
	 */
	private int State;              // 作业状态 老师这边状态

	/**
	 * Holds ITEM_VIEW_STUDENT_STATE_* codes, read by getStudentItemViewStateIcon and
	 * isFinishState.
	 */
	private int StudentState;        // 学生作业状态

	private String ClassList;       // 班级GUID

	private String ClassNameList;   // 班级名称

	private int JoinUserCount;      // 参与人数

	private String TargetId;        // 学校GUID

	private String CreateDate;

	private String CreateDateString;

	private String UpdateDate;

	private String UpdateDateString;

	private String BeginDate;

	/**
	 * Compared against MAX_END_DATE to detect a homework with no deadline.
	 */
	private String EndDate;

	private String TrueName;

	private String UserAvatar;

	private int NeedExplainedCount;

	private int BrowseCount;

	private boolean IsAddWorkExplained; // 是否已提交作业批复

	private int SubmitCount;            // 本人当前公开的作业所产生的提交数总数

	private int ParentId;			    // 模版作业ID

	private int Score;

	private List<AnswerSourceInfo> Answers;

	private List<List<AnswerSourceInfo>> ReadTextPageArray;

	private List<Accomplished> WorkSituationList;

	private List<Comment> CommentList;

	private MissionPublishType missionType;

	/**
	 * Starts as an empty list and is independent of PhotoUrl; getImageList builds a new list from
	 * PhotoUrl instead of reading this one.
	 */
	private List<String> images = new ArrayList<String>();

	private String userCode;

	private boolean isFromPushMessage;//是否是通过云推送的消息到达此页面者

	/**
	 * An instance field, not static; getStateTime(Context) compares against the same literal
	 * written out, so both must change together.
	 */
	public final String MAX_END_DATE = "9999-12-31 23:59:59";//作业无限制的最大截止时间

	public HomeWorkList(){

	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public MissionPublishType getMissionType() {
		return missionType;
	}

	public void setMissionType(MissionPublishType missionType) {
		this.missionType = missionType;
	}

	public List<Accomplished> getWorkSituationList() {
		return WorkSituationList;
	}

	public void setWorkSituationList(List<Accomplished> workSituationList) {
		WorkSituationList = workSituationList;
	}

	public List<Comment> getCommentList() {
		return CommentList;
	}

	public void setCommentList(List<Comment> commentList) {
		CommentList = commentList;
	}

	public List<AnswerSourceInfo> getAnswers() {
		return Answers;
	}

	public List<List<AnswerSourceInfo>> getReadTextPageArray() {
		return ReadTextPageArray;
	}

	public void setReadTextPageArray(
			List<List<AnswerSourceInfo>> readTextPageArray) {
		ReadTextPageArray = readTextPageArray;
	}

	public void setAnswers(List<AnswerSourceInfo> answers) {
		Answers = answers;
	}


	public int getDbId() {
		return dbId;
	}

	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getSSTUserId() {
		return SSTUserId;
	}

	public void setSSTUserId(String sSTUserId) {
		SSTUserId = sSTUserId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getSchool() {
		return School;
	}

	public void setSchool(String school) {
		School = school;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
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

	public String getClassList() {
		return ClassList;
	}

	public void setClassList(String classList) {
		ClassList = classList;
	}

	public String getClassNameList() {
		return ClassNameList;
	}

	public void setClassNameList(String classNameList) {
		ClassNameList = classNameList;
	}

	public int getJoinUserCount() {
		return JoinUserCount;
	}

	public void setJoinUserCount(int joinUserCount) {
		JoinUserCount = joinUserCount;
	}

	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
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

	public int getNeedExplainedCount() {
		return NeedExplainedCount;
	}

	public void setNeedExplainedCount(int needExplainedCount) {
		NeedExplainedCount = needExplainedCount;
	}

	public int getBrowseCount() {
		return BrowseCount;
	}

	public void setBrowseCount(int browseCount) {
		BrowseCount = browseCount;
	}

	/**
	 * This pair and the isIsAddWorkExplained pair below read and write the same single field.
	 */
	public boolean isAddWorkExplained() {
		return IsAddWorkExplained;
	}

	public void setAddWorkExplained(boolean isAddWorkExplained) {
		IsAddWorkExplained = isAddWorkExplained;
	}

	public boolean isIsAddWorkExplained() {
		return IsAddWorkExplained;
	}

	public void setIsAddWorkExplained(boolean isAddWorkExplained) {
		IsAddWorkExplained = isAddWorkExplained;
	}

	public int getSubmitCount() {
		return SubmitCount;
	}

	public void setSubmitCount(int submitCount) {
		SubmitCount = submitCount;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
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

	public int getScore(){
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public int getStudentState() {
		return StudentState;
	}

	public void setStudentState(int studentState) {
		StudentState = studentState;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public boolean isFromPushMessage() {
		return isFromPushMessage;
	}

	public void setFromPushMessage(boolean isFromPushMessage) {
		this.isFromPushMessage = isFromPushMessage;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so either value means the media is absent;
	 * hasVideo and hasAudio follow the same rule.
	 */
	public boolean hasImages() {
		return !TextUtils.isEmpty(PhotoUrl);
	}

	public boolean hasVideo() {
		return !TextUtils.isEmpty(VideoUrl);
	}

	public boolean hasAudio() {
		return !TextUtils.isEmpty(SoundUrl);
	}

	/**
	 * Splits PhotoUrl on the pipe separator noted on that field; the pipe is escaped as "\\|".
	 */
	public ArrayList<String> getImageList() {
		return StringUtils.split(PhotoUrl, "\\|");
	}

	/**
	 * Builds the creation label: 今天 plus month and day when DateUtils.isToday holds, 昨天 when
	 * DateUtils.getDayDifference against null returns 0, otherwise month and day alone if the
	 * first four characters equal the current year, else the full 年月日 form.
	 */
	public String getDate() {
		String str_date = getCreateDate();
		Date createDate = DateUtils.parseDate(str_date, "yyyy-MM-dd HH:mm:ss");
		// The today check runs first, so the 昨天 branch is only reached for dates that are not
		// today.
		if (DateUtils.isToday(str_date)) {
			return "今天 " + DateUtils.formatDate(createDate, "MM月dd日");
		} else if (DateUtils.getDayDifference(createDate, null) == 0) {
			return "昨天 " + DateUtils.formatDate(createDate, "MM月dd日");
		} else {
			if (Integer.parseInt(str_date.substring(0, 4)) == DateUtils.getCurrentYear()) {
				return DateUtils.formatDate(createDate, "MM月dd日");
			} else {
				return DateUtils.formatDate(createDate, "yyyy年MM月dd日");
			}
		}
	}

	/**
	 * Code 7 and any unmapped code, 0 included, fall to the default and are titled as reading
	 * homework.
	 */
	public String getTitle() {
		switch (getCategory()) {
			case ITEM_VIEW_TYPE_IMAGE:
				return "图片作业";
			case ITEM_VIEW_TYPE_AUDIO:
				return "音频作业";
			case ITEM_VIEW_TYPE_VIDEO:
				return "视频作业";
			case ITEM_VIEW_TYPE_WORD:
				return "文字作业";
			default:
				return "语文朗读作业";
		}
	}

	/**
	 * Reads the duration from the sound file name, which is expected to hold it after the first
	 * underscore; for "rec_12.5.mp3" the text between "_" and the last "." is "12.5", the inner
	 * "." is trimmed to "12", and the result is "时长:12″". A name without "_" gives "".
	 */
	public String getAudioLen() {
		String sound = getSoundUrl();
		if (sound.indexOf("_") == -1) {
			return "";
		} else {
			// Cuts from just after the first "_" up to the last "." so the file extension is
			// dropped.
			sound = sound.substring(sound.indexOf("_") + 1, sound.lastIndexOf("."));
			if (sound.contains(".")) {
				sound = sound.substring(0, sound.lastIndexOf("."));
				return "时长:" + sound + "″";
			} else {
				return "时长:" + sound + "″";
			}
		}
	}

	/**
	 * Builds the deadline or publish text for the list from State, EndDate and BeginDate.
	 */
	public String getStateTime(Context context) {
		// State 2 is excluded so a to-publish item with the maximum end date still shows its
		// publish time.
		if (getEndDate().equals("9999-12-31 23:59:59") && getState() != 2) {
			return "无截止时间";
		} else {
			// For a current-year date, characters 0 to 4 (year and dash) and the last three
			// (":ss") are dropped, leaving "MM-dd HH:mm"; for another year only the seconds are
			// dropped.
			boolean isThisYear = Integer.parseInt(getEndDate().substring(0, 4)) == DateUtils
					.getCurrentYear();
			String eTime = isThisYear ? getEndDate().substring(5,
					getEndDate().length() - 3) : getEndDate().substring(0,
					getEndDate().length() - 3);
			// State 0, the default code, is shown the same way as an item in progress.
			if (getState() == ITEM_VIEW_TEACHER_STATE_DOING || getState() == 0) {
				return eTime + " 截止";
			} else if (getState() == ITEM_VIEW_TEACHER_STATE_TO_PUBLISH) {
				// The begin date gets the same current-year trimming as the end date.
				boolean isThisYears = Integer.parseInt(getBeginDate().substring(0, 4)) == DateUtils
						.getCurrentYear();
				String cTime = isThisYears ? getBeginDate().substring(5,
						getEndDate().length() - 3) : getBeginDate().substring(0,
						getEndDate().length() - 3);
				return "将于" + cTime + " 发布";
			} else if (getState() == 4 || getState() == 3) { // 已超时
				return eTime + " 已截止";
			} else {
				return "";
			}
		}
	}

	/**
	 * Formats EndDate as "MM月dd日 HH:mm", or "未设置" when it equals MAX_END_DATE.
	 */
	public String getStateTime() {
		if (getEndDate().equals(MAX_END_DATE)) {
			return "未设置";
		} else {
			Date d = null;
			String result = "";
			try {
				d = DateUtils.toDate(getEndDate());
				result = DateUtils.formatDate(d,"MM月dd日 HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * 作业类型图标
	 */
	public int getHomeWorkType() {
		int homeWorkType;
		// Code 7 and any unmapped code take the default icon, matching the default title in
		// getTitle.
		switch (getCategory()) {
			case HomeWorkList.ITEM_VIEW_TYPE_IMAGE:
				homeWorkType = R.drawable.task_icon_img;
				break;
			case HomeWorkList.ITEM_VIEW_TYPE_VIDEO:
				homeWorkType = R.drawable.task_icon_video;
				break;
			case HomeWorkList.ITEM_VIEW_TYPE_WORD:
				homeWorkType = R.drawable.task_icon_a;
				break;
			case HomeWorkList.ITEM_VIEW_TYPE_AUDIO:
				homeWorkType = R.drawable.task_icon_more;
				break;
			default:
				homeWorkType = R.drawable.task_icon_yy;
				break;
		}
		return homeWorkType;
	}


	/**
	 * 获取学生项图标显示类型
	 */
	public int getStudentItemViewStateIcon(){
		int icon;
		// Code 3, the unknown code -1 and any other value all share the last icon.
		switch (getStudentState()){
			case HomeWorkList.ITEM_VIEW_STUDENT_STATE_NO_FINSIH://待完成
				icon = R.drawable.task_corner_wj;
			break;
			case HomeWorkList.ITEM_VIEW_STUDENT_STATE_FINISH:
				icon = R.drawable.task_corner_paying;
				break;
			case HomeWorkList.ITEM_VIEW_STUDENT_STATE_TIMEOUT:
				icon = R.drawable.task_corner_pay;
				break;
			case HomeWorkList.ITEM_VIEW_STUDENT_STATE_NO_POST_TIMEOUT:
			case ITEM_VIEW_STUDENT_STATE_UNKNOW:
			default:
				icon = R.drawable.task_corner_yq;
			break;
		}
		return icon;
	}


	/**
	 * Reading homework always returns 7; otherwise the type comes from which URL is present, in
	 * the order image 1, audio 2, video 3, none 0. A word homework (Category 4) with a non-empty
	 * PhotoUrl therefore returns 1.
	 */
	public int getItemViewType(){
		return getCategory() != HomeWorkList.ITEM_VIEW_TYPE_READ ? this.hasImages() ? 1 : (this.hasAudio() ? 2 : (this.hasVideo() ? 3 : 0)) : HomeWorkList.ITEM_VIEW_TYPE_READ;
	}

	/**
	 * True only for state 4, timed out and not checked.
	 */
	public boolean isSetRedText(Context context) {
		return getState() == 4;
	}

	/**
	 * True for the ended state 3 and for the timed-out state 4.
	 */
	public boolean isStopState(){
		return getState() == ITEM_VIEW_TEACHER_STATE_END || getState() == ITEM_VIEW_TEACHER_STATE_TIMEOUT_NO_CHECK;
	}

	/** 作业截止时间中 */
	public boolean isAuditStopTime() {
		return getState() == ITEM_VIEW_TEACHER_STATE_DOING;
	}

	/** 作业是否是最终完成状态 */
	public boolean isFinishState() {
		// Student codes 1 and 2 both count as final, so a timed-out submission is treated like a
		// completed one.
		return getStudentState() == ITEM_VIEW_STUDENT_STATE_FINISH || getStudentState() == ITEM_VIEW_STUDENT_STATE_TIMEOUT;
	}

	public boolean isReadHomeWork(){
		return getCategory() == ITEM_VIEW_TYPE_READ;
	}

	public boolean isWordHomeWork(){
		return getCategory() == ITEM_VIEW_TYPE_WORD;
	}

}
