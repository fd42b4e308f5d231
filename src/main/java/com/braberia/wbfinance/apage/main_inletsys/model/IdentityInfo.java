/*
 * Serializable basic identity data: name, ID number and the photo names of both sides of the ID
 * card. All fields start null.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import java.io.Serializable;

/**
 * 身份基本信息
 *
 */
public class IdentityInfo implements Serializable {
    public String identityCardPhoto1;       //身份证正面照片  photoName
    public String identityCardPhoto2;       //身份证反面照片 photoName
    public String name;                     //名称
    public String certId;                   //证件号码
}
