/*
 * Serializable subset of a loan request whose three fields start null.
 */
package com.braberia.wbfinance.apage.main_loan.model;

import java.io.Serializable;

public class LoanDraft implements Serializable {

    public String loanAmount;
    public String loanTerm;
    public String couponCode;

}
