/*
 * Row of LoanInfoTable holding one loan. LoanInfoDao saves it whole, lists rows by phone and finds
 * one by loanNo to change loanStatus when a repayment is marked.
 */
package com.braberia.wbfinance.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "LoanInfoTable")
public class LoanInfo implements Serializable {

    @Id(column = "id")
    public int id;//表id

    public String repayDate;//还款日
    public String repayAccountNo;//还款账号
    public String repayAccountName;//还款账户名
    public String purpose;//贷款用途
    public double remainPrincipal;//剩余本金

    public String loanNo;// 借据号
    public String repaymentType;//还款方式
    public double penaltyInterest;// 罚息
    public String loanStatus;
    public String term;//期限
    /**
     * Text here, while UserInfo.rate is a double.
     */
    public String rate;//年化利率
    public double principal;//贷款金额
    public String overdueDays;//逾期天数
    public String loanProdId;//产品编号

    public String phone;
    public String certId;
    public String accountNo;
    public String custName;
    public String accountName;

    public String loanProdCode;

    public String startDate;
    public String endDate;
    public String businessDate;
}
