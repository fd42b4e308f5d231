/*
 * Drives the limit screen through its credit states from the my tab, changing the test backend's
 * Account fields between openings so that each fresh MyLimitActivity loads a different state.
 * States 4, 2 (before and after activation), 3 with a near and a past expiry, and 9 are each
 * checked by a toast, a button text, a started activity or a MainEvent. The steps share one
 * account and one MainActivity, so each opening reads the fields set just before it.
 */
package com.braberia.wbfinance.apage.main_my.limit.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.next;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main_home.controller.ActivationLimitActivity;
import com.braberia.wbfinance.apage.main_inletsys.controller.RepulseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class MyLimitActivityTest {

    /**
     * Keeps the message of MainEvents of type 12 posted on the default EventBus; it is registered
     * only around the frozen-state opening.
     */
    public static class Frozen {
        public String remark;

        @Subscribe
        public void onEvent(MainEvent event) {
            if (event.getType() == 12) {
                remark = event.getMsg();
            }
        }
    }

    @Test
    public void theLimitShowsInEachOfItsStates() {
        Account account = login("13500000101");
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_my).performClick();

        account.creditState = 4;
        open(main);
        await(() -> "额度等待审核中,请稍后查询".equals(ShadowToast.getTextOfLatestToast()));

        account.creditState = 2;
        // Available cash is limit minus used: 5000 - 1200 = 3800, the text awaited on tv_cash
        // below.
        account.creditAmount = 5000;
        account.usedAmount = 1200;
        MyLimitActivity limit = open(main);
        final TextView apply = (TextView) limit.findViewById(R.id.apply);
        await(() -> "激活额度".equals(apply.getText().toString()));
        apply.performClick();
        assertEquals(ActivationLimitActivity.class.getName(),
                shadowOf(limit).getNextStartedActivity().getComponent().getClassName());

        account.activated = true;
        limit = open(main);
        final TextView cash = (TextView) limit.findViewById(R.id.tv_cash);
        await(() -> "3800".equals(cash.getText().toString()));
        // Once the account is activated, the activate button is hidden.
        assertEquals(View.GONE, limit.findViewById(R.id.apply).getVisibility());

        account.creditState = 3;
        // BASIC_ISO_DATE gives yyyyMMdd; an expiry 30 days out leads the screen to start
        // RepulseActivity, checked only once a start is pending.
        account.expireDate = LocalDate.now().plusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE);
        final MyLimitActivity expiring = open(main);
        await(() -> shadowOf(expiring).peekNextStartedActivity() != null);
        assertEquals(RepulseActivity.class.getName(),
                shadowOf(expiring).getNextStartedActivity().getComponent().getClassName());

        // An expiry of yesterday yields the reapply toast instead.
        account.expireDate = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        open(main);
        await(() -> "您需要重新申请额度".equals(ShadowToast.getTextOfLatestToast()));

        account.creditState = 9;
        account.remark = "额度已冻结";
        Frozen frozen = new Frozen();
        // Registered before opening so that the event posted while the screen loads is caught, and
        // unregistered afterwards so it does not outlive the test.
        EventBus.getDefault().register(frozen);
        open(main);
        await(() -> "额度已冻结".equals(frozen.remark));
        EventBus.getDefault().unregister(frozen);
    }

    private static MyLimitActivity open(MainActivity main) {
        // Clears the last toast so that a toast left by an earlier state cannot satisfy the next
        // await.
        ShadowToast.reset();
        main.findViewById(R.id.myLimit).performClick();
        return next(main, MyLimitActivity.class);
    }
}
