/*
 * Serializable holder for a single application number, applyNo.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class ApplyInfo implements Serializable {
    public String applyNo;
}
