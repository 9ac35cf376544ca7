/*
 * An ARouter provider contract that starts a payment for a package and module type and reports
 * back through a StatusListener. cancelPay stops a started payment.
 */
package com.elbevik.app.klxt.student.common.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import callback.StatusListener;

/**
 * 支付模块
 */
public interface PayService extends IProvider {

    void pay(Context context, String type, String taocanId, String moduleType, StatusListener listener);

    void cancelPay();
}
