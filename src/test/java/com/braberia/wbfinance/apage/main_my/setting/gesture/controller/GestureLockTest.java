/*
 * Covers the gesture lock: setting a pattern in the privacy settings, the check shown when the
 * main screen starts, the five-attempt limit that logs the user out, and turning the lock off.
 * Patterns are drawn by draw, which turns point numbers into touch events on the grid view. The
 * stored pattern, the on/off flag and the attempt count are read from PrefsStore. Each test
 * reaches the settings screens through MyTabTest's helpers, and each new startMain with the lock
 * on leads to GestureVerifyActivity.
 */
package com.braberia.wbfinance.apage.main_my.setting.gesture.controller;

import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.logIn;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.onScreen;
import static com.braberia.wbfinance.AppTestSupport.tapBackArrow;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static com.braberia.wbfinance.AppTestSupport.next;
import static com.braberia.wbfinance.apage.main_my.setting.controller.MyTabTest.openMyTab;
import static com.braberia.wbfinance.apage.main_my.setting.controller.MyTabTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberia.framework.log.PrefsStore;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_my.setting.controller.SettingActivity;
import com.braberia.wbfinance.apage.main_my.setting.privacy_setting.controller.GestureActivity;
import com.braberia.wbfinance.apage.main_my.setting.privacy_setting.controller.PrivacySettingActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The gesture lock: set in the privacy settings, asked for at the start, turned off again. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /** The my tab → 设置 → 隐私设置 → 手势密码. */
    private static GestureActivity openGestureSettings() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.privacySetting).performClick();
        PrivacySettingActivity privacy = next(setting, PrivacySettingActivity.class);
        privacy.findViewById(R.id.rl_gesture_passWord).performClick();
        return next(privacy, GestureActivity.class);
    }

    /** Draws through the points (1..9, left to right, top to bottom) on the screen's grid. */
    private static void draw(Activity activity, int... points) {
        // Runs main-looper work posted up to 600 ms ahead, so the grid is ready and any delayed
        // step from the previous pattern is done before this one starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View grid = ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0);
        // The grid may not be laid out yet; it is then measured and laid out at 900 by 900 so that
        // the points have real coordinates.
        if (grid.getWidth() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
            grid.measure(spec, spec);
            grid.layout(0, 0, 900, 900);
        }
        // Points are centred in a square of side s inside the grid. For point 6 on a 900 by 900
        // grid: i = 5, column 5 % 3 = 2, row 5 / 3 = 1, so x = 2.5 * 300 = 750 and y = 1.5 * 300 =
        // 450.
        float s = Math.min(grid.getWidth(), grid.getHeight());
        for (int k = 0; k < points.length; k++) {
            int i = points[k] - 1;
            float x = (grid.getWidth() - s) / 2 + (i % 3 + 0.5f) * s / 3;
            float y = (grid.getHeight() - s) / 2 + (i / 3 + 0.5f) * s / 3;
            // The first point presses, later points move, and an up event at the last point ends
            // the stroke, so one call draws exactly one pattern.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            if (k == points.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void aLockIsSetThenUnlocksTheAppAndFiveWrongPatternsLogOutUntilTheNextLogin() {
        login("13200000010");
        GestureActivity settings = openGestureSettings();
        settings.findViewById(R.id.rl_gesture_switch).performClick();
        GestureEditActivity edit = next(settings, GestureEditActivity.class);
        // A two-point pattern is not accepted, so the lock flag stays off.
        draw(edit, 1, 2);
        assertFalse(PrefsStore.getBoolean(edit, "is_gesture_password", false));
        // Drawing the same pattern twice sets the lock: the edit screen finishes, PrefsStore
        // decrypts 1236, and the raw config preference does not hold it in plain form.
        draw(edit, 1, 2, 3, 6);
        draw(edit, 1, 2, 3, 6);
        assertTrue(edit.isFinishing());
        assertEquals("1236", PrefsStore.getEncryptedString(edit, "gesture_password", ""));
        assertNotEquals("1236", edit.getSharedPreferences("config", 0).getString("gesture_password", ""));

        GestureVerifyActivity verify = next(startMain(), GestureVerifyActivity.class);
        draw(verify, 1, 2, 3, 6);
        // The right pattern lets MainActivity start and stay open.
        assertFalse(next(verify, MainActivity.class).isFinishing());

        verify = next(startMain(), GestureVerifyActivity.class);
        // Four wrong patterns on one verify screen; the count survives a fresh startMain, whose
        // tip says one attempt is left.
        for (int i = 0; i < 4; i++) {
            draw(verify, 9, 8, 7, 4);
        }
        verify = next(startMain(), GestureVerifyActivity.class);
        assertTrue(((TextView) verify.findViewById(R.id.text_tip)).getText().toString().contains("1次"));
        // The fifth wrong pattern logs out and starts LoginActivity, which is then left with back.
        draw(verify, 9, 8, 7, 4);
        assertFalse(WBFinanceApplication.isLoggedIn());
        Intent relogin = shadowOf(verify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, relogin).setup().get().onBackPressed();

        // Logged in again from the my tab: a new lock starts with its five attempts.
        MainActivity main = openMyTab();
        main.findViewById(R.id.btnLogin).performClick();
        logIn(next(main, LoginActivity.class), "13200000010");
        settings = openGestureSettings();
        settings.findViewById(R.id.rl_gesture_switch).performClick();
        edit = next(settings, GestureEditActivity.class);
        // A new pattern is set after logging in again. The tip now asks for the original pattern,
        // and one wrong attempt leaves the user logged in with gesture_count at 4, so the count
        // restarted at five.
        draw(edit, 1, 5, 9, 8);
        draw(edit, 1, 5, 9, 8);
        verify = next(startMain(), GestureVerifyActivity.class);
        assertEquals("请绘制原手势密码", ((TextView) verify.findViewById(R.id.text_tip)).getText().toString());
        draw(verify, 9, 8, 7, 4);
        assertTrue(WBFinanceApplication.isLoggedIn());
        assertEquals(4, PrefsStore.getInt(verify, "gesture_count", 0));

        // Four more wrong attempts use up the rest, and logging in from the resulting login screen
        // starts MainActivity.
        for (int i = 0; i < 4; i++) {
            draw(verify, 9, 8, 7, 4);
        }
        relogin = shadowOf(verify).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        logIn(login, "13200000010");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheOtherAccountLoginKeepsTheLockAndAForgottenGestureLogsOut() {
        login("13200000012");
        // The lock is preset directly in PrefsStore instead of being drawn.
        PrefsStore.putEncryptedString(WBFinanceApplication.context, "gesture_password", "7415");
        PrefsStore.putBoolean(WBFinanceApplication.context, "is_gesture_password", true);
        GestureVerifyActivity verify = next(startMain(), GestureVerifyActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After the delay, both the forgot-gesture link and the other-account link are on screen.
        assertTrue(onScreen(verify.findViewById(R.id.text_forget_gesture)));
        assertTrue(onScreen(verify.findViewById(R.id.text_other_account)));
        verify.findViewById(R.id.text_other_account).performClick();
        Intent asked = shadowOf(verify).peekNextStartedActivity();
        LoginActivity login = next(verify, LoginActivity.class);
        login.onBackPressed();
        // The login screen's result is delivered to the verify screen as the framework would
        // deliver it; backing out of login leaves the verify screen open, so the lock stays.
        shadowOf(verify).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertFalse(verify.isFinishing());

        // Forgetting the gesture logs out, finishes the verify screen and starts login; destroying
        // the screen then clears the static instance.
        verify.findViewById(R.id.text_forget_gesture).performClick();
        assertFalse(WBFinanceApplication.isLoggedIn());
        assertTrue(verify.isFinishing());
        next(verify, LoginActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(verify);
        assertNull(GestureVerifyActivity.instance);
    }

    @Test
    public void theLockIsTurnedOffInThePrivacySettings() {
        login("13200000011");
        GestureActivity settings = openGestureSettings();
        PrefsStore.putEncryptedString(settings, "gesture_password", "7415");
        PrefsStore.putBoolean(settings, "is_gesture_password", true);
        settings.findViewById(R.id.rl_gesture_switch).performClick();
        Intent asked = shadowOf(settings).peekNextStartedActivity();
        GestureVerifyActivity verify = next(settings, GestureVerifyActivity.class);
        assertNotNull(findText(verify, "验证手势密码"));
        // Three points leave the screen open; the stored pattern 7415 closes it.
        draw(verify, 7, 4, 1);
        assertFalse(verify.isFinishing());
        draw(verify, 7, 4, 1, 5);
        assertTrue(verify.isFinishing());
        Instrumentation lifecycle = InstrumentationRegistry.getInstrumentation();
        lifecycle.callActivityOnStart(settings); // back on screen, then the result, then resumed
        shadowOf(settings).receiveResult(asked, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // Delivering the result turns the lock flag off before the screen resumes; once resumed,
        // the screen shows the lock as off with the change row hidden.
        assertFalse(PrefsStore.getBoolean(settings, "is_gesture_password", false));
        lifecycle.callActivityOnResume(settings);
        assertNotNull(findText(settings, "未开启"));
        assertFalse(settings.findViewById(R.id.rl_gesture_change).isShown());
        tapBackArrow(settings);
        assertTrue(settings.isFinishing());
        // With the lock off, a new main screen stays open.
        assertFalse(startMain().isFinishing());
    }
}
