/*
 * Serializable token reply; expires_in defaults to 0 and both tokens to empty strings.
 */
package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;

public class TokenResponse implements Serializable{
	public String access_token = "";
	public String refresh_token = "";
	public int expires_in = 0;
}
