/*
 * Serializable holder pairing an account number with a loan number.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.card;

import java.io.Serializable;

public class LoanAccount implements Serializable {
    public String accountNo;
    /**
     * 借款单号
     */
    public String loanNo;
}
