/*
 * Same fields as GoodsDetail, but every field starts non-null: strings default to empty and
 * numbers to zero. The principal bounds are ints and the discount rate is a double.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class GoodsInfo implements Serializable{
	public String goodsBaseId = "";
	public String goodsType = "";
	public String itemType = "";
	public String goodsName = "";
	public String goodsDescription = "";
	public String details = "";
	public String consumeEffDate = "";
	public String consumeExpDate = "";
	public int consumeMinPrincipal = 0;
	public int consumeMaxPrincipal = 0;
	public double discountRate = 0;
	public int score = 0;
	public int ownDays = 0;
	public String logoUrl = "";
}
