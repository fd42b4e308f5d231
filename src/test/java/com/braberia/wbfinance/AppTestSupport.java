package com.braberia.wbfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braberia.framework.log.PrefsStore;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.controller.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;

import backend.Account;
import backend.Server;

/** Shared steps of the app's tests: the replacement server, waiting for replies, logging in. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Every app test starts here. ButterKnife's click debouncing re-enables clicks from a task on
     * the main looper; a test that ended right after a click leaves them blocked for the next one.
     */
    public static Server server() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Server server;
        try {
            server = Server.startForApp();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertTrue("the replacement server runs in this JVM", server != null);
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen after the guide has been seen once. */
    public static MainActivity startMain() {
        PrefsStore.putBoolean(WBFinanceApplication.context, "isFirstInitialization", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Logs a customer in: one whose application went through before (the server knows the ID
     * number), so the app holds a full login. Returns the customer's account on the server.
     */
    public static Account login(String phone) {
        Account account = server().store().openAccount(phone);
        if (account.certId.isEmpty()) {
            account.certId = "4301021999" + phone.substring(3);
            account.name = "李" + phone.substring(9);
        }
        loginNewUser(phone);
        return account;
    }

    /** Logs in through the login screen with the SMS code the server issued. */
    public static void loginNewUser(String phone) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        logIn(controller.get(), phone);
        controller.destroy();
    }

    /** Logs in on this login screen with the SMS code the server issued; the screen finishes. */
    public static void logIn(final LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_login_code)).setText(requestSmsCode(login, phone));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
    }

    /** Asks for an SMS code on this login screen and returns the one the server issued. */
    public static String requestSmsCode(LoginActivity login, String phone) {
        Server server = server();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login_code).performClick();
        final String[] code = new String[1];
        await(() -> (code[0] = server.store().lastSmsCode(phone)) != null);
        return code[0];
    }

    /** A six-digit code that is not this one. */
    public static String wrongCode(String code) {
        return code.startsWith("1") ? "200000" : "100000";
    }

    /** Builds the screen the given one started last, checking its class (clicks work again after an idle). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first visible view under root showing exactly this text. */
    public static View findText(View root, String text) {
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /** The first view under root that matches, looking only into visible views. */
    private static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view has a height and lies inside its window. */
    public static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** Taps the navigation icon of the screen's (first) toolbar. */
    public static void tapBackArrow(Activity activity) {
        Toolbar toolbar = (Toolbar) find(activity.getWindow().getDecorView(), Toolbar.class::isInstance);
        assertTrue("a back arrow", toolbar.getNavigationIcon() != null);
        find(toolbar, ImageButton.class::isInstance).performClick();
    }

    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static View findText(Dialog dialog, String text) {
        return findText(dialog.getWindow().getDecorView(), text);
    }

    /** Whether the latest dialog is showing and shows this text. */
    public static boolean dialogShowing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog, text) != null;
    }

    /** Taps the region field of the screen until its picker shows, then takes the picker's choice. */
    public static void pickRegion(Activity screen) {
        await(() -> {
            screen.findViewById(R.id.tv_address).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            return picker != null && picker.isShowing() && picker.findViewById(R.id.options_picker_submit) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.options_picker_submit).performClick();
    }
}
