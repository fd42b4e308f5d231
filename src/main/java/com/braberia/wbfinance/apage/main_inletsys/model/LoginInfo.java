/*
 * Serializable login and real-name data: username, ID number, verification code and password. All
 * four are null until set.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

/**
 * 登录信息、实名信息
 *
 */
public class LoginInfo implements Serializable {
    public String username;     //用户名
    public String certId;       //证件号码
    public String captcha;      //验证码
    public String password;     //密码
}
