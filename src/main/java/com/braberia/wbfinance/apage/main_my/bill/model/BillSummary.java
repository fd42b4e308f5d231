/*
 * Serializable loan bill summary: bill number plus settled principal, interest, total due and
 * excess repayment, amounts defaulting to zero.
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import java.io.Serializable;

public class BillSummary implements Serializable {

    public String billNo = "";//账单号
    public double settlePrincipal = 0;//清偿贷款本金
    public double settleInterest = 0;//产生贷款利息
    public double totalAmount = 0;//应还贷款总金额
    public double excessAmount = 0;//需要支付的超额还款
}
