/*
 * Serializable invite entry with mobile number, name, invite date and status, all strings that
 * default to empty.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class InviteRecord implements Serializable{
	public String mobileNo = "";
	public String name = "";
	public String inviteDate = "";
	public String status = "";
}
