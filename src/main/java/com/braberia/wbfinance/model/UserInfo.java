/*
 * Row of UserInfoTable with one user's application progress, identity, school, bank card and
 * credit data. UserInfoDao writes the text columns encrypted and Base64-encoded, stores booleans,
 * ints and amounts as they are, and returns a decrypted copy from getUserInfo. copyToApplication
 * pushes such a copy into the app-wide WBFinanceApplication.user instance.
 */
package com.braberia.wbfinance.model;

import com.braberia.wbfinance.WBFinanceApplication;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "UserInfoTable")
public class UserInfo implements Serializable {

    /**
     * UserInfoDao.deleteUserInfo deletes by this key; the copy made by getUserInfo leaves it at 0.
     */
    @Id(column = "id")
    public int id;//表id

    /**
     * Lookup key: every UserInfoDao query matches this column against the encrypted phone, so it
     * holds encrypt(phone), not the plain number.
     */
    @Column(column = "phone")
    public String phone;//电话号码

    //是否已经填写过身份信息(真实姓名、身份证号)
    @Column(column = "isAnnalIDInfo")
    public boolean isAnnalIDInfo;
    /**
     * Encrypted when set by saveIdentityInfo or updateRealNameInfo.
     */
    @Column(column = "name")
    public String name;//姓名
    @Column(column = "bankMobileNo")
    public String bankMobileNo;//银行卡预留手机号
    /**
     * Set encrypted by saveIdentityInfo or from the login response by updateRealNameInfo.
     */
    @Column(column = "certId")
    public String certId;//身份证号码
    //是否已刷脸成功
    @Column(column = "isFaceVerifySuccess")
    public boolean isFaceVerifySuccess;
    /**
     * Written encrypted by UserInfoDao.saveIdentityInfo together with IDBackImagePath.
     */
    @Column(column = "IDPositiveImagePath")
    public String IDPositiveImagePath;
    @Column(column = "IDBackImagePath")
    public String IDBackImagePath;
    //当前用户身份证照片上传(两张)是否已经完成
    @Column(column = "isUploadIDImagePhotoSuccess")
    public boolean isUploadIDImagePhotoSuccess;

    //是否已经填写过学历信息
    @Column(column = "isAnnalLearningInfo")
    public boolean isAnnalLearningInfo;
    @Column(column = "nationWithInt")
    public String nationWithInt;//民族
    @Column(column = "schoolName")
    public String schoolName;//院校中文名称
    @Column(column = "arrangement")
    public String arrangement;//院校层次
    @Column(column = "major")
    public String major;//专业
    @Column(column = "lengthOfSchooling")
    public String lengthOfSchooling;//学制
    @Column(column = "education")
    public String education;//学历
    @Column(column = "learningForm")
    public String learningForm;//学习形式
    @Column(column = "learningImagePaht")
    public String learningImagePaht;
    @Column(column = "branch")
    public String branch;//院系
    @Column(column = "system")
    public String system;//校区
    @Column(column = "classes")
    public String classes;//班级
    @Column(column = "studentID")
    public String studentID;//学号
    @Column(column = "entranceTime")
    public String entranceTime;//入校时间
    @Column(column = "schoolLeavingTime")
    public String schoolLeavingTime;//离校时间
    @Column(column = "statusOfSchoolRoll")
    public String statusOfSchoolRoll;//学籍状态

    //是否已经绑定过银行卡
    @Column(column = "isAnnalBankCardInfo")
    public boolean isAnnalBankCardInfo;
    /**
     * Encrypted copy of the login response's account number, set by updateRealNameInfo.
     */
    @Column(column = "accountNo")
    public String accountNo;//银行卡卡号
    @Column(column = "accountName")
    public String accountName;//银行卡卡主姓名
    @Column(column = "bankCardPositiveImagePath")
    public String bankCardPositiveImagePath;
    /**
     * Set by UserInfoDao.setUploadBankCardPositiveImagePhotoSuccess; booleans such as this are
     * stored unencrypted.
     */
    @Column(column = "isUploadBankCardPositiveImagePhotoSuccess")
    public boolean isUploadBankCardPositiveImagePhotoSuccess;

    //是否已通过审核
    @Column(column = "isAuditingSuccess")
    public boolean isAuditingSuccess;
    /**
     * Copied from CreditInfo.state on each updateAccountInfo call.
     */
    @Column(column = "state")
    public int state;//审核状态
    @Column(column = "repaymentType")
    public String repaymentType;//还款方式
    @Column(column = "repaymentTypeName")
    public String repaymentTypeName;//还款方式名称
    /**
     * The amounts are stored as plain doubles and overwritten on every updateAccountInfo call,
     * even with zero.
     */
    @Column(column = "availableAmount")
    public double availableAmount;//可用额度
    @Column(column = "creditAmount")
    public double creditAmount;//授信金额
    @Column(column = "usedAmount")
    public double usedAmount;//已用金额
    @Column(column = "frozenAmount")
    public double frozenAmount;//冻结金额
    /**
     * Replaced only when the incoming expireDate is non-empty.
     */
    @Column(column = "expireDate")
    public String expireDate;//授信有效日期
    @Column(column = "loanProdId")
    public String loanProdId;//产品编号
    @Column(column = "loanProdcode")
    public String loanProdcode;//产品码
    /**
     * Taken from the first rate plan; unchanged when updateAccountInfo gets no plans.
     */
    @Column(column = "loanTerm")
    public int loanTerm;//贷款期限
    /**
     * Stored as the plan's rate divided by 100, so 1.5 becomes 0.015.
     */
    @Column(column = "rate")
    public double rate;//月利率

    /**
     * Written by updateAccountInfo and by setActivated.
     */
    @Column(column = "activated")
    public boolean activated;

    @Column(column = "channelType")
    public int channelType;

    /**
     * Copies every mapped field except id and learningImagePaht into the shared
     * WBFinanceApplication.user and returns that same instance, so all callers see and can change
     * one object. Values are copied as given, so a raw database row would leave Base64 ciphertext
     * in the app-wide user, while the result of UserInfoDao.getUserInfo gives plain text.
     */
    public static UserInfo copyToApplication(UserInfo userInfo) {
        WBFinanceApplication.user.phone = userInfo.phone;
        WBFinanceApplication.user.isAnnalIDInfo = userInfo.isAnnalIDInfo;
        WBFinanceApplication.user.name = userInfo.name;
        WBFinanceApplication.user.bankMobileNo = userInfo.bankMobileNo;
        WBFinanceApplication.user.certId = userInfo.certId;
        WBFinanceApplication.user.isFaceVerifySuccess = userInfo.isFaceVerifySuccess;
        WBFinanceApplication.user.IDPositiveImagePath = userInfo.IDPositiveImagePath;
        WBFinanceApplication.user.IDBackImagePath = userInfo.IDBackImagePath;
        WBFinanceApplication.user.isUploadIDImagePhotoSuccess = userInfo.isUploadIDImagePhotoSuccess;
        WBFinanceApplication.user.isAnnalLearningInfo = userInfo.isAnnalLearningInfo;
        WBFinanceApplication.user.nationWithInt = userInfo.nationWithInt;
        WBFinanceApplication.user.schoolName = userInfo.schoolName;
        WBFinanceApplication.user.arrangement = userInfo.arrangement;
        WBFinanceApplication.user.major = userInfo.major;
        WBFinanceApplication.user.lengthOfSchooling = userInfo.lengthOfSchooling;
        WBFinanceApplication.user.education = userInfo.education;
        WBFinanceApplication.user.learningForm = userInfo.learningForm;
        WBFinanceApplication.user.branch = userInfo.branch;
        WBFinanceApplication.user.system = userInfo.system;
        WBFinanceApplication.user.classes = userInfo.classes;
        WBFinanceApplication.user.studentID = userInfo.studentID;
        WBFinanceApplication.user.entranceTime = userInfo.entranceTime;
        WBFinanceApplication.user.schoolLeavingTime = userInfo.schoolLeavingTime;
        WBFinanceApplication.user.statusOfSchoolRoll = userInfo.statusOfSchoolRoll;
        WBFinanceApplication.user.isAnnalBankCardInfo = userInfo.isAnnalBankCardInfo;
        WBFinanceApplication.user.accountNo = userInfo.accountNo;
        WBFinanceApplication.user.accountName = userInfo.accountName;
        WBFinanceApplication.user.bankCardPositiveImagePath = userInfo.bankCardPositiveImagePath;
        WBFinanceApplication.user.isUploadBankCardPositiveImagePhotoSuccess = userInfo.isUploadBankCardPositiveImagePhotoSuccess;
        WBFinanceApplication.user.isAuditingSuccess = userInfo.isAuditingSuccess;
        WBFinanceApplication.user.state = userInfo.state;
        WBFinanceApplication.user.repaymentType = userInfo.repaymentType;
        WBFinanceApplication.user.repaymentTypeName = userInfo.repaymentTypeName;
        WBFinanceApplication.user.availableAmount = userInfo.availableAmount;
        WBFinanceApplication.user.creditAmount = userInfo.creditAmount;
        WBFinanceApplication.user.expireDate = userInfo.expireDate;
        WBFinanceApplication.user.usedAmount = userInfo.usedAmount;
        WBFinanceApplication.user.frozenAmount = userInfo.frozenAmount;
        WBFinanceApplication.user.channelType = userInfo.channelType;
        WBFinanceApplication.user.loanProdId = userInfo.loanProdId;
        WBFinanceApplication.user.loanProdcode = userInfo.loanProdcode;
        WBFinanceApplication.user.loanTerm = userInfo.loanTerm;
        WBFinanceApplication.user.rate = userInfo.rate;
        WBFinanceApplication.user.activated = userInfo.activated;
        return WBFinanceApplication.user;
    }

}
