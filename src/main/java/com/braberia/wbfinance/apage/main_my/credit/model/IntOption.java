/*
 * Serializable string key paired with an int value; the key defaults to empty and the value to
 * zero.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class IntOption implements Serializable{
	public String key = "";
	public int value = 0;
}
