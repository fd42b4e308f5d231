/*
 * Runs DbHelper against the LoanInfo table under Robolectric. Two rows are saved, one is fetched
 * by loanNo, changed and saved again, then deleted by id. The row count is checked after each
 * step.
 */
package com.braberia.wbfinance.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.braberia.wbfinance.model.LoanInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The DAOs keep rows through DbHelper: saveOrUpdate inserts a fresh row and then updates it by its
 * key, findAllWhere matches a column, deleteWhere removes only the matching rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbHelperTest {

    @Test
    public void savesFindsUpdatesAndDeletesRowsByWhereClause() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(context);
        db.initDb("braberia_db", 1);
        db.createTable(LoanInfo.class);
        db.deleteAll(LoanInfo.class); // DbHelper keeps its first database for the whole JVM

        db.saveOrUpdate(loan("L001", 3000));
        db.saveOrUpdate(loan("L002", 500));

        // Only L001 of the two saved rows matches loanNo, so exactly one row is expected back.
        List<LoanInfo> found = db.findAllWhere(LoanInfo.class, WhereBuilder.b("loanNo", "=", "L001"));
        assertEquals(1, found.size());
        LoanInfo first = found.get(0);
        assertEquals(3000, first.principal, 0);
        // The row was read back from the table, so a positive id shows the insert assigned it a
        // key.
        assertTrue(first.id > 0);

        first.loanStatus = "已预约还款";
        // The fetched row carries its id, so saveOrUpdate updates it in place. The count staying
        // at 2 proves no third row was inserted.
        db.saveOrUpdate(first);
        assertEquals(2, db.findAll(LoanInfo.class).size());
        assertEquals("已预约还款",
                db.findAllWhere(LoanInfo.class, WhereBuilder.b("loanNo", "=", "L001")).get(0).loanStatus);

        // Deleting by the fetched id removes L001 alone, so only L002 should remain.
        db.deleteWhere(LoanInfo.class, WhereBuilder.b("id", "=", first.id));
        List<LoanInfo> left = db.findAll(LoanInfo.class);
        assertEquals(1, left.size());
        assertEquals("L002", left.get(0).loanNo);
    }

    /**
     * The id is left unset, so saveOrUpdate treats the new row as an insert.
     */
    private static LoanInfo loan(String loanNo, double principal) {
        LoanInfo loan = new LoanInfo();
        loan.loanNo = loanNo;
        loan.principal = principal;
        loan.loanStatus = "正常";
        return loan;
    }
}
