/*
 * Serializable pair of a bank account number and its bank-reserved mobile number.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.card;

import java.io.Serializable;

public class BankAccountInfo implements Serializable {
    public String accountNo;
    /**
     * 银行预留手机号
     */
    public String bankMobileNo;
}
