/*
 * Serializable loan request form. All six string fields start as empty strings, never null.
 */
package com.braberia.wbfinance.apage.main_loan.model;

import java.io.Serializable;

public class LoanApplication implements Serializable {

    public String loanAmount = "";
    public String loanTerm = "";
    public String purpose = "";
    public String activityAddress = "";
    public String accountNo = "";
    public String couponCode = "";

}
