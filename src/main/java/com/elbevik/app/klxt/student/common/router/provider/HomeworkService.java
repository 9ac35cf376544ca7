/*
 * An ARouter provider contract for the homework component. Callers get its fragments and open its
 * list, detail, review, submit and stats screens. They can also start submit or publish pages
 * built from a url, a title and an event name.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 云学习服务
 */
public interface HomeworkService extends IProvider {

    Fragment getHomeworkFragment();

    void openHomeworkDetail(Activity activity, int subjectType, String textBookId, String gradeName);

    void openHomeworkList(Activity activity);

    void submitHomework(Activity activity, String url, String title, String umengEvent, boolean needShowLoading);

    /**
     * Unlike submitHomework, this also takes flags for a close control and audio permission, plus
     * a module path and type.
     */
    void publishHomework(Activity activity, String url, String title, String umengEvent, boolean isShowClose,
                         boolean isNeedAudioPermission, String modulePath, String moduleType);

    void openHomeworkReview(Activity activity, String targetId);

    void openHomeworkSubmit(Activity activity, String targetId, boolean isFromPushMessage);

    void openHomeworkStats(Context context, String missionId, String userMissionId);

    Fragment getHomeworkListFragment();
}
