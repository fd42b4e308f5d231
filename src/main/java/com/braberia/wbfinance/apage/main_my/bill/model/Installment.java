/*
 * Serializable repayment installment; BillExpandableAdapter parses dueDate as eight-digit yyyyMMdd
 * and hides the fee row below 0.001.
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import java.io.Serializable;

public class Installment implements Serializable {

    public int currentTerm = 0;// 当前分期期数
    public double principal = 0; //回款本金
    public double interest = 0;//回款利息
    public double totalAmount = 0; //月供
    public String dueDate = ""; //到期还款日
    public float fee;//提前结清手续费
}
