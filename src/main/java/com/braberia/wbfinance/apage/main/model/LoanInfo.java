/*
 * Serializable loan values, with both amount and term kept as strings.
 */
package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;

public class LoanInfo  implements Serializable {

	public String loanAmount;
	public String loanTerm;
}
