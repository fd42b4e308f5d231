package com.braberia.wbfinance.apage.main_youngshop.controller;

/**
 * Host callbacks. The fragment itself calls only loadCoupons and onExchangeSuccess.
 */
public interface ShopYoungListener {

    void loadCoupons();

    void stopRefresh();

    void onLoadFailed();

    void onExchangeSuccess();
}
