/*
 * Plain serializable holder for four strings used for an Alipay order: an app id, a private key, a
 * sign method and a sign string. It has no logic, and each getter returns exactly what its setter
 * last stored, or null if that setter was never called.
 */
package com.elbevik.app.klxt.student.pay.model;

import java.io.Serializable;

/**
 * 类描述：支付宝订单
 *
 */
public class AliPayOrderInfo implements Serializable {

    private String AppId;
    private String PrivateKey;
    private String SignMethod;
    private String SignString;

    public String getAppId() {
        return AppId;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }

    public String getSignMethod() {
        return SignMethod;
    }

    public String getSignString() {
        return SignString;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setPrivateKey(String privateKey) {
        PrivateKey = privateKey;
    }

    public void setSignMethod(String signMethod) {
        SignMethod = signMethod;
    }

    public void setSignString(String signString) {
        SignString = signString;
    }
}
