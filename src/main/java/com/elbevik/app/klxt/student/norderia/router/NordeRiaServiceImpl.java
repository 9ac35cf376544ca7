/*
 * Router-registered service that lets other modules open the English speaking screens without
 * referring to their activity classes. One call starts the practice screen for a model path. The
 * other starts the unit result screen with the subject fixed to English.
 */
package com.elbevik.app.klxt.student.norderia.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.norderia.view.activity.EngReadingPracticeAct;
import com.elbevik.app.klxt.student.norderia.view.activity.EngReadingPracticeUnitAct;

import app.subject.SubjectType;

/**
 * Registered under this path so callers find it through the router; the name only labels the
 * route.
 */
@Route(path = "/norderia/service", name = "英语口语服务")
public class NordeRiaServiceImpl implements NordeRiaService {

    /**
     * Nothing to prepare; both open methods work without anything set up here.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void openSpokenPractice(Activity activity, String modelPath) {
        EngReadingPracticeAct.start(activity, modelPath);
    }

    /**
     * Passes every id through unchanged and adds SubjectType.ENGLISH's value as the subject
     * argument.
     */
    @Override
    public void openSpokenResult(Activity activity, String editionId, String unitId, String unitName, String chapterId, String questionId) {
        EngReadingPracticeUnitAct.launchWithUnit(activity, editionId, unitId, unitName, chapterId, questionId, SubjectType.ENGLISH.getValue());
    }
}
