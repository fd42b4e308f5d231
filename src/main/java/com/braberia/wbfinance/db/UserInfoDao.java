/*
 * Keeps one locally stored profile per signed-in phone number, encrypting and Base64-encoding the
 * text fields it writes and decoding them on the way out. Most methods read the current phone from
 * the encrypted preference "phone_number", encrypt it, find matching UserInfo rows through
 * DbHelper, change the first one and write it back with saveOrUpdate. savePhone and
 * saveIdentityInfo create the row when none exists; the other updaters do nothing without it, so
 * one of those two must run first. Database errors are printed and swallowed, so no caller learns
 * that a read or write failed.
 */
package com.braberia.wbfinance.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.braberia.framework.log.NumberUtil;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.crypto.ByteCipher;
import com.braberia.wbfinance.db2.DbHelper;
import com.braberia.wbfinance.apage.account.login.model.LoginUserInfo;
import com.braberia.wbfinance.apage.main.model.CreditInfo;
import com.braberia.wbfinance.model.UserInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class UserInfoDao {

    /**
     * Returns a decrypted copy of the first row for the current phone, or null when no row matches
     * or the query throws. Text fields go through decrypt, while booleans, ints, amounts and rate
     * are copied as stored. The copy's id and learningImagePaht keep their defaults, so the result
     * does not carry the row's key.
     */
    public static UserInfo getUserInfo(Context context) {
        UserInfo userInfoRespone = null;
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            // The equality match can only find the row if encrypt gives the same text for the same
            // phone on every call; every lookup in this class depends on that.
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            // With duplicate rows for one phone, only the first returned one is used.
            UserInfo userInfo = userInfoList.get(0);
            // A fresh object is filled so the row read from the database keeps its encrypted
            // values.
            userInfoRespone = new UserInfo();
            userInfoRespone.phone = decrypt(userInfo.phone);
            userInfoRespone.isAnnalIDInfo = userInfo.isAnnalIDInfo;
            userInfoRespone.name = decrypt(userInfo.name);
            userInfoRespone.bankMobileNo = decrypt(userInfo.bankMobileNo);
            userInfoRespone.certId = decrypt(userInfo.certId);
            userInfoRespone.isFaceVerifySuccess = userInfo.isFaceVerifySuccess;
            userInfoRespone.IDPositiveImagePath = decrypt(userInfo.IDPositiveImagePath);
            userInfoRespone.IDBackImagePath = decrypt(userInfo.IDBackImagePath);
            userInfoRespone.isUploadIDImagePhotoSuccess = userInfo.isUploadIDImagePhotoSuccess;
            userInfoRespone.isAnnalLearningInfo = userInfo.isAnnalLearningInfo;
            userInfoRespone.nationWithInt = decrypt(userInfo.nationWithInt);
            userInfoRespone.schoolName = decrypt(userInfo.schoolName);
            userInfoRespone.arrangement = decrypt(userInfo.arrangement);
            userInfoRespone.major = decrypt(userInfo.major);
            userInfoRespone.lengthOfSchooling = decrypt(userInfo.lengthOfSchooling);
            userInfoRespone.education = decrypt(userInfo.education);
            userInfoRespone.learningForm = decrypt(userInfo.learningForm);
            userInfoRespone.branch = decrypt(userInfo.branch);
            userInfoRespone.system = decrypt(userInfo.system);
            userInfoRespone.classes = decrypt(userInfo.classes);
            userInfoRespone.studentID = decrypt(userInfo.studentID);
            userInfoRespone.entranceTime = decrypt(userInfo.entranceTime);
            userInfoRespone.schoolLeavingTime = decrypt(userInfo.schoolLeavingTime);
            userInfoRespone.statusOfSchoolRoll = decrypt(userInfo.statusOfSchoolRoll);
            userInfoRespone.isAnnalBankCardInfo = userInfo.isAnnalBankCardInfo;
            userInfoRespone.accountNo = decrypt(userInfo.accountNo);
            userInfoRespone.accountName = decrypt(userInfo.accountName);
            userInfoRespone.bankCardPositiveImagePath = decrypt(userInfo.bankCardPositiveImagePath);
            userInfoRespone.isUploadBankCardPositiveImagePhotoSuccess = userInfo.isUploadBankCardPositiveImagePhotoSuccess;
            userInfoRespone.isAuditingSuccess = userInfo.isAuditingSuccess;
            userInfoRespone.state = userInfo.state;
            userInfoRespone.repaymentType = decrypt(userInfo.repaymentType);
            userInfoRespone.repaymentTypeName = decrypt(userInfo.repaymentTypeName);
            userInfoRespone.availableAmount = userInfo.availableAmount;
            userInfoRespone.creditAmount = userInfo.creditAmount;
            userInfoRespone.expireDate = decrypt(userInfo.expireDate);
            userInfoRespone.usedAmount = userInfo.usedAmount;
            userInfoRespone.frozenAmount = userInfo.frozenAmount;
            userInfoRespone.channelType = userInfo.channelType;
            userInfoRespone.loanProdId = decrypt(userInfo.loanProdId);
            userInfoRespone.loanProdcode = decrypt(userInfo.loanProdcode);
            userInfoRespone.loanTerm = userInfo.loanTerm;
            userInfoRespone.rate = userInfo.rate;
            userInfoRespone.activated = userInfo.activated;
        }
        return userInfoRespone;
    }

    /**
     * Deletes the row for the given phone, which is passed in plain and encrypted here rather than
     * read from preferences. Only the first match is removed, by its id, so further rows with the
     * same phone remain.
     */
    public static void deleteUserInfo(Context context, String phone) {
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            try {
                DbHelper.getInstance(context).deleteWhere(UserInfo.class, WhereBuilder.b("id", "=", userInfo.id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes sure a row exists for phone. The first match is reused so its id is kept and
     * saveOrUpdate writes back that row; otherwise a blank UserInfo is built with only phone set.
     */
    public static void savePhone(Context context, String phone) {
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = null;
        if (userInfoList != null && userInfoList.size() > 0) {
            userInfo = userInfoList.get(0);
        } else {
            userInfo = new UserInfo();
        }
        // For a reused row this rewrites the same encrypted value.
        userInfo.phone = encrypt(phone);
        try {
            DbHelper.getInstance(context).saveOrUpdate(userInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies identity and bank card details from a login response into the current row and marks
     * the ID, face check, learning and bank card steps as done in one step. Nothing happens if no
     * row exists yet.
     */
    public static void updateRealNameInfo(Context context, LoginUserInfo loginUserInfo) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            userInfo.certId = encrypt(loginUserInfo.certId);
            userInfo.name = encrypt(loginUserInfo.name);
            userInfo.bankMobileNo = encrypt(loginUserInfo.bankMobileNo);
            userInfo.accountNo = encrypt(loginUserInfo.accountNo);
            userInfo.accountName = encrypt(loginUserInfo.accountName);

            // The flags are set to true even when some login fields are null; a null field is
            // stored as null, because encrypt returns null for null input.
            userInfo.isAnnalIDInfo = true;
            userInfo.isFaceVerifySuccess = true;
            userInfo.isAnnalLearningInfo = true;
            userInfo.isAnnalBankCardInfo = true;
            try {
                DbHelper.getInstance(context).saveOrUpdate(userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the identity step for the current phone, creating the row if none exists. Every
     * identity field is overwritten, so a null argument clears the stored value: encrypt(null)
     * hits a NullPointerException, catches it and returns null.
     */
    public static void saveIdentityInfo(Context context, boolean isAnnalIDInfo, String name, String certId, String IDPositiveImagePath, String IDBackImagePath) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = null;
        if (userInfoList != null && userInfoList.size() > 0) {
            userInfo = userInfoList.get(0);
        } else {
            userInfo = new UserInfo();
        }
        // Needed for a newly built row, which has no phone yet and would not be found by later
        // lookups.
        userInfo.phone = encrypt(phone);
        userInfo.isAnnalIDInfo = isAnnalIDInfo;
        userInfo.name = encrypt(name);
        userInfo.certId = encrypt(certId);
        userInfo.IDPositiveImagePath = encrypt(IDPositiveImagePath);
        userInfo.IDBackImagePath = encrypt(IDBackImagePath);
        try {
            DbHelper.getInstance(context).saveOrUpdate(userInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes one flag and saves only when the row already exists.
     */
    public static void setFaceVerifySuccess(Context context, boolean isFaceVerifySuccess) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            userInfo.isFaceVerifySuccess = isFaceVerifySuccess;
            try {
                DbHelper.getInstance(context).saveOrUpdate(userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the flag for the uploaded ID photos; without a row nothing is saved.
     */
    public static void setUploadIDImagePhotoSuccess(Context context, boolean isUploadIDImagePhotoSuccess) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = null;
        if (userInfoList != null && userInfoList.size() > 0) {
            userInfo = userInfoList.get(0);
            userInfo.isUploadIDImagePhotoSuccess = isUploadIDImagePhotoSuccess;
        }
        // userInfo is non-null only when a row was found, so this guard has the same effect as the
        // row check in setFaceVerifySuccess.
        if (userInfo != null) try {
            DbHelper.getInstance(context).saveOrUpdate(userInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setUploadIDImagePhotoSuccess, for the bank card photo flag.
     */
    public static void setUploadBankCardPositiveImagePhotoSuccess(Context context, boolean isUploadBankCardPositiveImagePhotoSuccess) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = null;
        if (userInfoList != null && userInfoList.size() > 0) {
            userInfo = userInfoList.get(0);
            userInfo.isUploadBankCardPositiveImagePhotoSuccess = isUploadBankCardPositiveImagePhotoSuccess;
        }
        if (userInfo != null) try {
            DbHelper.getInstance(context).saveOrUpdate(userInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the audit result flag only when the current row exists.
     */
    public static void setAuditingSuccess(Context context, boolean isAuditingSuccess) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            userInfo.isAuditingSuccess = isAuditingSuccess;
            try {
                DbHelper.getInstance(context).saveOrUpdate(userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges a credit summary into the current row. state, the four amounts, activated and
     * channelType are always overwritten, even with zero or false, while the text fields are
     * replaced only when the new value is non-empty, so an empty value from creditInfo keeps the
     * stored one.
     */
    public static void updateAccountInfo(Context context, CreditInfo creditInfo) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            userInfo.state = creditInfo.state;
            if (!TextUtils.isEmpty(creditInfo.repaymentType)) {
                userInfo.repaymentType = encrypt(creditInfo.repaymentType);
            }
            if (!TextUtils.isEmpty(creditInfo.repaymentTypeName)) {
                userInfo.repaymentTypeName = encrypt(creditInfo.repaymentTypeName);
            }
            userInfo.availableAmount = creditInfo.availableAmount;
            userInfo.creditAmount = creditInfo.creditAmount;
            userInfo.frozenAmount = creditInfo.frozenAmount;
            userInfo.usedAmount = creditInfo.usedAmount;
            userInfo.activated = creditInfo.activated;
            if (!TextUtils.isEmpty(creditInfo.expireDate)) {
                userInfo.expireDate = encrypt(creditInfo.expireDate);
            }
            userInfo.channelType = creditInfo.channelType;
            if (!TextUtils.isEmpty(creditInfo.loanProdId)) {
                userInfo.loanProdId = encrypt(creditInfo.loanProdId);
            }
            if (!TextUtils.isEmpty(creditInfo.loanProdcode)) {
                userInfo.loanProdcode = encrypt(creditInfo.loanProdcode);
            }
            // Only the first rate plan is used; with a null or empty list, loanTerm and rate keep
            // their stored values.
            if (creditInfo.ratePlanList != null && creditInfo.ratePlanList.size() > 0) {
                userInfo.loanTerm = creditInfo.ratePlanList.get(0).loanTerm;
                // The plan's rate is divided by 100 before storing, so a rate of 1.5 becomes
                // 0.015.
                userInfo.rate = NumberUtil.divide(creditInfo.ratePlanList.get(0).rate, 100.0, 6);
            }
            try {
                DbHelper.getInstance(context).saveOrUpdate(userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the activated flag only when the current row exists.
     */
    public static void setActivated(Context context, boolean activated) {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = DbHelper.getInstance(context).findAllWhere(UserInfo.class, WhereBuilder.b("phone", "=", encrypt(phone)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            UserInfo userInfo = userInfoList.get(0);
            userInfo.activated = activated;

            try {
                DbHelper.getInstance(context).saveOrUpdate(userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    // Encrypts and Base64-encodes; returns the input unchanged on failure
    public static String encrypt(String content) {
        // If any step throws, content is returned untouched; a null input fails on getBytes, so
        // encrypt(null) returns null.
        try {
            byte[] bytes = ByteCipher.encrypt(content.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks and ends with a newline, so stored values and
            // lookup keys carry them and match only when both come from this method.
            content = new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    // Base64-decodes and decrypts; returns the input unchanged on failure
    public static String decrypt(String content) {
        // Null and empty strings are returned as they are without decoding.
        if (!TextUtils.isEmpty(content)) {
            try {
                // Unlike encrypt, a failure here prints nothing.
                byte[] bytes = ByteCipher.decrypt(Base64.decode(content.getBytes("UTF-8"), Base64.DEFAULT));
                content = new String(bytes, "UTF-8");
            } catch (Exception e) {
            }
        }
        return content;
    }
}
