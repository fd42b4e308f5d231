/*
 * Serializable pair of a ticket id and a token, both null until set.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class TokenInfo implements Serializable {
    public String ticketId;
    public String token;
}
