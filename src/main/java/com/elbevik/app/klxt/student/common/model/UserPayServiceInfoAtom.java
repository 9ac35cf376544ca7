package com.elbevik.app.klxt.student.common.model;

import java.io.Serializable;

/**
 * The user's paid service (VIP): when it runs out.
 */
public class UserPayServiceInfoAtom implements Serializable {
    private String PayExpiredTime;

    public String getPayExpiredTime() {
        return PayExpiredTime;
    }

    public void setPayExpiredTime(String payExpiredTime) {
        this.PayExpiredTime = payExpiredTime;
    }
}
