package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;

/**
 * Serializable reply with code, status and message, each defaulting to an empty string.
 */
public class BaseResponse2 implements Serializable{
	public String code = ""; 
	public String status = "";
	public String message = "";
}
