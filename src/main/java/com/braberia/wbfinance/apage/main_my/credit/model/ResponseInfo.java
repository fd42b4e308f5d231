package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

/**
 * Fields start as empty strings, not null, until overwritten.
 */
public class ResponseInfo implements Serializable{
	public String code = "";
	public String status = "";
	public String message= "";
}
