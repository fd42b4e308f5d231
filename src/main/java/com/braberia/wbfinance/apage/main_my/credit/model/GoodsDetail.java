/*
 * Serializable goods item. It holds the type fields, the name and text, validity dates as strings,
 * principal bounds and a discount rate as floats, a score, ownDays and a logo URL.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class GoodsDetail implements Serializable {
    public String goodsBaseId;
    public String goodsType;
    public String itemType;
    public String goodsName;
    public String goodsDescription;
    public String details;
    public String consumeEffDate;
    public String consumeExpDate;
    public float consumeMinPrincipal;
    public float consumeMaxPrincipal;
    public float discountRate;
    public int score;
    public int ownDays;
    public String logoUrl;
}
