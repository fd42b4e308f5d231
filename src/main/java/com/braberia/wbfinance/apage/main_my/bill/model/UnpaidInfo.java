/*
 * Serializable total of unpaid money plus a list of per-date unpaid amounts, each entry itself
 * Serializable.
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import java.io.Serializable;
import java.util.List;

public class UnpaidInfo implements Serializable {

    public float totalUnpaidAmount;//未还金额

    public List<UnpaidDetail> unpaidList;

    public static class UnpaidDetail implements Serializable {
        public String date;//账单日期
        public float amount;//未还款
    }
}
