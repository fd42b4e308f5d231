/*
 * Exercises the loan tab end to end against the test server's in-memory account store. Each test
 * logs in a fresh phone through loanTab, which grants an activated limit of 5000 and one default
 * card before the tab opens. The helpers chain the way a user would: enter types an amount,
 * preview taps next and captures the confirmation intent with its serialized plan, confirmScreen
 * adds a GPS location and builds the confirmation, and smsCode and submit complete it. Started
 * screens are awaited by class name and then built from their intents. Results are handed back
 * with receiveResult, since no real activity stack runs.
 */
package com.braberia.wbfinance.apage.main.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static com.braberia.wbfinance.AppTestSupport.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main_inletsys.controller.ProtocolActivity;
import com.braberia.wbfinance.apage.main_loan.controller.ConfirmApplyLoanActivity;
import com.braberia.wbfinance.apage.main_loan.controller.LoanResultActivity;
import com.braberia.wbfinance.apage.main_loan.controller.RepaymentPlanActivity;
import com.braberia.wbfinance.apage.main_loan.controller.SelectCouponActivity;
import com.braberia.wbfinance.apage.main_loan.model.RepaymentPlan;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import backend.Account;

/** The loan tab: amount, plan preview, coupon, confirmation with the SMS code, contract and plan. */
@RunWith(RobolectricTestRunner.class)
public class LoanFragmentTest {

    @Test
    public void previewsThePlanForAnAmountAndTerm() {
        // Every test uses its own phone number, so accounts in the shared server store do not
        // collide.
        LoanFragment loan = loanTab("13600000001");
        enter(loan, "3000");
        Intent confirm = preview(loan);
        // The fragment passes the computed plan to the confirmation screen as a Serializable
        // extra, so the test reads the numbers there rather than from the UI.
        RepaymentPlan plan = (RepaymentPlan) confirm.getSerializableExtra("repaymentPlanModel");
        assertEquals("36", confirm.getStringExtra("loanTime"));
        assertEquals(36, plan.schedules.size());
        RepaymentPlan.RepaymentItem first = plan.schedules.get(0);
        // Due dates are compact yyyyMMdd strings, hence the BASIC_ISO_DATE parser.
        LocalDate due = LocalDate.parse(first.dueDate, DateTimeFormatter.BASIC_ISO_DATE);
        // The first instalment falls one calendar month after today. With a 30-day gap, the next
        // assertion expects 1.5 × 30 = 45.0.
        assertEquals(LocalDate.now().plusMonths(1), due);
        // 0.05% a day on 3000 for the days of the first month, interest only until the last month
        assertEquals(1.5 * ChronoUnit.DAYS.between(LocalDate.now(), due), first.totalAmount, 0.001);
        // Index 35 is the 36th and last instalment, which must carry the full 3000 of principal.
        assertEquals(3000, plan.schedules.get(35).principal, 0);
        ConfirmApplyLoanActivity screen = Robolectric.buildActivity(ConfirmApplyLoanActivity.class, confirm).setup().get();
        // The expected text goes through the same formatter the app uses, so it matches the
        // screen's number formatting rather than a hard-coded string.
        assertNotNull(findText(screen, NumberTextFormatter.format(String.valueOf(first.totalAmount)) + "元"));
        assertNotNull(findText(screen, "36期（月）"));
    }

    @Test
    public void refusesAmountsUnder500OffTheHundredsOrOverTheLimit() {
        LoanFragment loan = loanTab("13600000002");
        View form = loan.getView();
        String[][] cases = {{"400", "借款金额不能低于500元"}, {"1250", "借款金额须为100的整数倍"},
                {"6000", "借款金额超出可用额度"}, {"99999999999", "借款金额超出可用额度"}};
        // Negative key codes are the keypad's control keys, and every other key must be a digit,
        // so only digits can reach the amount field.
        for (Keyboard.Key key : ((KeyboardView) form.findViewById(R.id.keyboard_view)).getKeyboard().getKeys()) {
            assertTrue(key.label + " is a digit, delete or done", key.codes[0] < 0 || Character.isDigit(key.codes[0]));
        }
        // Each case sets the amount and closes the keypad, then needs its error text shown and
        // next disabled. 400 is under 500, 1250 is not a multiple of 100, and 6000 exceeds the
        // 5000 limit. The eleven-digit value, too large for an int, must still be reported as over
        // the limit.
        for (String[] refused : cases) {
            enter(loan, refused[0]);
            assertNotNull(refused[0], findText(form, refused[1]));
            assertFalse(refused[0], form.findViewById(R.id.next).isEnabled());
        }
        // The 5000 limit granted by loanTab is shown as the maximum.
        assertNotNull(findText(form, "最高可借\u00a55000元"));
    }

    @Test
    public void aChosenCouponLowersTheInterestOfThePlan() {
        String phone = "13600000003";
        LoanFragment loan = loanTab(phone);
        // The server-side account object is edited directly, so the coupon list fetched later
        // contains these entries.
        Account account = server().store().account(phone);
        account.coupons.add(coupon("C01-LOAN3", 0.95, "500-5000"));
        account.coupons.add(coupon("C02-LOAN3", 0.8, "5000-10000"));
        enter(loan, "3000");
        // The plan without a coupon is the baseline for the discount check below.
        RepaymentPlan before = (RepaymentPlan) preview(loan).getSerializableExtra("repaymentPlanModel");

        tap(loan.getView().findViewById(R.id.coupon));
        Intent select = started(loan.getActivity(), SelectCouponActivity.class);
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, select).setup().get();
        ListView list = coupons.findViewById(R.id.lv_couponList);
        // Only the first coupon's 500-5000 scope covers a 3000 loan, so the out-of-scope one is
        // not listed.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // The selection screen's result is delivered to the tab's activity by hand, as no real
        // activity stack runs.
        shadowOf(loan.getActivity()).receiveResult(select, shadowOf(coupons).getResultCode(),
                shadowOf(coupons).getResultIntent());
        // The base daily rate of 0.05% × 0.95 gives the discounted 0.0475%.
        assertNotNull(findText(loan.getView(), "日利率:  0.0475%"));

        Intent confirm = preview(loan);
        RepaymentPlan after = (RepaymentPlan) confirm.getSerializableExtra("repaymentPlanModel");
        assertEquals("C01-LOAN3", ((CouponItem) confirm.getSerializableExtra("selectCouponModel")).code);
        assertTrue(after.totalInterest < before.totalInterest);
        // Interest scales with the rate, so the total should be about 95% of before. The 0.36
        // tolerance allows one cent for each of the 36 instalments.
        assertEquals(before.totalInterest * 0.95, after.totalInterest, 0.36);
    }

    @Test
    public void confirmsWithTheSmsCodeAndTheLoanIsStored() {
        String phone = "13600000004";
        LoanFragment loan = loanTab(phone);
        ConfirmApplyLoanActivity confirm = confirmScreen(loan);
        // smsCode fetches the code the server issued, and submit enters it and taps next twice
        // around the location lookup.
        submit(confirm, smsCode(confirm, phone));
        Intent result = started(confirm, LoanResultActivity.class);
        LoanResultActivity done = Robolectric.buildActivity(LoanResultActivity.class, result).setup().get();
        assertNotNull(findText(done, "借款成功!"));
        // The card number was built by loanTab as 6222020000 plus the phone's last four digits,
        // 0004 here.
        JsonObject stored = server().store().account(phone).loans.get(0);
        assertEquals(3000, stored.get("loanAmount").getAsInt());
        assertEquals("PL02", stored.get("purpose").getAsString());
        assertEquals("62220200000004", stored.get("accountNo").getAsString());
        assertEquals(36, stored.getAsJsonArray("schedules").size());

        // back on the loan tab: the form is cleared and the limit reloaded
        tap(done.findViewById(R.id.btn_ok));
        // Results travel back one step at a time: from the result screen to the confirmation, then
        // from the confirmation to the activity hosting the tab.
        shadowOf(confirm).receiveResult(result, shadowOf(done).getResultCode(), null);
        shadowOf(loan.getActivity()).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        final TextView usable = loan.getView().findViewById(R.id.tv_usableLimit);
        // The reloaded usable limit is 5000 − 3000 = 2000. It arrives asynchronously, so it is
        // awaited.
        await(() -> "2000".equals(usable.getText().toString()));
        assertEquals("", ((EditText) loan.getView().findViewById(R.id.cet_money)).getText().toString());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        String phone = "13600000005";
        LoanFragment loan = loanTab(phone);
        ConfirmApplyLoanActivity confirm = confirmScreen(loan);
        submit(confirm, wrongCode(smsCode(confirm, phone)));
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the server's loan list empty.
        assertTrue(server().store().account(phone).loans.isEmpty());
        // After the refusal the code button shows its initial label again.
        assertEquals("获取验证码", ((TextView) confirm.findViewById(R.id.tv_verification_code)).getText().toString());
    }

    @Test
    public void showsTheContractAndThePlan() {
        LoanFragment loan = loanTab("13600000006");
        ConfirmApplyLoanActivity confirm = confirmScreen(loan);
        tap(confirm.findViewById(R.id.tv_protocol));
        Intent contract = started(confirm, ProtocolActivity.class);
        assertEquals("个人消费借款合同", contract.getStringExtra("title"));
        // The contract text is filled with the entered amount and the 0.05% daily rate.
        assertTrue(contract.getStringExtra("protocolData").contains("借款金额：人民币 3000 元"));
        assertTrue(contract.getStringExtra("protocolData").contains("日利率：0.05%"));

        tap(confirm.findViewById(R.id.rl_repayment_plan));
        RepaymentPlanActivity plan = Robolectric.buildActivity(RepaymentPlanActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        // The card label is the bank name plus the card's last four digits, which loanTab took
        // from the phone.
        assertTrue(((TextView) plan.findViewById(R.id.tv_cardNo)).getText().toString().contains("中国工商银行(0006)"));
        ExpandableListView list = plan.findViewById(R.id.phlistView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        assertEquals(36, rows.getGroupCount());
        RepaymentPlan.RepaymentItem last = (RepaymentPlan.RepaymentItem) rows.getGroup(35);
        // getGroupView inflates the collapsed row the way the list would, so the rendered amount
        // text can be searched.
        View lastRow = rows.getGroupView(35, false, null, list);
        assertNotNull(findText(lastRow, "￥" + NumberTextFormatter.format(String.valueOf(last.totalAmount)) + "元"));
        // The last instalment carries the 3000 principal plus interest, so it exceeds 3000.
        assertTrue(last.totalAmount > 3000);
    }

    /** A customer with an activated limit of 5000 and one bound card, on the loan tab. */
    private static LoanFragment loanTab(String phone) {
        // login returns the server-side account. It is edited before the main screen starts, so
        // the app loads the activated limit and card.
        Account account = login(phone);
        account.creditState = 2;
        account.activated = true;
        account.creditAmount = 5000;
        JsonObject card = new JsonObject();
        card.addProperty("bankCode", "ICBC");
        card.addProperty("bankName", "中国工商银行");
        // For phone 13600000004 the card number ends in 0004, and the label built below reads the
        // bank name followed by (0004).
        card.addProperty("accountNo", "6222020000" + phone.substring(7));
        card.addProperty("bankMobileNo", phone);
        card.addProperty("defaultAcctFlag", "1");
        account.bankCards.add(card);
        MainActivity main = startMain();
        String label = "中国工商银行(" + phone.substring(7) + ")";
        // Waiting for the card's label to appear in the app's cached items makes sure the
        // account's card has reached the app before the tab opens.
        await(() -> WBFinanceApplication.cachedItems.contains(label));
        main.findViewById(R.id.main_tab_loan).performClick();
        // The fragment manager holds every tab, so the loan tab is picked by type. Not finding it
        // fails the test.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof LoanFragment) {
                return (LoanFragment) tab;
            }
        }
        throw new AssertionError("no loan tab");
    }

    /** Types the amount and closes the keyboard by tapping the form. */
    private static void enter(LoanFragment loan, String amount) {
        ((EditText) loan.getView().findViewById(R.id.cet_money)).setText(amount);
        tap(loan.getView().findViewById(R.id.ll_loan_layout));
    }

    /** A tap; ButterKnife takes the next one only once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs every task queued on the main looper, including those the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps next and returns the confirmation intent once it is started; a refused amount starts
     * nothing, so the wait in started does not succeed.
     */
    private static Intent preview(LoanFragment loan) {
        tap(loan.getView().findViewById(R.id.next));
        return started(loan.getActivity(), ConfirmApplyLoanActivity.class);
    }

    /**
     * Waits until the next started intent targets the given screen, then consumes it. An intent
     * for another screen at the head of the queue is not skipped, so the wait keeps seeing it.
     */
    private static Intent started(Activity from, Class<?> screen) {
        await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The confirmation of 3000 over 36 months; the device has a GPS fix and location permission. */
    private static ConfirmApplyLoanActivity confirmScreen(LoanFragment loan) {
        enter(loan, "3000");
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled GPS provider with a current last-known location let
        // the confirmation screen obtain a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The location is held in a static field, and clearing it makes the screen run its own
        // lookup instead of reusing one from an earlier test.
        WBFinanceApplication.locationInfo = null;
        return Robolectric.buildActivity(ConfirmApplyLoanActivity.class, preview(loan)).setup().get();
    }

    /** Asks for the SMS code and returns the one the server sent. */
    private static String smsCode(ConfirmApplyLoanActivity confirm, String phone) {
        tap(confirm.findViewById(R.id.tv_verification_code));
        await(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server store keeps the last code sent for each phone, and it is read from there in
        // place of an SMS.
        return server().store().lastSmsCode(phone);
    }

    /**
     * Enters the code, agrees and taps next: the first tap starts the location and is refused until
     * the fix has come; the second sends the application.
     */
    private static void submit(ConfirmApplyLoanActivity confirm, String code) {
        ((EditText) confirm.findViewById(R.id.cet_verification_code)).setText(code);
        ((CheckBox) confirm.findViewById(R.id.checkID)).setChecked(true);
        tap(confirm.findViewById(R.id.btn_next));
        // The toast is checked right after the tap because the refusal happens inside it.
        assertEquals("暂未获取到您的定位信息,请稍后重试!", ShadowToast.getTextOfLatestToast());
        // Robolectric's Geocoder finds no address for the fix, so the test names the place
        WBFinanceApplication.locationInfo.address = "浙江省杭州市西湖区文三路";
        tap(confirm.findViewById(R.id.btn_next));
    }

    /**
     * Builds a coupon in the server's JSON shape. usageScope is a loan amount range, and
     * discountRate multiplies the daily rate, as the 0.0475% check shows.
     */
    private static JsonObject coupon(String code, double discountRate, String scope) {
        JsonObject coupon = new JsonObject();
        // The label number is the rate times ten, for example 0.95 gives 9.5.
        coupon.addProperty("name", discountRate * 10 + "折利息券");
        coupon.addProperty("code", code);
        coupon.addProperty("effDate", "");
        coupon.addProperty("expDate", "");
        coupon.addProperty("status", 0);
        coupon.addProperty("statusName", "未使用");
        coupon.addProperty("discountRate", discountRate);
        coupon.addProperty("usageScope", scope);
        return coupon;
    }
}
