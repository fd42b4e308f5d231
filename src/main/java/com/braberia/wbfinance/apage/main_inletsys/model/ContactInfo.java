/*
 * Serializable contact pair of a name and a phone number, both empty by default.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    public String name = "";
    public String phone = "";
}
