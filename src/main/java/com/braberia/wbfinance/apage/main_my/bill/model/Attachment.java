/*
 * Serializable named attachment; both fields start as empty strings.
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import java.io.Serializable;

public class Attachment implements Serializable {

    public String name = "";//附件名称
    public String binaryContent = "";//附件
}
