/*
 * Serializable contract document with a name, a contract id, and text or binary content. All four
 * are empty strings by default.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class ContractFile implements Serializable {
    public String name = "";
    public String textContent = "";
    public String binaryContent = "";
    public String contractId = "";
}
