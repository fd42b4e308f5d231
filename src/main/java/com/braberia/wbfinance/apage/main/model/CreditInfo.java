/*
 * Serializable credit-line summary holding amounts, activation state, expiry and product ids.
 * remark and ratePlanList default to null, so readers must check them before use.
 */
package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;
import java.util.List;

public class CreditInfo implements Serializable{
	public int state = 0;
	public String repaymentType = "";
	public String repaymentTypeName = "";
	public double availableAmount = 0; // 可用余额
	public double creditAmount = 0; // 总授信额度
	public boolean activated = false;
	public String expireDate = "";
	public double usedAmount = 0;
	public double frozenAmount = 0;
	public int channelType = 0;
	public String loanProdId = "";
	public String loanProdcode = "";
	public String remark;
	public List<RatePlan> ratePlanList;
	
	/**
	 * One interest rate per loan term; both values default to zero.
	 */
	public static class RatePlan implements Serializable {
		
		public int loanTerm = 0;
		public double rate = 0;
	}
}
