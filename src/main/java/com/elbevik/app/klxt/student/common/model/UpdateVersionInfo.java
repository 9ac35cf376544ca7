package com.elbevik.app.klxt.student.common.model;

import nd.e_2;

public class UpdateVersionInfo extends e_2 {
    /**
     * Starts as empty text rather than null, but any caller can reassign it.
     */
    public String appStoreUrl = "";
    public boolean isAppStore = false;
}
