/*
 * Serializable profile record that combines education details (school, major, level, entrance and
 * graduation dates) with account, identity and contact fields, all of them strings left null until
 * set.
 */
package com.braberia.wbfinance.apage.main_my.setting.profile;

import java.io.Serializable;

public class EducationInfo implements Serializable {
    public String accountNo;
    public String address;
    public String certId;
    public String contactName;
    public String contactPhoneNo;
    public String contactRelation;
    public String educationLevel;
    public String entranceDate;
    public String graduateDate;
    public String major;
    public String mobileNo;
    public String name;
    public String schoolName;
}
