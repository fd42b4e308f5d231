/*
 * Serializable bank limit row with a code, a name, and single and daily limits as doubles. The
 * strings default to empty and the limits to zero.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class BankLimit implements Serializable {
    public String bankCode = "";
    public String bankName = "";
    public double singleLimit = 0;
    public double dayLimit = 0;
}
