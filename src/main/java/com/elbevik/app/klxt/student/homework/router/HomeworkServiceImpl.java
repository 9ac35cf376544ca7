/*
 * Exposes the homework module's screens behind the shared HomeworkService interface, registered
 * under an ARouter path so callers holding the interface can open them. Each method only forwards
 * its arguments to one activity's static launcher or one fragment's newInstance factory. The class
 * keeps no state, so its methods can be called in any order.
 */
package com.elbevik.app.klxt.student.homework.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.view.activity.MistakeBookDetailAct;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.klxt.student.homework.view.activity.ReadingPreviewAct;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;
import com.elbevik.app.klxt.student.homework.view.activity.SpokenEnglishWorkAct;
import com.elbevik.app.klxt.student.homework.view.activity.WorkNoticeAct;
import com.elbevik.app.klxt.student.homework.view.fragment.CloudLearnFragment;
import com.elbevik.app.klxt.student.homework.view.fragment.MistakeBookFragment;

/**
 * ARouter registers this provider under the given path; the name is only a label for the route.
 */
@Route(name = "云学习服务", path = "/homework/service")
public class HomeworkServiceImpl implements HomeworkService {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getHomeworkFragment() {
        return MistakeBookFragment.newInstance();
    }

    @Override
    public void openHomeworkDetail(Activity context, int subjectType, String textBookId, String gradeName) {
        // The launcher's last argument is passed as an empty string, because the interface
        // supplies no value for it.
        MistakeBookDetailAct.startMistakeBookDetail(context, subjectType, textBookId, gradeName, "");
    }

    @Override
    public void openHomeworkList(Activity activity) {
        WorkNoticeAct.launch(activity);
    }

    @Override
    public void submitHomework(Activity activity, String url, String title, String umengEnent, boolean needShowLoading) {
        RecodeVoiceWebViewAct.launch(activity, url, title, umengEnent, needShowLoading);
    }

    @Override
    public void publishHomework(Activity activity, String url, String title, String umengEnent, boolean isShowClose, boolean isNeedAudioPermission, String modulePath, String moduleType) {
        RecodeVoiceWebViewAct.start(activity, url, title, umengEnent, isShowClose, isNeedAudioPermission, modulePath, moduleType);
    }

    @Override
    public void openHomeworkReview(Activity activity, String targetId) {
        ReadingPreviewAct.startByWorkId(activity, targetId);
    }

    @Override
    public void openHomeworkSubmit(Activity activity, String targetId, boolean isFromPushMessage) {
        HomeWorkListInfo homeWorkListInfo = new HomeWorkListInfo();
        // targetId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before any screen opens. Only the id and the push flag are set on
        // the new HomeWorkListInfo; its other fields keep their defaults.
        homeWorkListInfo.setId(Integer.parseInt(targetId));
        homeWorkListInfo.setFromPushMessage(isFromPushMessage);
        SpokenEnglishWorkAct.start(activity, homeWorkListInfo);
    }

    @Override
    public void openHomeworkStats(Context context, String missionId, String userMissionId) {
        // The Context must be an Activity instance; any other Context makes this cast throw
        // ClassCastException.
        PublishedMissionDetailAct.startActivity((Activity) context, missionId, userMissionId);
    }

    @Override
    public Fragment getHomeworkListFragment() {
        return CloudLearnFragment.newInstance();
    }
}
