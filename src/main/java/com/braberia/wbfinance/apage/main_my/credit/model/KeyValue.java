/*
 * Serializable pair of a string key and a string value, both defaulting to empty rather than null.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class KeyValue implements Serializable{
	public String key = "";
	public String value = "";
}
