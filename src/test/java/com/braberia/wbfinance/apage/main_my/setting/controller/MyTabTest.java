/*
 * Exercises the my tab's features end to end: each test logs a customer into the test backend,
 * edits its Account or bank card JSON, then drives screens by clicks and reads the results back
 * from the same objects. openMyTab and openSettings are the shared entry points, also used by
 * other test classes, and every later screen is reached with next from the screen that started it.
 * Asynchronous loads are waited for with await, and the backend's account fields serve as the
 * ground truth for saves, deletions and redeemed points.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.next;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_my.abutus.controller.CommonIssueActivity;
import com.braberia.wbfinance.apage.main_my.abutus.controller.CommonIssueAnswerActivity;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.BankCardInfoActivity;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.BankCardManagerActivity;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;

/** The my tab's jobs, each from the tab through the app's own navigation. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /** The main screen on the my tab. */
    public static MainActivity openMyTab() {
        server();
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_my).performClick();
        return main;
    }

    /** My tab → 设置. */
    public static SettingActivity openSettings() {
        MainActivity main = openMyTab();
        main.findViewById(R.id.set).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void profileIsShownMaskedAndBasicInfoCanBeEdited() {
        Account account = login("13200000001");
        account.name = "张小明";
        account.certId = "430102200001011234";
        account.schoolName = "湖南大学";
        account.contactName = "张大明";
        account.contactPhoneNo = "13800000000";
        account.contactRelation = "1";
        account.address = "长沙市岳麓区";
        // Logs in a second time after the profile fields are filled in; the masked values checked
        // next are derived from these fields.
        login("13200000001");
        MainActivity main = openMyTab();
        // Masking examples: 张小明 keeps only its last character, as **明; the 18-digit id keeps its
        // first and last four digits with ten stars between; the 11-digit phone keeps 132 and 0001
        // around four stars.
        assertNotNull(findText(main, "**明"));
        assertNotNull(findText(main, "4301**********1234"));
        assertNotNull(findText(main, "132****0001"));

        main.findViewById(R.id.photo).performClick();
        final PrivateCentreActivity centre = next(main, PrivateCentreActivity.class);
        assertNotNull(findText(centre, "132****0001"));
        final Intent[] opened = new Intent[1];
        // The click is repeated until the started intent carries the studentInfo extra, because
        // the profile data arrives asynchronously; the loop tolerates clicks whose intent lacks
        // it.
        await(() -> {
            centre.findViewById(R.id.baseInfo).performClick();
            opened[0] = shadowOf(centre).getNextStartedActivity();
            return opened[0].getSerializableExtra("studentInfo") != null;
        });
        // BaseInfoActivity is built from that intent so that it receives the extra.
        final BaseInfoActivity info = Robolectric.buildActivity(BaseInfoActivity.class, opened[0]).setup().get();
        assertNotNull(findText(info, "湖南大学"));
        assertNotNull(findText(info, "4301**********1234"));
        // Contact relation "1" is displayed as 父母.
        assertNotNull(findText(info, "父母"));
        ((EditText) info.findViewById(R.id.detailAddress)).setText("长沙市天心区");
        info.findViewById(R.id.save).performClick();
        // Saving finishes the screen, and the new address is then read straight from the backend
        // account.
        await(info::isFinishing);
        assertEquals("长沙市天心区", account.address);
    }

    /** A logged-in customer with a default ICBC card and a CCB card. */
    private static Account twoCards(String phone) {
        Account account = login(phone);
        // Flag 1 marks the default card, so the ICBC card is the default and the CCB card is not.
        account.bankCards.add(card("6222021234567890", "中国工商银行", 1));
        account.bankCards.add(card("6217001234565678", "中国建设银行", 0));
        return account;
    }

    /** My tab → 设置 → 银行卡管理, with the list loaded. */
    private static BankCardManagerActivity cardManager() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.bankCardManager).performClick();
        BankCardManagerActivity manager = next(setting, BankCardManagerActivity.class);
        final ListView list = (ListView) manager.findViewById(R.id.cardListID);
        // Waits until both cards are listed, since the list is filled after an asynchronous load.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return manager;
    }

    @Test
    public void bankCardsAreListedAndOneCardShowsItsDetails() {
        Account account = twoCards("13200000002");
        BankCardManagerActivity manager = cardManager();
        final ListView list = (ListView) manager.findViewById(R.id.cardListID);
        // Position 1 is the CCB card, the second one added.
        list.performItemClick(null, 1, 1);

        BankCardInfoActivity detail = next(manager, BankCardInfoActivity.class);
        assertNotNull(findText(detail, "中国建设银行"));
        // The detail spaces out the card's last four digits (5678 from 6217001234565678) and shows
        // the 20000 single limit set by card().
        assertNotNull(findText(detail, "5 6 7 8 "));
        assertNotNull(findText(detail, "¥ 20000"));
        ((SwitchButton) detail.findViewById(R.id.btnDefaultCard)).setChecked(true);
        // Switching the CCB card to default sets its flag to 1 in the backend and clears the ICBC
        // card's flag to 0.
        await(() -> account.bankCards.get(1).get("defaultAcctFlag").getAsInt() == 1);
        assertEquals(0, account.bankCards.get(0).get("defaultAcctFlag").getAsInt());
    }

    @Test
    public void theDefaultCardIsNotDeletedButAnotherIs() {
        Account account = twoCards("13200000005");
        BankCardManagerActivity manager = cardManager();
        final ListView list = (ListView) manager.findViewById(R.id.cardListID);

        // Position 0 is the default ICBC card; confirming its deletion brings up a dialog asking
        // to change the default card, and both cards remain.
        list.performItemClick(null, 0, 0);
        BankCardInfoActivity first = next(manager, BankCardInfoActivity.class);
        first.findViewById(R.id.btDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        await(() -> findText(ShadowDialog.getLatestDialog(), "更换默认卡") != null);
        assertEquals(2, account.bankCards.size());

        list.performItemClick(null, 1, 1);
        final BankCardInfoActivity second = next(manager, BankCardInfoActivity.class);
        second.findViewById(R.id.btDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        // The non-default CCB card is deleted: the screen finishes and only the ICBC card is left.
        await(second::isFinishing);
        assertEquals(1, account.bankCards.size());
        assertEquals("6222021234567890", account.bankCards.get(0).get("accountNo").getAsString());
    }

    /**
     * Builds a bank card JSON as the backend stores it; every card gets a 20000 single limit and a
     * 50000 daily limit.
     */
    private static JsonObject card(String accountNo, String bankName, int defaultFlag) {
        JsonObject card = new JsonObject();
        card.addProperty("accountNo", accountNo);
        card.addProperty("bankName", bankName);
        card.addProperty("singleLimit", 20000);
        card.addProperty("dayLimit", 50000);
        card.addProperty("defaultAcctFlag", defaultFlag);
        return card;
    }

    @Test
    public void anExchangeCodeIsRedeemedOnceAndAnUnknownOneRefused() {
        login("13200000003");
        MainActivity main = openMyTab();
        main.findViewById(R.id.aboutUs).performClick();
        NewAboutUsActivity about = next(main, NewAboutUsActivity.class);
        about.findViewById(R.id.rl_code_activity).performClick();
        ExchangeCodeActivity exchange = next(about, ExchangeCodeActivity.class);
        EditText code = (EditText) exchange.findViewById(R.id.et_code);

        code.setText("NOSUCHCODE");
        exchange.findViewById(R.id.btn_exchange).performClick();
        await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        // Redeeming xinsheng100 grants 100 points, checked in the backend store.
        code.setText("xinsheng100");
        exchange.findViewById(R.id.btn_exchange).performClick();
        await(() -> "兑换成功，获得100积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, server().store().account("13200000003").points);
        // The upper-case form is refused as already used and the balance stays at 100, so codes
        // are matched without regard to case.
        code.setText("XINSHENG100");
        exchange.findViewById(R.id.btn_exchange).performClick();
        await(() -> "该兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, server().store().account("13200000003").points);
    }

    @Test
    public void aboutPagesAndCommonQuestionsCanBeRead() {
        // Runs without logging in, so the about pages and common questions are reached as a guest.
        MainActivity main = openMyTab();
        main.findViewById(R.id.aboutUs).performClick();
        NewAboutUsActivity about = next(main, NewAboutUsActivity.class);
        assertNotNull(findText(about, "示例应用  v1.0"));
        about.findViewById(R.id.rl_company_introduce).performClick();
        assertNotNull(findText(next(about, CompanyIntroduceActivity.class),
                about.getString(R.string.my_company_introduce)));
        about.findViewById(R.id.rl_produce_introduce).performClick();
        assertNotNull(findText(next(about, ProduceIntroduceActivity.class),
                about.getString(R.string.my_produce_introduce)));
        about.findViewById(R.id.rl_follow_wx).performClick();
        assertNotNull(findText(next(about, FollowWXActivity.class), "关注微信"));

        main.findViewById(R.id.set).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.commonIssue).performClick();
        CommonIssueActivity issues = next(setting, CommonIssueActivity.class);
        final ListView list = (ListView) issues.findViewById(R.id.lvList);
        // Three questions are expected once loaded; position 1 opens the second one.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1);
        CommonIssueAnswerActivity answer = next(issues, CommonIssueAnswerActivity.class);
        assertNotNull(findText(answer, "借款多久到账？"));
        assertNotNull(findText(answer, "借款申请审核通过后，款项将发放到您的默认银行卡，一般当天到账。"));
    }

    @Test
    public void theUserLogsOutFromThePersonalCentre() {
        login("13200000004");
        MainActivity main = openMyTab();
        main.findViewById(R.id.photo).performClick();
        PrivateCentreActivity centre = next(main, PrivateCentreActivity.class);
        centre.findViewById(R.id.exit).performClick();
        // Runs the main looper's pending tasks so that work posted by the logout completes before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WBFinanceApplication.isLoggedIn());
        assertTrue(centre.isFinishing());
        // The still-running main screen then shows the login/register prompt again.
        assertNotNull(findText(main, "登录/注册"));
    }
}
