/*
 * Stores and queries LoanInfo rows through the shared DbHelper. Loans are listed by the phone
 * number held in the encrypted preference "phone_number" and looked up by loan number when one is
 * marked. Every database error is printed and swallowed, so callers never learn that a write
 * failed.
 */
package com.braberia.wbfinance.db;

import android.content.Context;

import com.braberia.framework.log.PrefsStore;
import com.braberia.wbfinance.db2.DbHelper;
import com.braberia.wbfinance.model.LoanInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class LoanInfoDao {

    /**
     * saveOrUpdate writes the whole object, so the caller must fill every field it wants kept.
     */
    public static void saveLoanInfo(Context context, LoanInfo loanInfo) {
        try {
            DbHelper.getInstance(context).saveOrUpdate(loanInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<LoanInfo> getLoanInfoList(Context context) {
        List<LoanInfo> loanInfoList = null;
        // The phone is compared exactly as PrefsStore returns it, without UserInfoDao.encrypt, so
        // it must match how the phone column was saved in LoanInfo.
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        try {
            loanInfoList = DbHelper.getInstance(context).findAllWhere(LoanInfo.class, WhereBuilder.b("phone", "=", phone));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Still null here when the query threw.
        return loanInfoList;
    }

    public static void markAdvanceRepayment(Context context, String loanNo) {
        List<LoanInfo> loanInfoList = null;
        try {
            loanInfoList = DbHelper.getInstance(context).findAllWhere(LoanInfo.class, WhereBuilder.b("loanNo", "=", loanNo));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (loanInfoList != null && loanInfoList.size() > 0) {
            // Only the first row with this loanNo is changed, and loanStatus gets a fixed status
            // text.
            LoanInfo loanInfo = loanInfoList.get(0);
            loanInfo.loanStatus = "已预约还款";
            try {
                DbHelper.getInstance(context).saveOrUpdate(loanInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
