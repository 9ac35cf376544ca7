/*
 * Holds one student's submission to a task along with its social data: media URLs, comment and
 * like counts, whether the viewer has liked it, read and recommended flags, and lists of images,
 * comments and Praise entries. It carries no logic; every member is a field, an accessor or the
 * empty constructor. Unlike the other homework models shown, it does not implement Serializable.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import com.elbevik.app.klxt.student.module.common.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务完成情况
 */
public class MissionCompleted {
	
	public MissionCompleted(){
		
	}
	
	private String Id;								// ID
	private String WorkStateId;			 	 		// 任务状态ID
	private String WorkId;							// 任务ID
	private String UserId;							// 学生ID
	/**
	 * PhotoUrl and the images list are independent; nothing in this class fills images from this
	 * string.
	 */
	private String PhotoUrl;						// 图片URL
	private String SoundUrl;						// 声音URL
	private String VideoUrl;						// 视频URL
	/**
	 * Both counts are stored as String, so callers must parse them before any arithmetic.
	 */
	private String CommentCount;					// 评论总数
	private String ZanCount;						// 赞总数
	private String CreateDate;						// 日期
	private String CreateDateString;				// 日期显示
	private String TrueName;						// 学生真实姓名
	private String Avater;							// 头像
	/**
	 * A String rather than a boolean, so callers compare its text; IsRead and IsRecommend below
	 * are real booleans.
	 */
	private String IsZan;							// 是否已赞
	
	private boolean IsRead;							// 是否已读
	private boolean IsRecommend;						// 是否推荐
	/**
	 * Ready-made relative time text stored as given; nothing here computes it from CreateDate.
	 */
	private String  HoursAgoInfo;					// “2小时前” 的信息
	private String ClassCode;						// 班级号
	
	/**
	 * All three lists start empty, so their getters return non-null until a setter passes null;
	 * each setter stores the given list reference as is.
	 */
	private List<String> images = new ArrayList<String>(); // 照片集合
	private List<Comment> CommentList = new ArrayList<Comment>(); // 点评说明
	/**
	 * One Praise entry per user who liked the submission, carrying that user's name, avatar and
	 * like time.
	 */
	private List<Praise> ZanList = new ArrayList<Praise>(); // 点赞成员

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public String getAvater() {
		return Avater;
	}

	public void setAvater(String avater) {
		Avater = avater;
	}

	public String getIsZan() {
		return IsZan;
	}

	public void setIsZan(String isZan) {
		IsZan = isZan;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getWorkStateId() {
		return WorkStateId;
	}

	public void setWorkStateId(String workStateId) {
		WorkStateId = workStateId;
	}

	public String getWorkId() {
		return WorkId;
	}

	public void setWorkId(String workId) {
		WorkId = workId;
	}

	

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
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

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}

	public String getZanCount() {
		return ZanCount;
	}

	public void setZanCount(String zanCount) {
		ZanCount = zanCount;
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

	

	public boolean isIsRead() {
		return IsRead;
	}

	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}
	

	public boolean isIsRecommend() {
		return IsRecommend;
	}

	public void setIsRecommend(boolean isRecommend) {
		IsRecommend = isRecommend;
	}
	
	public String getHoursAgoInfo() {
		return HoursAgoInfo;
	}

	public void setHoursAgoInfo(String hoursAgoInfo) {
		HoursAgoInfo = hoursAgoInfo;
	}

	public String getClassCode() {
		return ClassCode;
	}

	public void setClassCode(String classCode) {
		ClassCode = classCode;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setCommentList(List<Comment> commentList) {
		CommentList = commentList;
	}

	public List<Comment> getCommentList() {
		return CommentList;
	}

	public List<Praise> getZanList() {
		return ZanList;
	}

	public void setZanList(List<Praise> zanList) {
		ZanList = zanList;
	}

	

}
