/*
 * Serializable person data for risk checks: name, ID number and mobile number, all null until set.
 */
package com.braberia.wbfinance.apage.main_inletsys.model.risk;

import java.io.Serializable;

/**
 * 风控人员信息
 *
 */

public class RiskPersonInfo implements Serializable {

    public String name;
    public String certId;
    public String mobileNo;
}
