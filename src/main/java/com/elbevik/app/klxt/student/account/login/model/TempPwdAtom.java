/*
 * Holds four values about a temporary password: an SMS mode, a wait in seconds, a state code and a
 * message, with plain Serializable getters and setters.
 */
package com.elbevik.app.klxt.student.account.login.model;

import java.io.Serializable;

public class TempPwdAtom implements Serializable {

    private int SmsMode;//短信模式
    /**
     * Stored as given; nothing prevents zero or negative counts.
     */
    private int WaitSeconds;//倒计时秒数
    private int TempPasswordState;//临时密码状态
    private String Message;//提示信息

    public String getMessage() {
        return Message;
    }

    public int getSmsMode() {
        return SmsMode;
    }

    public int getTempPasswordState() {
        return TempPasswordState;
    }

    public int getWaitSeconds() {
        return WaitSeconds;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSmsMode(int smsMode) {
        SmsMode = smsMode;
    }

    public void setTempPasswordState(int tempPasswordState) {
        TempPasswordState = tempPasswordState;
    }

    public void setWaitSeconds(int waitSeconds) {
        WaitSeconds = waitSeconds;
    }
}
