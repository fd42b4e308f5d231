package com.braberia.wbfinance.apage.main.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.onScreen;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.PrefsStore;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.splash.controller.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomeTabAsAGuest() {
        server();
        MainActivity main = startMain();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof HomeFragment);
        assertFalse(tabs.get(0).isHidden());
        assertNotNull(findText(main, "免注册登录"));
    }

    @Test
    public void guideShowsOnTheFirstStartOnlyAndLeadsToTheMainScreen() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), guide.getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, guide).setup().get();
        assertTrue(onScreen(loading.findViewById(R.id.viewPagerID)));
        assertTrue(onScreen(loading.findViewById(R.id.tv_jump)));
        loading.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertFalse(second.isFinishing());
    }

    @Test
    public void eachRefreshShowsTheServersBannersOnce() {
        server();
        MainActivity main = startMain();
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
        await(() -> slides.getAdapter().getCount() > 0);
        int banners = slides.getAdapter().getCount();
        main.refreshData();
        main.refreshData();
        await(() -> RequestBuilder.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        assertEquals(banners, slides.getAdapter().getCount());
    }

    @Test
    public void bottomBarSwitchesBetweenTheFiveTabs() {
        server();
        MainActivity main = startMain();
        int[] tabs = {R.id.main_tab_loan, R.id.main_tab_inletsys, R.id.main_tab_shop, R.id.main_tab_my,
                R.id.main_tab_home};
        Class<?>[] shown = {LoanFragment.class, InletsysFragment.class, YoungShopFragment.class,
                MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass() == shown[i], !f.isHidden());
            }
        }
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogin() {
        server();
        WBFinanceApplication.isInitialized = false;
        PrefsStore.putBoolean(WBFinanceApplication.context, "is_login", true);
        PrefsStore.putBoolean(WBFinanceApplication.context, "is_weak_login", true);
        PrefsStore.putEncryptedString(WBFinanceApplication.context, "access_token", "no-such-token");
        final MainActivity main = startMain();
        await(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void anExpiredTokenReplyAfterTheScreenClosedOnlyShowsItsToast() {
        server();
        PrefsStore.putBoolean(WBFinanceApplication.context, "isFirstInitialization", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> RequestBuilder.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        WBFinanceApplication.isInitialized = false;
        PrefsStore.putBoolean(WBFinanceApplication.context, "is_login", true);
        PrefsStore.putEncryptedString(WBFinanceApplication.context, "access_token", "no-such-token");
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof YoungShopFragment) {
                ((YoungShopFragment) tab).onExchangeSuccess(); // asks for the points
            }
        }
        controller.pause().stop().destroy(); // before the reply arrives
        await(() -> RequestBuilder.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        assertEquals("您的账号状态异常,请重新登录!", ShadowToast.getTextOfLatestToast());
        assertFalse(WBFinanceApplication.isInitialized); // a later expired token still opens the login
    }

    @Test
    public void anErrorReplyTheAppCannotReadIsShown() {
        MainActivity main = startMain();
        main.new ApiCallback().onFailure("<html>Bad Gateway</html>", null,
                new IOException("request failed, response code is 502"), 1, false);
        assertEquals("request failed, response code is 502", ShadowToast.getTextOfLatestToast());
    }
}
