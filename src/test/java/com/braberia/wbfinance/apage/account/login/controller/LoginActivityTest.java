/*
 * Drives the login screen against the test server set up by the shared support helpers. It covers
 * three cases: an SMS login of a new phone, a refused code, and a logout. A new user's SMS login
 * only reaches the weak login state, yet it stores the token, the phone and a user record. The
 * logout test compares a full login with logout through the alarm manager, the encrypted prefs and
 * the user database. Login state lives in static application fields and prefs, so tests can see
 * what earlier ones left behind.
 */
package com.braberia.wbfinance.apage.account.login.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.loginNewUser;
import static com.braberia.wbfinance.AppTestSupport.requestSmsCode;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static com.braberia.wbfinance.AppTestSupport.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.EditText;

import com.braberia.framework.log.PrefsStore;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.db.UserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {


    @Test
    public void aNewUserLogsInWithTheSmsCode() {
        loginNewUser("13900000001");
        assertTrue(WBFinanceApplication.isWeakLoggedIn());
        assertFalse(WBFinanceApplication.isLoggedIn());
        // The token is read back through the encrypted prefs with an empty default, so an empty
        // result means nothing was stored.
        assertFalse(PrefsStore.getEncryptedString(WBFinanceApplication.context, "access_token", "").isEmpty());
        assertEquals("13900000001", PrefsStore.getEncryptedString(WBFinanceApplication.context, "phone_number", ""));
        assertEquals("13900000001", UserInfoDao.getUserInfo(WBFinanceApplication.context).phone);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_code)).setText(wrongCode(requestSmsCode(login, "13900000002")));
        login.findViewById(R.id.btn_login).performClick();
        // The login request is asynchronous, so await polls until the latest toast carries the
        // server's refusal text instead of asserting at once.
        await(() -> "验证码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WBFinanceApplication.isLoggedIn());
        // The screen stays open after a refusal so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void theUserLogsOut() {
        WBFinanceApplication.logout(); // the alarm of an earlier test's login stays in a static field
        ShadowAlarmManager alarms = shadowOf((AlarmManager) WBFinanceApplication.context.getSystemService(Context.ALARM_SERVICE));
        login("13900000003");
        assertTrue(WBFinanceApplication.isLoggedIn());
        // A full login schedules exactly one alarm, and logout must cancel it, as the empty list
        // below shows.
        assertEquals(1, alarms.getScheduledAlarms().size());
        WBFinanceApplication.logout();
        assertFalse(WBFinanceApplication.isLoggedIn());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("", PrefsStore.getEncryptedString(WBFinanceApplication.context, "access_token", ""));
        assertNull(UserInfoDao.getUserInfo(WBFinanceApplication.context));
        // After logout a freshly started main screen offers the guest login entry again.
        assertNotNull(findText(startMain(), "免注册登录"));
    }
}
