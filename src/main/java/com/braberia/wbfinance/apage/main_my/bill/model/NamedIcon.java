/*
 * Serializable pair of a display name and a resource id; each setter returns this, so calls chain,
 * as in new NamedIcon().setName(n).setResId(id).
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import java.io.Serializable;

public class NamedIcon implements Serializable {

    private String name = "";
    private int resId = 0;


    public String getName() {
        return name;
    }

    public NamedIcon setName(String name) {
        this.name = name;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public NamedIcon setResId(int resId) {
        this.resId = resId;
        return this;
    }
}
