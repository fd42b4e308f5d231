/*
 * Serializable record of one exchange order. It holds the item name, remark and score, the
 * delivery address and contact, the logistics company and tracking id, the logo, and the delivery
 * status and creation date as strings.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

public class ExchangeOrder implements Serializable {
    public String orderId;
    public String name;
    public String remark;
    public int score;
    public String province;
    public String city;
    public String district;
    public String detailAddress;
    public String contactName;
    public String contactMobileNo;
    public String logisticsCompany;
    public String logisticsOrderId;
    public String logoUrl;
    public String deliveryStatus;
    public String createDate;
}
