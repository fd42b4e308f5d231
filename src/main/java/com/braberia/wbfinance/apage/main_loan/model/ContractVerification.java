/*
 * Serializable carrier of a contract id with its verification code and transaction id.
 */
package com.braberia.wbfinance.apage.main_loan.model;

import java.io.Serializable;

public class ContractVerification implements Serializable {

    public long contractId;
    public String verificationCode;
    public String transactionId;
}
