/*
 * An ARouter provider contract that opens spoken practice from a model path, or opens a result
 * addressed by edition, unit, chapter and question ids.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 英语口语服务
 */
public interface NordeRiaService extends IProvider {

    void openSpokenPractice(Activity activity, String modelPath);

    void openSpokenResult(Activity activity, String editionId, String unitId, String unitName, String chapterId, String questionId);
}
