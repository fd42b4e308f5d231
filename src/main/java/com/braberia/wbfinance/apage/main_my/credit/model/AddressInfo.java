/*
 * Serializable delivery address with a default flag, a contact name and phone number, and the
 * province, city, district and detail lines.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class AddressInfo implements Serializable{
	public String id;
	public boolean defaultFlag;
	public String name;
	public String mobileNo;
	public String province;
	public String city;
	public String district;
	public String detailAddress;	
}
