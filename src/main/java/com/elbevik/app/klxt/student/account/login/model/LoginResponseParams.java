/*
 * Groups a login response code and untyped payload with the user info and the request parameters.
 */
package com.elbevik.app.klxt.student.account.login.model;

import com.elbevik.app.klxt.student.common.model.UserInfo;

public class LoginResponseParams {
    public int responseCode;//登录请求响应
    public Object obj;
    public UserInfo userInfo;
    public LoginRequestParams loginParams;//登录参数
}
