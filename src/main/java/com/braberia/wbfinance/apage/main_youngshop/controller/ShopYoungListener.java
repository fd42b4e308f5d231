package com.braberia.wbfinance.apage.main_youngshop.controller;

/**
 * Host callbacks: loadCoupons loads the coupons (C), stopRefresh the vouchers (V), onLoadFailed
 * the physical goods (E) and onExchangeSuccess the usable score.
 */
public interface ShopYoungListener {

    void loadCoupons();

    void stopRefresh();

    void onLoadFailed();

    void onExchangeSuccess();
}
