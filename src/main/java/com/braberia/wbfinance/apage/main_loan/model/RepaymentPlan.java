/*
 * Serializable repayment schedule. It holds totals across terms plus one RepaymentItem per term in
 * schedules, which stays null until assigned.
 */
package com.braberia.wbfinance.apage.main_loan.model;

import java.io.Serializable;
import java.util.List;

public class RepaymentPlan implements Serializable {

    public int totalTerm = 0;
    public double totalPrincipal = 0;
    public double totalInterest = 0;
    public List<RepaymentItem> schedules;

    /**
     * Holds one term's amounts and due date. RepaymentPlanAdapter expects dueDate in yyyyMMdd
     * form.
     */
    public static class RepaymentItem implements Serializable {
        public int currentTerm = 0;
        public double principal = 0;
        public double interest = 0;
        public double fee; //分期费
        public double totalAmount = 0;
        public String dueDate = "";
    }

}
