/*
 * Plain holder whose setters fill one platform's pair of ids at a time, and both pairs can be set
 * together.
 */
package com.elbevik.app.klxt.student.account.login.model;

import java.io.Serializable;

/**
 * QQ / 微信授权得到的 openId 与 unionId，在绑定手机号的各页面间传递。
 */
public class ThirdPlatInfo implements Serializable {

    public String qqOpenId;
    public String qqUnionId;
    public String wxOpenId;
    public String wxUnionId;

    public void setQQInfo(String openId, String unionId) {
        qqOpenId = openId;
        qqUnionId = unionId;
    }

    public void setWXInfo(String openId, String unionId) {
        wxOpenId = openId;
        wxUnionId = unionId;
    }

    public boolean isQQPlat() {
        // Only the unionId decides, so setQQInfo("a", null) or setQQInfo("a", "") leaves this
        // false whatever the openId holds.
        return qqUnionId != null && !qqUnionId.isEmpty();
    }

    public boolean isWXPlat() {
        // Same rule as isQQPlat, on the wx pair.
        return wxUnionId != null && !wxUnionId.isEmpty();
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public String getQqUnionId() {
        return qqUnionId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }
}
