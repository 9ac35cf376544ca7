/*
 * Registers an ARouter route for DrameTorService whose openDrameTor opens the house home screen
 * for a target user and waits for its result under the caller's request code.
 */
package com.elbevik.app.klxt.student.happyhouses.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.DrameTorService;
import com.elbevik.app.klxt.student.happyhouses.view.activity.HappyHousesHomeAct;

/**
 * @desc 小屋的接口
 */
@Route(name = "小屋留言板服务", path = "/drametor/service")
public class DrameTorServiceImpl implements DrameTorService {
    /**
     * Nothing needs setting up, because the service keeps no state.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void openDrameTor(Activity activity, String toUserId, int reqCode) {
        //打开
        HappyHousesHomeAct.start(activity, toUserId, reqCode);
    }
}
