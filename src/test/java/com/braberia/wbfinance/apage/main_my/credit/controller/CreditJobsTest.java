/*
 * Exercises the my tab's points and invitation pages, the trade records and the help centre, each
 * reached from a my-tab entry through fromMyTab or built from the intent the previous screen
 * started. Tests seed score records, points, coupons and exchanges on the server-side Account from
 * JSON literals, wait for list adapters to appear, then check rendered rows, filter states, toasts
 * and the Account afterwards. The invitation test also plays the invited friends' side by posting
 * the invitation form over HTTP to the link the app shared by SMS.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.next;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.apage.main_my.setting.controller.MyTabTest.openMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsInfo;
import com.braberia.wbfinance.config.ApiConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {

    /** Opens the screen an entry of the my tab starts. */
    private static <T extends Activity> T fromMyTab(int entry, Class<T> screen) {
        // Opens the my tab with the helper from MyTabTest, clicks the entry, and returns the
        // screen it started.
        MainActivity main = openMyTab();
        main.findViewById(entry).performClick();
        return next(main, screen);
    }

    private static JsonObject json(String text) {
        // JsonParser.parseString reads leniently, which lets the test literals use unquoted keys
        // and single quotes.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static View page(MyCreditActivity credit, int index) {
        // On the credit screen, page 0 holds the points bill, page 1 the invitation page and page
        // 2 the goods.
        return credit.pagerAdapter.getPage(index).getView();
    }

    @Test
    public void pointsBillFiltersIncomeAndSpending() {
        Account account = login("13400000001");
        // One spending of 30 and two incomes of 100 and 50: incomes sum to +150 and spending to
        // -30, while the available 120 comes from account.points, not from the records.
        account.scoreRecords.add(json("{score:30,scoreType:'0',reason:'积分兑换',consumeDate:'20260301120000'}"));
        account.scoreRecords.add(json("{score:100,scoreType:'1',reason:'邀请好友',obtainDate:'20260201120000'}"));
        account.scoreRecords.add(json("{score:50,scoreType:'1',reason:'活动奖励',obtainDate:'20260101120000'}"));
        account.points = 120;
        MyCreditActivity credit = fromMyTab(R.id.myIntegral, MyCreditActivity.class);
        final View bill = page(credit, 0);
        final ListView list = bill.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals("120", ((TextView) bill.findViewById(R.id.avalableScore)).getText().toString());
        assertEquals("+150", ((TextView) bill.findViewById(R.id.getCreditScore)).getText().toString());
        assertEquals("-30", ((TextView) bill.findViewById(R.id.consumeCreditScore)).getText().toString());
        // The list first shows incomes only: two rows, the second being the 50-point one.
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(findText(list.getAdapter().getView(1, null, list), "+50积分"));

        // Switching to spending leaves one row and gives the two filter labels different colours.
        bill.findViewById(R.id.allConsumeCreditLayout).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertNotEquals(((TextView) bill.findViewById(R.id.allGetCredit)).getCurrentTextColor(),
                ((TextView) bill.findViewById(R.id.allConsumeCredit)).getCurrentTextColor());
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(findText(row, "-30积分"));
        // The consumeDate stamp is shown to the minute, with dots between date parts and a colon
        // in the time.
        assertNotNull(findText(row, "2026.03.01 12:00"));

        // Switching back to incomes restores the two rows.
        bill.findViewById(R.id.allGetCreditLayout).performClick();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void sharesAnInvitationAndSeesMyInvitations() throws Exception {
        // The friend's number logs in first and is given a name; the inviter logs in last, so the
        // app runs as the inviter.
        login("13400000012");
        server().store().account("13400000012").name = "李同学";
        login("13400000002");
        MyCreditActivity credit = fromMyTab(R.id.InvitationFriend, MyCreditActivity.class);
        // The invitation entry opens the credit screen on page 1 rather than 0.
        assertEquals(1, credit.creditViewPager.getCurrentItem());
        final View earn = page(credit, 1);
        // The page's refresh has to end before its buttons are used.
        await(() -> !((android.support.v4.widget.SwipeRefreshLayout) earn.findViewById(R.id.swipe_layout)).isRefreshing());

        earn.findViewById(R.id.inviteFriendID).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 of the share board sends by SMS, as the ACTION_SENDTO intent shows.
        shadowOf(board).clickOnItem(3);
        Intent sms = shadowOf(credit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The invitation link is the first http URL in the SMS body.
        Matcher link = Pattern.compile("http://\\S+").matcher(sms.getStringExtra("sms_body"));
        assertTrue(link.find());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Two friends accept through the link; one of them is then granted a limit.
        accept(link.group(), "13400000022");
        accept(link.group(), "13400000012");
        // Only the named friend gets a granted limit, so it moves to the done list while the other
        // stays pending.
        server().store().account("13400000012").creditState = 2;

        earn.findViewById(R.id.findInviteID).performClick();
        Intent next = shadowOf(credit).getNextStartedActivity();
        MyInviteActivity invites = Robolectric.buildActivity(MyInviteActivity.class, next).setup().get();
        // Fragment 0 of the invitations screen holds the pending list and fragment 1 the done
        // list.
        final ListView pending = invites.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_inviteList);
        final ListView done = invites.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_inviteList);
        await(() -> pending.getAdapter() != null && done.getAdapter() != null);
        assertEquals(1, pending.getAdapter().getCount());
        assertNotNull(findText(pending.getAdapter().getView(0, null, pending), "13400000022"));
        assertEquals(1, done.getAdapter().getCount());
        assertNotNull(findText(done.getAdapter().getView(0, null, done), "李同学"));
        // The inviter ends with 100 points after the two acceptances and the one grant.
        assertEquals(100, server().store().account("13400000002").points);
    }

    /** The friend's side: the form of the invitation page, sent with the friend's number. */
    private static void accept(String link, String mobileNo) throws Exception {
        // Posts the invitation form as the friend would, with only the mobile number; the number
        // is all digits, so it needs no URL encoding.
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobileNo=" + mobileNo).getBytes(StandardCharsets.UTF_8));
        }
        // The form must be accepted with status 200.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void exchangesPointsForAnInterestCoupon() {
        final Account account = login("13400000003");
        account.points = 1000;
        MyCreditActivity credit = fromMyTab(R.id.myIntegral, MyCreditActivity.class);
        credit.creditViewPager.setCurrentItem(2);
        final ListView goods = page(credit, 2).findViewById(R.id.list);
        await(() -> goods.getAdapter() != null);
        // The first goods item's cost is read from the list and must be affordable with the 1000
        // points.
        final int score = ((GoodsInfo) goods.getAdapter().getItem(0)).score;
        assertTrue(score > 0 && score <= 1000);

        goods.getAdapter().getView(0, null, goods).performClick();
        // Tapping a row opens a confirm dialog, and okID carries out the exchange.
        ShadowDialog.getLatestDialog().findViewById(R.id.okID).performClick();
        final TextView available = page(credit, 0).findViewById(R.id.avalableScore);
        // The bill page's available points show the balance after the exchange; with a cost of
        // 300, that would be "700".
        await(() -> String.valueOf(1000 - score).equals(available.getText().toString()));
        assertEquals(1000 - score, account.points);
        assertTrue(ShadowToast.showedToast("兑换成功"));

        // Too few points: refused, nothing debited.
        account.points = score - 1;
        // The toast count is taken first, so the wait below catches the refusal toast.
        final int toasts = ShadowToast.shownToastCount();
        goods.getAdapter().getView(0, null, goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okID).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(score - 1, account.points);
        assertTrue(!"兑换成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void seesMyExchangesInEachTabAndOpensOne() {
        Account account = login("13400000004");
        // One interest coupon, one voucher of goodsType 'V' and one entity good of goodsType 'E'
        // fill the three tabs.
        account.coupons.add(json("{code:'c1',name:'8.5折利息折扣券',discountRate:0.85,status:0,effDate:'20260101',expDate:'20261231'}"));
        String logo = ApiConstants.BASE_URL + "banner/image/1.png";
        account.exchanges.add(json("{goodsType:'V',code:'v1',name:'电影票代金券',logoUrl:'" + logo + "'}"));
        account.exchanges.add(json("{goodsType:'E',orderId:'E001',name:'蓝牙耳机',score:800,createDate:'20260301',"
                + "contactName:'张三',contactMobileNo:'13400000004',province:'广东省',city:'深圳市',district:'南山区',"
                + "detailAddress:'科技园1号',deliveryStatus:'待发货'}"));
        MyTradeActivity trade = fromMyTab(R.id.myTrade, MyTradeActivity.class);

        // Page 0 nests child fragments with the coupon list in the first one, while pages 1 and 2
        // hold their lists directly.
        final ListView coupons = trade.pagerAdapter.getPage(0).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_couponList);
        final ListView vouchers = trade.pagerAdapter.getPage(1).getView().findViewById(R.id.lv_couponList);
        final ListView goods = trade.pagerAdapter.getPage(2).getView().findViewById(R.id.lv_couponList);
        await(() -> coupons.getAdapter() != null && vouchers.getAdapter() != null && goods.getAdapter() != null);
        assertNotNull(findText(coupons.getAdapter().getView(0, null, coupons), "8.5折利息折扣券"));
        assertNotNull(findText(vouchers.getAdapter().getView(0, null, vouchers), "电影票代金券"));
        assertEquals(1, goods.getAdapter().getCount());

        // The details link of the entity good starts its detail screen, which is built from the
        // started intent.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.tvDetails).performClick();
        Intent next = shadowOf(trade).getNextStartedActivity();
        EntityGoodsTradeDetailActivity detail = Robolectric.buildActivity(EntityGoodsTradeDetailActivity.class, next).setup().get();
        assertNotNull(findText(detail, "订单号：E001"));
        // The address is shown as province, city, district and street joined with no separators.
        assertNotNull(findText(detail, "广东省深圳市南山区科技园1号"));
    }

    @Test
    public void browsesTheHelpCentreAndSearches() {
        HelpCenterActivity help = fromMyTab(R.id.helpCentre, HelpCenterActivity.class);
        final ExpandableListView hot = help.pagerAdapter.getPage(0).getView().findViewById(R.id.list);
        await(() -> hot.getExpandableListAdapter() != null);
        // The hot-questions page lists five groups.
        assertEquals(5, hot.getExpandableListAdapter().getGroupCount());

        // The category entry starts the question list with the string "7" under the extra key
        // "catagory".
        help.pagerAdapter.getPage(1).getView().findViewById(R.id.rl_hkxg).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("catagory"));
        QuestionsListActivity questions = Robolectric.buildActivity(QuestionsListActivity.class, next).setup().get();
        final ListView list = questions.findViewById(R.id.lv_questionsList);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // An answer stays hidden until its question row is tapped.
        assertEquals(View.GONE, row.findViewById(R.id.ll_answer).getVisibility());
        row.findViewById(R.id.rl_questions).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_answer).getVisibility());
        assertEquals("到期日会从绑定的银行卡自动扣款，也可以在我的账单中主动还款。",
                ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());

        // The toolbar's right action starts the search screen, whose no-result image starts
        // hidden.
        help.findViewById(R.id.tv_toolbar_right).performClick();
        next = shadowOf(help).getNextStartedActivity();
        final QeustionSearchActivity search = Robolectric.buildActivity(QeustionSearchActivity.class, next).setup().get();
        final ExpandableListView results = search.findViewById(R.id.list);
        assertEquals(View.GONE, search.findViewById(R.id.iv_noBill).getVisibility());
        ((EditText) search.findViewById(R.id.edtSearch)).setText("折扣券");
        // A search for "折扣券" matches two questions.
        search.findViewById(R.id.search).performClick();
        await(() -> results.getExpandableListAdapter() != null);
        assertEquals(2, results.getExpandableListAdapter().getGroupCount());
        // A match in the answer only: the title is shown plain.
        View title = results.getExpandableListAdapter().getGroupView(0, false, null, results);
        assertEquals("如何获取积分？", ((TextView) title.findViewById(R.id.group)).getText().toString());

        ((EditText) search.findViewById(R.id.edtSearch)).setText("火星");
        search.findViewById(R.id.search).performClick();
        // A term with no match shows the no-result image and leaves zero groups in the adapter.
        await(() -> search.findViewById(R.id.iv_noBill).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getExpandableListAdapter().getGroupCount());
    }
}
