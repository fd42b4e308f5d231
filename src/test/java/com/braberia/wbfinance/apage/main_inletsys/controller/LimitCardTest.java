/*
 * Drives the home tab of the main screen through the limit card for customers in different credit
 * states, using Robolectric activities backed by the test server's Account store. Each test seeds
 * an Account with customer, then starts the main screen with home, which waits until a chosen
 * button shows an expected label. The test then clicks through the screens that button opens and
 * checks both the views and the Account fields the server changed. bindCardScreen and scanCard are
 * shared steps for the card-binding tests; scanCard primes the scanner with a number before the
 * scan icon is clicked and feeds the scanner's result back to the card screen by hand.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.dialogShowing;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.next;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static com.braberia.wbfinance.AppTestSupport.tapBackArrow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.db.UserInfoDao;
import com.google.gson.JsonObject;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_home.controller.ActivationLimitActivity;
import com.braberia.wbfinance.apage.main_home.controller.ApplicationProcessActivity;
import com.braberia.wbfinance.apage.main_home.controller.ProductInfoActivity;
import com.intsig.ccrengine.ISCardScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Account;

/** The home tab's limit card by credit state, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class LimitCardTest {

    @Test
    public void aGrantedLimitIsActivatedWithTheCreditLineContract() {
        // State 2 without activation makes the home card offer "查看额度" on the borrow button instead
        // of card binding.
        Account account = customer("13700000011", 2, false);
        MainActivity main = home("13700000011", R.id.tv_btn_login_borrow, "查看额度");
        main.findViewById(R.id.tv_btn_login_borrow).performClick();
        ActivationLimitActivity activation = next(main, ActivationLimitActivity.class);
        // The contract link starts ProtocolActivity, and the test waits for that start before next
        // reads it; the title extra names the contract shown.
        findText(activation, "《额度合同》").performClick();
        await(() -> shadowOf(activation).peekNextStartedActivity() != null);
        assertEquals("额度合同", next(activation, ProtocolActivity.class).getIntent().getStringExtra("title"));
        ((CheckBox) activation.findViewById(R.id.checkID)).setChecked(true);
        activation.findViewById(R.id.tv_btn_activation).performClick();
        // The server flips account.activated on success; after that the new-customer gift dialog
        // appears and exactly one coupon has been granted.
        await(() -> account.activated);
        await(() -> dialogShowing("新人好礼"));
        assertEquals(1, account.coupons.size());
    }

    @Test
    public void anActivatedCustomerBindsABankCardWithTheSmsCode() {
        // Once activated, the card offers "绑定银行卡" on tv_limitBtn and the borrow button is no
        // longer shown.
        Account account = customer("13700000012", 2, true);
        MainActivity main = home("13700000012", R.id.tv_limitBtn, "绑定银行卡");
        assertFalse(main.findViewById(R.id.tv_btn_login_borrow).isShown());
        BindBankCardActivity bind = bindCardScreen(main);
        scanCard(bind, "6222 0212 3456 7890 123");
        // The comparison strips spaces, so it does not depend on how the field groups the digits
        // of the scanned number.
        assertEquals("6222021234567890123", ((TextView) bind.findViewById(R.id.cet_bankcard_number)).getText().toString().replace(" ", ""));

        ((TextView) bind.findViewById(R.id.cet_phone)).setText("13700000099");
        findText(bind, "获取验证码").performClick();
        await(() -> server().store().lastSmsCode("13700000099") != null);
        ((TextView) bind.findViewById(R.id.cet_verification_code)).setText(server().store().lastSmsCode("13700000099"));
        ((CheckBox) bind.findViewById(R.id.checkID)).setChecked(true);
        // A successful bind finishes the card screen with result code 110 for the caller.
        bind.findViewById(R.id.btn_next).performClick();
        await(bind::isFinishing);
        assertEquals(110, shadowOf(bind).getResultCode());
        // The server fills in the bank name for the bound card; for this number the test expects
        // "中国工商银行".
        assertEquals("中国工商银行", account.bankCards.get(0).get("bankName").getAsString());
        assertEquals("13700000099", account.bankMobileNo);
    }

    @Test
    public void aCardTypedByHandOnALaterVisitIsBoundWithoutTheEarlierScan() {
        Account account = customer("13700000016", 2, true);
        MainActivity main = home("13700000016", R.id.tv_limitBtn, "绑定银行卡");
        BindBankCardActivity first = bindCardScreen(main);
        scanCard(first, "6222 0212 3456 7890 123");
        // The scan saves a card photo under the external cache dir, in a folder named after the
        // login number; waiting for the file makes sure the first visit's save is done before
        // leaving.
        File photo = new File(first.getExternalCacheDir(), "13700000016/BankPositiveFile.jpg");
        await(photo::exists);
        // The first visit ends without binding, so only the saved photo stays behind from it.
        tapBackArrow(first);

        BindBankCardActivity bind = bindCardScreen(main);
        ((TextView) bind.findViewById(R.id.cet_bankcard_number)).setText("6222 0212 3456 7890 456");
        ((TextView) bind.findViewById(R.id.cet_phone)).setText("13700000098");
        // On this visit the code is requested through the tv_verification_code view itself rather
        // than by finding its text.
        bind.findViewById(R.id.tv_verification_code).performClick();
        await(() -> server().store().lastSmsCode("13700000098") != null);

        ((TextView) bind.findViewById(R.id.cet_verification_code)).setText(server().store().lastSmsCode("13700000098"));
        ((CheckBox) bind.findViewById(R.id.checkID)).setChecked(true);
        bind.findViewById(R.id.btn_next).performClick();
        await(bind::isFinishing);
        // The bound card is the one typed by hand, ending 456, not the scanned one ending 123.
        assertEquals("6222021234567890456", account.bankCards.get(0).get("accountNo").getAsString());
        // The photo left by the earlier scan must not be uploaded with the typed card, so the
        // stored upload flag stays false.
        assertFalse("the photo of the scanned card went up", UserInfoDao.getUserInfo(bind).isUploadBankCardPositiveImagePhotoSuccess);
    }

    @Test
    public void theCardScreenListsTheBanksAndTheirLimits() {
        customer("13700000013", 2, true);
        BindBankCardActivity bind = bindCardScreen(home("13700000013", R.id.tv_limitBtn, "绑定银行卡"));
        // Tapping the supported-cards link opens a dialog; waiting for a bank name to show proves
        // it is up before its list is read.
        bind.findViewById(R.id.tv_check_use_bankcards).performClick();
        await(() -> dialogShowing("中国工商银行"));
        ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_bankcrads);
        // The dialog lists six banks.
        assertEquals(6, banks.getAdapter().getCount());
    }

    @Test
    public void aFrozenLimitShowsTheReason() {
        // State 9 with a remark shows "借 款" (with a space) on tv_limitBtn, and the remark is what
        // the following screen displays.
        Account account = customer("13700000014", 9, true);
        account.remark = "逾期未还款，额度已冻结";
        MainActivity main = home("13700000014", R.id.tv_limitBtn, "借 款");
        main.findViewById(R.id.tv_limitBtn).performClick();
        RepulseActivity repulse = next(main, RepulseActivity.class);
        // The hint on RepulseActivity is the account remark verbatim.
        assertEquals("逾期未还款，额度已冻结", ((TextView) repulse.findViewById(R.id.tvHint)).getText().toString());
    }

    @Test
    public void theLimitStatusTabShowsTheOpenLimitOfACustomerWhoLogsIn() {
        server();
        // The app starts logged out so the status tab first shows its not-logged-in layout.
        WBFinanceApplication.logout();
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_inletsys).performClick();
        // The inletsys tab's fragment is the third one in the fragment manager; its view is kept
        // and checked again after the login.
        View status = main.getSupportFragmentManager().getFragments().get(2).getView();
        await(() -> status.findViewById(R.id.ll_nologin).isShown());
        // The login and the bound card are added only after the screen is up, so the status tab
        // has to reload to show them.
        Account account = customer("13700000015", 2, true);
        JsonObject card = new JsonObject();
        card.addProperty("bankName", "中国工商银行");
        card.addProperty("accountNo", "6222021234567890123");
        account.bankCards.add(card);
        main.loadCreditInfo(false); // as MainActivity does when it is back on screen after the login
        // The ok layout replacing the not-logged-in one shows the reload took place, and the rate
        // text starts with the 5000 limit set by customer.
        await(() -> status.findViewById(R.id.ll_ok_layout).isShown());
        assertTrue(((TextView) status.findViewById(R.id.tv_limit_rate)).getText().toString().startsWith("总额度 5000"));
    }

    @Test
    public void theHomeTabShowsTheApplicationStepsAndTheProductPage() {
        // No customer logs in here; both home entries work without one.
        server();
        MainActivity main = startMain();
        main.findViewById(R.id.applyStep).performClick();
        ApplicationProcessActivity steps = next(main, ApplicationProcessActivity.class);
        // The application-steps screen has loaded its image into the zoomable view.
        assertTrue(((SubsamplingScaleImageView) steps.findViewById(R.id.iv_photo)).hasImage());
        main.findViewById(R.id.img_enter_limit).performClick();
        ProductInfoActivity product = next(main, ProductInfoActivity.class);
        // The product page has a background set on imgID.
        assertNotNull(product.findViewById(R.id.imgID).getBackground());
    }

    /** A customer whose application the back office has decided: limit 5000 in this state. */
    private static Account customer(String phone, int creditState, boolean activated) {
        // Every test gets the same name, id number, customer type and 5000 limit from here, so
        // only the credit state and activation vary between tests.
        Account account = login(phone);
        account.name = "张三";
        account.certId = "320102200105053213";
        account.customerType = "STUDENT";
        account.creditState = creditState;
        account.creditAmount = 5000;
        account.activated = activated;
        return account;
    }

    private static MainActivity home(String phone, int button, String text) {
        // CAMERA is granted on the application before any card screen is opened from this main
        // screen.
        MainActivity main = startMain();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TextView view = (TextView) main.findViewById(button);
        // Both text and visibility must match, so the wait also covers the label changing after
        // the credit info loads.
        await(() -> text.equals(view.getText().toString()) && view.isShown());
        return main;
    }

    /** The card scanner started from the card screen reads this number. */
    private static void scanCard(BindBankCardActivity bind, String number) {
        // The number is set on the scanner class before the scan icon is clicked, so the scanner
        // built below returns it.
        ISCardScanActivity.scanCard(number);
        bind.findViewById(R.id.iv_scan).performClick();
        // The scanner is built from the intent the card screen started, and its result code and
        // intent are handed back through receiveResult by hand.
        Intent scanIntent = shadowOf(bind).getNextStartedActivity();
        Activity scanner = Robolectric.buildActivity(ISCardScanActivity.class, scanIntent).setup().get();
        shadowOf(bind).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Home "绑定银行卡": the contract check, then the card screen. */
    private static BindBankCardActivity bindCardScreen(MainActivity main) {
        // The click first runs the contract check, so the started screen is awaited before next
        // takes the card screen.
        main.findViewById(R.id.tv_limitBtn).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, BindBankCardActivity.class);
    }
}
