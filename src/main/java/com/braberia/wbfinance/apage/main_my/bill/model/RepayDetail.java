package com.braberia.wbfinance.apage.main_my.bill.model;

import java.io.Serializable;

/**
 * Description  账单-还款明细
 *
 */

public class RepayDetail implements Serializable{

    /**
     * Amounts are held as text, not numbers. status, transactionType and failReason have no
     * default and may be null.
     */
    public String amount = "";//账户交易金额
    public String status;//交易状态
    public String date = "";//操作时间
    public String transactionType;//交易类型
    public String repayPrincipal = "";//每次还款 偿还的 本金
    public String repayInterest = "";//每次还款偿还的 利息
    public String repayPenalty = "";//每次还款逾期罚息
    public String repayFee = "";//每次还款逾期手续费
    public String failReason;//失败原因
}
