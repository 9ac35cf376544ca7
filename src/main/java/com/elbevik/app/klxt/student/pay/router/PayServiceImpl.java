/*
 * Pay-module service registered with ARouter under /pay/service, so callers reach PayManager
 * through the PayService interface. pay reads the user id and school code from UserStore for the
 * given context, puts them in a PayParamsConfig with the caller's type, taocanId and moduleType,
 * and passes that and the listener to a new PayManager.
 */
package com.elbevik.app.klxt.student.pay.router;

import android.content.Context;

import app.pay.PayManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.router.provider.PayService;
import com.elbevik.app.klxt.student.pay.model.PayParamsConfig;

import callback.StatusListener;

import app.data.UserStore;

@Route(path = "/pay/service", name = "支付模块")
public class PayServiceImpl implements PayService {
    /**
     * Holds the manager from the latest pay call and is null until then, so cancelPay does nothing
     * before the first payment.
     */
    public PayManager payHelper;

    @Override
    public void init(Context context) {
    }

    @Override
    public void pay(Context mContext, String type, String taocanId, String moduleType, StatusListener listener) {
        // Every call releases the previous manager's handler, then builds a fresh manager.
        cancelPay();
        payHelper = new PayManager(mContext);
        PayParamsConfig paramsConfig = new PayParamsConfig();
        paramsConfig.setUserId(UserStore.getUserId(mContext));
        paramsConfig.setSchool(UserStore.getSchoolCode(mContext));
        paramsConfig.setType(type);
        paramsConfig.setTaocanId(taocanId);
        paramsConfig.setModuleType(moduleType);
        payHelper.pay(paramsConfig, listener);
    }

    @Override
    public void cancelPay() {
        if (payHelper != null) {
            payHelper.cancelPayment();
        }
    }

}
