/*
 * Serializable holder for one contract attachment. Each string field starts empty rather than
 * null.
 */
package com.braberia.wbfinance.apage.main_loan.model;

import java.io.Serializable;

public class ContractAttachment implements Serializable {

    public String name = "";
    public String textContent = "";
    public String binaryContent = "";
    public String contractId = "";
}
