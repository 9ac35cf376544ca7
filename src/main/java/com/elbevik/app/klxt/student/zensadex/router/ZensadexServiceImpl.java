/*
 * Registers an ARouter provider at /marketing/service that implements ZensadexService. Its two
 * open methods pass their arguments straight to ZensadexChallengeListAct's static starters.
 */
package com.elbevik.app.klxt.student.zensadex.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.zensadex.view.activity.ZensadexChallengeListAct;

/**
 * <p/>
 * 功能: 口算游乐场服务
 */

@Route(name = "口算游乐场服务", path = "/marketing/service")
public class ZensadexServiceImpl implements ZensadexService {

    /**
     * Keeps no state and does nothing, so the open methods work whether or not init has run.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The caller's activity, grade code and model path are passed on unchanged, with no null
     * checks here.
     */
    @Override
    public void openZensadex(Activity act, String gradeCode, String modelPath) {
        ZensadexChallengeListAct.startWithGrade(act, gradeCode, modelPath);
    }

    /**
     * Unlike openZensadex, no grade code is passed; only the model path reaches the activity.
     */
    @Override
    public void openZensadexDetail(Activity act, String modelPath) {
        ZensadexChallengeListAct.startWithModelPath(act, modelPath);
    }
}
