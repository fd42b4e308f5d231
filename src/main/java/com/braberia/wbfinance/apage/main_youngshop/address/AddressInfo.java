/*
 * Serializable address record that AddAddressActivity fills and posts as JSON; its strings start
 * empty and the default flag starts false.
 */
package com.braberia.wbfinance.apage.main_youngshop.address;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public String id = "";
    public String name = "";
    public String mobileNo = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String detailAddress = "";
    public boolean defaultFlag = false;
}
