/*
 * Serializable holder for WeChat Pay order fields: app id, key and secret, nonce, package, partner
 * id, prepay id, sign and timestamp, plus an expiry date and two int VIP fields. Every accessor
 * reads or writes one field directly with no checks, so strings stay null and ints stay 0 until
 * they are set.
 */
package com.elbevik.app.klxt.student.pay.model;

import java.io.Serializable;

/**
 * 类描述：微信订单
 *
 */
public class WeixinPayOrderInfo implements Serializable {

    private String AppId;
    private String AppKey;
    private String AppScert;
    /**
     * EExpDate is kept as an unparsed string, and its setter assigns through this because the
     * parameter shares the field's name.
     */
    private String EExpDate;
    /**
     * IsVip and VIP are two separate int fields with separate accessors; setting one never changes
     * the other.
     */
    private int IsVip;
    private String NonceStr;
    private String Package;

    private String PartnerId;
    private String Prepayid;
    private String Sign;
    private String Timestamp;
    private int VIP;

    public String getAppId() {
        return AppId;
    }

    public String getAppKey() {
        return AppKey;
    }

    public String getAppScert() {
        return AppScert;
    }

    public String getEExpDate() {
        return EExpDate;
    }

    public int getIsVip() {
        return IsVip;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public String getPackage() {
        return Package;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public String getPrepayid() {
        return Prepayid;
    }

    public String getSign() {
        return Sign;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public int getVIP() {
        return VIP;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public void setAppScert(String appScert) {
        AppScert = appScert;
    }

    public void setEExpDate(String EExpDate) {
        this.EExpDate = EExpDate;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public void setNonceStr(String nonceStr) {
        NonceStr = nonceStr;
    }

    /**
     * The parameter is named aPackage because package is a Java keyword and cannot be used as a
     * parameter name.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setPartnerId(String partnerId) {
        PartnerId = partnerId;
    }

    public void setPrepayid(String prepayid) {
        Prepayid = prepayid;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public void setVIP(int VIP) {
        this.VIP = VIP;
    }
}
