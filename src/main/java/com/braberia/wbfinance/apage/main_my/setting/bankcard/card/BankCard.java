/*
 * Bank card record extending BaseResponse2, with bank, limit, account and default-flag fields that
 * start as empty strings or zero.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.card;

import com.braberia.wbfinance.apage.main.model.BaseResponse2;

public class BankCard extends BaseResponse2 {
    public String bankCode="";
    public String bankName="";
    public double singleLimit=0;
    public double dayLimit=0;
    public String accountNo="";
    public String bankMobileNo="";
    public int defaultAcctFlag=0;
}
