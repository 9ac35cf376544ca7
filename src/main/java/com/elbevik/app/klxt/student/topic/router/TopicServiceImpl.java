/*
 * Implements the shared TopicService by routing each call to one of this module's screens. It
 * supplies the topic list fragment and starts the member, detail and personal homepage activities.
 * It is registered under an ARouter path, so other modules reach it through that interface.
 */
package com.elbevik.app.klxt.student.topic.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;
import com.elbevik.app.klxt.student.topic.view.activity.TopicAttentionMemberAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicDetailAct;
import com.elbevik.app.klxt.student.topic.view.activity.TopicPersonalHomepageAct;
import com.elbevik.app.klxt.student.topic.view.fragment.TopicListFragment;

// 声明服务的path和名字
@Route(path = "/find/service", name = "发现服务")
public class TopicServiceImpl implements TopicService {

    /**
     * Nothing to set up, because the service keeps no state.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getTopicFragment() {
        return TopicListFragment.newInstance();
    }

    @Override
    public void openTopic(Activity activity, int type) {
        TopicAttentionMemberAct.launch(activity, type);
    }

    @Override
    public void openTopicDetail(Context context, String topicId, int whereFrom) {
        // The Context is cast to Activity, so passing any other kind of context throws
        // ClassCastException; publishTopic has the same requirement.
        TopicDetailAct.startWithTopic((Activity) context, topicId, whereFrom);
    }

    @Override
    public void publishTopic(Context context, String userId, String userName, String avatar) {
        TopicPersonalHomepageAct.launch((Activity) context, userId, userName, avatar);
    }
}
