package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

/**
 * 客户信息
 *
 */
public class CustomerInfo implements Serializable{
    /**
     * Public fields with no defaults, so any unset field stays null. The last two fields carry the
     * same data as RiskDeviceInfo.
     */
    public String name;             //名字
    public String mobileNo;         //手机号
    public String address;          //住所地址
    public String certId;           //证件号码
    public String certAddress;      //证件地址
    public String issuedAuthority;  //颁证机关
    public String certExpireDate;   //证件到期日
    public String contactRelation;  //联系人关系
    public String contactName;      //联系人姓名
    public String contactPhoneNo;   //联系人手机
    public String customerType;     //客户类型
    public String tongdunBlackbox;  //设备指纹
    public String deviceType;       //设备类型
}
