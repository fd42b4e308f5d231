/*
 * Serializable contact record holding a cert id and a contact's name, phone, relation and address.
 */
package com.braberia.wbfinance.apage.main_my.setting.profile;

import java.io.Serializable;

public class ContactDetail implements Serializable {
    public String certId;
    public String contactName;
    public String contactPhoneNo;
    public String contactRelation;
    public String address;
}
