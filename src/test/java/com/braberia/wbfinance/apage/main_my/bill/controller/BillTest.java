/*
 * Covers the customer's bills: the bills screen with its tabs, a bill's detail and repayment plan,
 * its contract download, an early repayment, and a change of repayment card. Each test seeds an
 * Account with customer and adds loans built by loan, whose dates are placed relative to today so
 * that a term is due, overdue or not yet due. Screens are reached through openBills and openBill,
 * which wait for the user's audit to succeed and for the first tab's list to fill. Assertions read
 * both the rendered rows and the server-side Account afterwards. Where one screen returns to
 * another, the result is handed back with receiveResult by hand.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.next;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_loan.controller.LoanContractActivity;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.ChangeLoanBankCardActivity;
import com.braberia.wbfinance.model.LoanInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * Format of applyDate, dueDate and paidDate in the loan JSON: eight digits with no separators.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Test
    public void theBillsOfStoredLoansShowByTabOverdueFirst() {
        // L1001 started 10 days ago and its first due date is still ahead, so its status is "正常".
        Account account = customer("13500000001");
        account.loans.add(loan("L1001", LocalDate.now().minusDays(10), 3, 0));
        // L1002 started two months and three days ago with one term paid, so its second term fell
        // due about three days ago and is unpaid, which makes it "逾期".
        account.loans.add(loan("L1002", LocalDate.now().minusMonths(2).minusDays(3), 3, 1));
        MainActivity main = startMain();
        // The bill entry is only tapped once the user's audit has succeeded.
        await(() -> WBFinanceApplication.user.isAuditingSuccess);
        main.findViewById(R.id.rl_repayment).performClick();
        RepaymentRecordsActivity bills = next(main, RepaymentRecordsActivity.class);
        ListView list = billList(bills, 0);
        assertEquals(2, list.getAdapter().getCount());
        // The overdue loan comes first even though it was added second.
        assertEquals("逾期", status(list, 0));
        assertEquals("L1002", ((LoanInfo) list.getAdapter().getItem(0)).loanNo);
        assertEquals("正常", status(list, 1));
        // With unpaid terms, the unpaid part of the screen becomes visible.
        await(() -> bills.findViewById(R.id.unPaidPart).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBillOpensFromTheMyTabWithItsPlan() {
        // Five days into the loan, no term is due yet.
        customer("13500000002").loans.add(loan("L2001", LocalDate.now().minusDays(5), 3, 0));
        BillDetailActivity detail = openBill(startMain(), "L2001");
        assertEquals("L2001", text(detail, R.id.tv_receipt_no));
        // The id number is masked down to the first four and last four digits of the certId set in
        // customer.
        assertEquals("4301***********1234", text(detail, R.id.tv_idcard));
        // The repayment account shows the bank name and the last four digits of the card bound by
        // customer.
        assertEquals("工商银行(尾号 1111)", text(detail, R.id.tv_repayment_no));
        detail.findViewById(R.id.tv_plan).performClick();
        MyRepaymentPlanActivity plan = next(detail, MyRepaymentPlanActivity.class);
        final ExpandableListView list = (ExpandableListView) plan.findViewById(R.id.list);
        await(() -> list.getExpandableListAdapter() != null);
        // Three terms give three groups; the last one holds the whole 1200 principal plus 10
        // interest, so it shows 1210.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        View last = list.getExpandableListAdapter().getGroupView(2, false, null, list);
        assertEquals("￥1210元", ((TextView) last.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void theContractOfABillDownloadsAndOpens() {
        customer("13500000003").loans.add(loan("L3001", LocalDate.now().minusDays(5), 3, 0));
        BillDetailActivity detail = openBill(startMain(), "L3001");
        detail.findViewById(R.id.tv_contractd).performClick();
        // The contract is downloaded before LoanContractActivity starts, so the start is awaited
        // and the saved file's path arrives as the fileUrl extra.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent contract = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoanContractActivity.class.getName(), contract.getComponent().getClassName());
        File saved = new File(contract.getStringExtra("fileUrl"));
        assertTrue(saved.length() > 0);
        // The saved file must be non-empty and decode as an image with a width.
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
        // Building the viewer from the same intent checks that it opens the downloaded file.
        Robolectric.buildActivity(LoanContractActivity.class, contract).setup();
    }

    @Test
    public void anEarlyRepaymentIsTriedConfirmedAndSettlesTheBill() {
        LocalDate start = LocalDate.now().minusDays(5);
        Account account = customer("13500000004");
        account.loans.add(loan("L4001", start, 3, 0));
        // usedAmount equals the one loan's principal, so repaying it in full brings it back to
        // zero.
        account.usedAmount = 1200;
        RepaymentRecordsActivity bills = openBills(startMain());
        BillDetailActivity detail = openBill(bills, "L4001");
        detail.findViewById(R.id.btn_next).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The first dialog asks for the outstanding principal, 1200.
        assertEquals("1200", ((TextView) ask.findViewById(R.id.amountID)).getText().toString());
        ask.findViewById(R.id.btn_ok).performClick();
        // The trial dialog is a new dialog, so the wait is for the latest dialog to differ from
        // the one just confirmed.
        await(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog trial = ShadowDialog.getLatestDialog();
        // Interest is 10 a month prorated over the five days held, rounded to cents: for a 30-day
        // month 10*5/30 = 1.666..., times 100 rounds to 167, giving 1.67 and an expected
        // "1201.67元".
        double interest = Math.round(10.0 * 5 / ChronoUnit.DAYS.between(start, start.plusMonths(1)) * 100) / 100.0;
        assertEquals((1200 + interest) + "元", ((TextView) trial.findViewById(R.id.amount)).getText().toString());
        trial.findViewById(R.id.btn_ok).performClick();
        await(() -> ShadowDialog.getLatestDialog() != trial);
        // The last dialog reports the result; confirming it ends the detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A settled bill finishes the detail screen with result code 104.
        assertEquals(104, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        // The server marks the loan settled and releases the used amount.
        assertTrue(account.loans.get(0).has("settledDate"));
        assertEquals(0, account.usedAmount, 0.001);
        // The bills screen receives the 104 result by hand before its completed tab is read.
        shadowOf(bills).receiveResult(new Intent(bills, BillDetailActivity.class), 104, null);
        ((ViewPager) bills.findViewById(R.id.billViewPager)).setCurrentItem(2);
        ListView completed = billList(bills, 2);
        assertEquals("L4001", ((LoanInfo) completed.getAdapter().getItem(0)).loanNo);
        assertEquals("结清", status(completed, 0));
        completed.performItemClick(null, 0, 0);
        // A settled bill's detail hides the repayment-plan entry.
        assertFalse(next(bills, BillDetailActivity.class).findViewById(R.id.tv_plan).isShown());
    }

    @Test
    public void theRepaymentCardOfABillChanges() {
        Account account = customer("13500000005");
        // A second card is bound, so the change screen lists two cards.
        account.bankCards.add(card("6222020000002222", "建设银行"));
        account.loans.add(loan("L5001", LocalDate.now().minusDays(5), 3, 0));
        BillDetailActivity detail = openBill(startMain(), "L5001");
        detail.findViewById(R.id.btn_updateBank).performClick();
        // The started intent is peeked and kept, so it can be passed back as the request when the
        // result is delivered.
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        ChangeLoanBankCardActivity change = next(detail, ChangeLoanBankCardActivity.class);
        final ListView cards = (ListView) change.findViewById(R.id.cardListID);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        // Row 1 is the second card, the 建设银行 one.
        cards.performItemClick(null, 1, 1);
        // Confirming the choice shows a message dialog, which is awaited and dismissed before the
        // result is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The change screen's result is handed to the detail screen by hand, which then shows the
        // new card.
        shadowOf(detail).receiveResult(asked, shadowOf(change).getResultCode(),
                shadowOf(change).getResultIntent());
        assertEquals("建设银行(尾号 2222)", text(detail, R.id.tv_repayment_no));
        // The server stores the new card as the loan's repayAccountNo.
        assertEquals("6222020000002222", account.loans.get(0).get("repayAccountNo").getAsString());
    }

    // --- steps ---------------------------------------------------------------------------

    /** A logged-in customer with a granted, activated limit and one bound card. */
    static Account customer(String phone) {
        // Unlike the limit-card tests, this customer is always activated and already has one bound
        // card, ending 1111, which is the accountNo that loan uses.
        Account account = login(phone);
        account.creditState = 2;
        account.activated = true;
        account.creditAmount = 5000;
        account.name = "张三";
        account.certId = "430102199901011234";
        account.bankCards.add(card("6222020000001111", "工商银行"));
        return account;
    }

    static JsonObject card(String accountNo, String bankName) {
        JsonObject card = new JsonObject();
        card.addProperty("accountNo", accountNo);
        card.addProperty("bankName", bankName);
        // bankCode is ICBC for every card built here, including the 建设银行 one.
        card.addProperty("bankCode", "ICBC");
        return card;
    }

    /** A 1200-yuan loan paid out on start, interest first (10 a month), the first paid terms paid. */
    static JsonObject loan(String loanNo, LocalDate start, int terms, int paidTerms) {
        JsonObject loan = new JsonObject();
        loan.addProperty("loanNo", loanNo);
        loan.addProperty("loanAmount", 1200);
        loan.addProperty("loanTerm", terms);
        // The rate is stored as the string "10".
        loan.addProperty("rate", "10");
        loan.addProperty("purpose", "PL03");
        loan.addProperty("accountNo", "6222020000001111");
        loan.addProperty("state", "SUCCESS");
        loan.addProperty("applyDate", start.format(DAY));
        JsonArray schedules = new JsonArray();
        // Each term carries 10 interest, and only the last adds the 1200 principal: for three
        // terms the totals are 10, 10 and 1210.
        for (int i = 1; i <= terms; i++) {
            JsonObject s = new JsonObject();
            double principal = i == terms ? 1200 : 0;
            s.addProperty("currentTerm", i);
            s.addProperty("principal", principal);
            s.addProperty("interest", 10);
            s.addProperty("fee", 0);
            s.addProperty("totalAmount", principal + 10);
            // Term i falls due i months after start; a paid term records its paidDate on its own
            // due date.
            s.addProperty("dueDate", start.plusMonths(i).format(DAY));
            s.addProperty("status", i <= paidTerms ? "PAID" : "UNPAID");
            if (i <= paidTerms) {
                s.addProperty("paidDate", start.plusMonths(i).format(DAY));
            }
            schedules.add(s);
        }
        loan.add("schedules", schedules);
        return loan;
    }

    /** The bill list of a tab of the bills screen, once it has rows. */
    static ListView billList(RepaymentRecordsActivity bills, int tab) {
        ViewPager pager = (ViewPager) bills.findViewById(R.id.billViewPager);
        // Tabs are pages of a FragmentPagerItemAdapter, and the list is looked up inside the
        // chosen page's own view.
        final View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView();
        final ListView list = (ListView) page.findViewById(R.id.lv_billList);
        // The wait needs at least one row, so this helper only suits tabs that are expected to
        // hold bills.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The bill of this loan opened from the my tab's bill entry. */
    static BillDetailActivity openBill(MainActivity main, String loanNo) {
        return openBill(openBills(main), loanNo);
    }

    static RepaymentRecordsActivity openBills(MainActivity main) {
        // The bill entry on the my tab is used only after the user's audit has succeeded.
        await(() -> WBFinanceApplication.user.isAuditingSuccess);
        main.findViewById(R.id.main_tab_my).performClick();
        main.findViewById(R.id.myBill).performClick();
        return next(main, RepaymentRecordsActivity.class);
    }

    static BillDetailActivity openBill(RepaymentRecordsActivity bills, String loanNo) {
        ListView list = billList(bills, 0);
        // Every row whose loanNo matches is clicked; if none matches, no row is clicked before
        // next is asked for the detail screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (loanNo.equals(((LoanInfo) list.getAdapter().getItem(i)).loanNo)) {
                list.performItemClick(null, i, i);
            }
        }
        return next(bills, BillDetailActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String status(ListView list, int row) {
        // A fresh row view is built from the adapter, so rows need not be laid out on screen to be
        // read.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.tv_status)).getText().toString();
    }
}
