/*
 * Serializable coupon record. status starts at -1 and discountRate at 0 until they are filled,
 * while every string field defaults to empty.
 */
package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;

public class CouponItem implements Serializable {
	public String name = "";
	public String code = "";
	public String effDate = "";
	public String expDate = "";
	public int status = -1;
	public String statusName = "";
	public double discountRate = 0;
	public String usageScope = "";
	public String obtainSource = "";
	public String description = "";
	public String logoUrl = "";
	public String details = "";
}
