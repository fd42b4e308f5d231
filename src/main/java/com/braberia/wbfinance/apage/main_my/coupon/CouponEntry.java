/*
 * Serializable holder for a coupon's name, id, validity period and discount, all kept as strings.
 */
package com.braberia.wbfinance.apage.main_my.coupon;

import java.io.Serializable;

public class CouponEntry implements Serializable {

    //优惠券名字
    public String couponName = "";
    //优惠券id
    public String couponId = "";
    //优惠券使用期限
    public String couponTime = "";
    //优惠券折扣
    public String couponDiscount = "";

    /**
     * Overwrites every field default, so a null argument leaves that field null.
     */
    public CouponEntry(String couponName, String couponId, String couponTime, String couponDiscount) {
        this.couponName = couponName;
        this.couponId = couponId;
        this.couponTime = couponTime;
        this.couponDiscount = couponDiscount;
    }
}
