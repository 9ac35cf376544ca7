/*
 * Serializable login request holding a command, login name, password and int source in public
 * fields.
 */
package com.elbevik.app.klxt.student.account.login.model;

import java.io.Serializable;

/**
 * 类描述：登录请求参数
 */
public class LoginRequestParams implements Serializable {
    public String cmd;
    public String username;//登录名
    public String password;//密码
    public int from;//来源
}
