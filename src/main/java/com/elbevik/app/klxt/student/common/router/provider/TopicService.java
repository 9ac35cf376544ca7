/*
 * An ARouter provider contract for the topic component. Callers get its fragment, open the list by
 * type or a single topic by id, and open publishing for a given user's name and avatar.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 发现服务
 */
public interface TopicService extends IProvider {

    Fragment getTopicFragment();

    void openTopic(Activity activity, int type);

    void openTopicDetail(Context context, String topicId, int whereFrom);

    void publishTopic(Context context, String userId, String userName, String avatar);
}
