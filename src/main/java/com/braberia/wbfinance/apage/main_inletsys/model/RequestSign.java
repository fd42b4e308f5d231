/*
 * Serializable signature payload with sign, user id and nonce, each empty by default.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class RequestSign implements Serializable {
    public String sign = "";
    public String userId = "";
    public String nonce = "";
}
