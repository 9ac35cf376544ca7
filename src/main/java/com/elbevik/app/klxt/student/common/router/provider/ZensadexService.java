/*
 * An ARouter provider contract that opens the component by grade code and model path, or opens its
 * detail screen by model path alone.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 口算游乐场服务
 */
public interface ZensadexService extends IProvider {

    void openZensadex(Activity activity, String gradeCode, String modelPath);

    void openZensadexDetail(Activity activity, String modelPath);
}
