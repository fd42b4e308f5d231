/*
 * Serializable set of customer education data, covering identity and contact fields plus school,
 * major, level, type, study mode, status and dates. Every field is a String that starts empty, so
 * none of them is null until code assigns one.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

public class EducationInfo implements Serializable {
    public String certId = "";              //客户证件号
    public String certExpireDate = "";       //客户证件有效期
    public String name = "";                //客户姓名
    public String mobileNo = "";            //客户手机号
    public String customerType = "";        //客户类型
    public String accountNo = "";           //个人账号
    public String schoolName = "";          //学校名称
    public String major = "";               //专业
    public String educationLevel = "";      //培养层次
    public String educationType = "";       //学历类型
    public String schoolTerm = "";          //学制
    public String learnStyle = "";          //学习方式
    /**
     * Dates are plain strings, and no format is checked here.
     */
    public String entranceDate = "";        //就读日期
    public String graduateDate = "";        //毕业日期
    public String contactRelation = "";     //联系人关系
    public String contactName = "";         //联系人姓名
    public String contactPhoneNo = "";      //联系人手机
    public String educationStatus = "";     //学历状态
}
