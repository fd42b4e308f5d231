/*
 * Serializable pair linking an ID number to a ticket id. Both start null.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class TicketInfo implements Serializable {
    public String certId;
    public String ticketId;
}
