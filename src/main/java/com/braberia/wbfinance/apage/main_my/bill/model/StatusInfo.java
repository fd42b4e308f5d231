/*
 * Serializable holder for a single status string, null until assigned.
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import java.io.Serializable;

public class StatusInfo implements Serializable {

    public String status;//状态
}
