/*
 * Serializable request naming the goods id, the delivery address id and a remark.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class ExchangeRequest implements Serializable{
	public String goodsBaseId;
	public String deliveryAddrId;
	public String remark;
}
