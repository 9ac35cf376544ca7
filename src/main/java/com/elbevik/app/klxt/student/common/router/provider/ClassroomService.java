/*
 * An ARouter provider contract through which other modules open classroom screens, join a
 * classroom, check access and read classroom text for a user and grade.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 同步课堂
 */
public interface ClassroomService extends IProvider {

    void openClassroom(Activity activity, String subject);

    void openClassroomDetail(Activity activity, Context context, String subject, int gameId);

    void setClassroomVisible(boolean isSign);

    /**
     * getClassroomStatus, getClassroomTitle and getClassroomName all take the same Context, userId
     * and grade and return a String.
     */
    String getClassroomStatus(Context context, String userId, int grade);

    void openClassroomChat(Activity activity, String subject, String taskId);

    void joinClassroom(Activity activity, String textbookId, int gradeId);

    String getClassroomTitle(Context context, String userId, int grade);

    /**
     * Returns a boolean the caller can check before going on to jumpPath.
     */
    boolean checkClassroomAccess(Activity activity, int gradeId, String jumpPath);

    String getClassroomName(Context context, String userId, int grade);
}
