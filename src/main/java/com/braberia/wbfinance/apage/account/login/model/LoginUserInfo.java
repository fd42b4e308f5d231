/*
 * Serializable record of a logged-in user's identity, contact numbers, account and loan product;
 * every field starts as an empty string, not null.
 */
package com.braberia.wbfinance.apage.account.login.model;

import java.io.Serializable;

public class LoginUserInfo implements Serializable{
	public String certId = ""; //证件号码
	public String name = ""; //用户名称
	public String mobileNo = ""; //登录电话号码
	public String bankMobileNo = ""; //银行卡电话号码
	public String customerType = ""; //客户类型
	public String accountNo = ""; //账号
	public String accountName = ""; //账户名称
	public String username = ""; 
	public String loanProdId = "";
}
