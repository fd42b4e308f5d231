/*
 * Serializable login reply; code, status and message default to empty strings, while fieldErrors
 * stays null unless set.
 */
package com.braberia.wbfinance.apage.account.login.model;

import java.io.Serializable;

public class LoginResponse implements Serializable{
	public String code = "";
	public String status = "";
	public String message = "";  
	public String fieldErrors;
}
