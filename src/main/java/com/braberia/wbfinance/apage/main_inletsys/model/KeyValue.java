/*
 * Serializable string key and value pair, both null until set.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public String value;
}
