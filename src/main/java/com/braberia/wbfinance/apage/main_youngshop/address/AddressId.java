/*
 * Serializable holder for a single address id, empty by default.
 */
package com.braberia.wbfinance.apage.main_youngshop.address;

import java.io.Serializable;

public class AddressId implements Serializable {
    public String id = "";
}
