/*
 * Serializable loan state with a message and two identifiers.
 */
package com.braberia.wbfinance.apage.main_loan.model;

import java.io.Serializable;

public class LoanStatus implements Serializable {

	public int state;
	public String message;
	public String borrowId;
	public String loanNo;
}
