package com.braberia.wbfinance.apage.main_inletsys.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.dialogShowing;
import static com.braberia.wbfinance.AppTestSupport.loginNewUser;
import static com.braberia.wbfinance.AppTestSupport.pickRegion;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.AppTestSupport.tapBackArrow;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.braberia.framework.log.PrefsStore;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_inletsys.model.EducationInfo;
import com.google.gson.JsonObject;
import com.intsig.idcardscan.sdk.ISCardScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import backend.Account;
import backend.ApplyArea;

/** Applying for a limit: ID card, school records, contact and address, face check, submission. */
@RunWith(RobolectricTestRunner.class)
public class ApplyFlowTest {

    @After
    public void vendorBack() {
        System.clearProperty("liveVerify.vendor");
    }

    @Test
    public void aStudentAppliesForALimitFromTheHomeTab() {
        MainActivity main = homeOfNewCustomer("13700000001");
        IDInfoActivity idInfo = scanIdCard(main, "110101200201011237");
        idInfo.findViewById(R.id.tv_protocol_creditInvestigation).performClick();
        ProtocolActivity protocol = next(idInfo, ProtocolActivity.class);
        assertEquals("个人征信授权协议", protocol.getIntent().getStringExtra("title"));
        assertTrue(protocol.getIntent().getStringExtra("protocolData").contains("110101200201011237"));
        idInfo.findViewById(R.id.btn_next).performClick();
        LoginLearningActivity learning = next(idInfo, LoginLearningActivity.class);

        await(() -> ApplyArea.lastCaptcha("110101200201011237") != null);
        ((TextView) learning.findViewById(R.id.cet_name)).setText("student2024");
        ((TextView) learning.findViewById(R.id.cet_password)).setText("chsi2024");
        ((TextView) learning.findViewById(R.id.cet_captcha)).setText(ApplyArea.lastCaptcha("110101200201011237"));
        learning.findViewById(R.id.btn_login).performClick();
        SchoolConfirmActivity school = next(learning, SchoolConfirmActivity.class);
        assertEquals("华南理工大学", ((TextView) school.findViewById(R.id.cet_school_name)).getText().toString());

        fillContactAndAddress(school);
        ((TextView) school.findViewById(R.id.cet_particularAddress)).setText("学院路1号:3栋");
        RPSDK.setNextAudit(RPSDK.AUDIT.AUDIT_PASS);
        school.findViewById(R.id.btn_next).performClick();
        LoanExaminationActivity examination = next(school, LoanExaminationActivity.class);
        Account account = server().store().account("13700000001");
        assertEquals(1, account.creditState);
        assertEquals("110101200201011237", account.certId);
        assertEquals("华南理工大学", account.schoolName); // what profile/detail returns for 基本信息
        assertEquals("李四", account.contactName);
        assertEquals("1", account.contactRelation);
        assertEquals("北京市北京市东城区学院路1号:3栋", account.address);
        await(() -> !account.addresses.isEmpty()); // the saved address, sent by the examination screen
        JsonObject address = account.addresses.get(0);
        assertEquals("北京市|北京市|东城区|学院路1号:3栋", address.get("province").getAsString() + "|" + address.get("city").getAsString()
                + "|" + address.get("district").getAsString() + "|" + address.get("detailAddress").getAsString());

        examination.findViewById(R.id.btn_next).performClick();
        assertEquals(103, shadowOf(examination).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, IDInfoActivity.class), 103, null);
        await(() -> main.findViewById(R.id.ll_msg_expect).isShown());
    }

    @Test
    public void aRefusedFaceCheckLeavesTheApplicationUnsubmitted() {
        SchoolConfirmActivity school = schoolConfirm("13700000002");
        RPSDK.setNextAudit(RPSDK.AUDIT.AUDIT_FAIL);
        school.findViewById(R.id.btn_next).performClick();
        settle();
        school.findViewById(R.id.btn_next).performClick(); // tried again: not verified either
        settle();
        assertNull(shadowOf(school).getNextStartedActivity());
        assertEquals("北京市:北京市:东城区:学院路1号",
                PrefsStore.getEncryptedString(WBFinanceApplication.context, "SAVE_ADDRESS", ""));
        assertEquals(0, server().store().account("13700000002").creditState);
    }

    @Test
    public void theBundledFaceSdkIsRefusedAtItsLicenceCheck() {
        System.setProperty("liveVerify.vendor", "qcloud");
        SchoolConfirmActivity school = schoolConfirm("13700000003");
        WifiManager wifi = (WifiManager) school.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        school.findViewById(R.id.btn_next).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("传入参数有误"));
        assertFalse("the device's Wi-Fi is left as the user set it", wifi.isWifiEnabled());
        assertNull(shadowOf(school).getNextStartedActivity());
        assertEquals(0, server().store().account("13700000003").creditState);
    }

    @Test
    public void anIdRegisteredByAnotherCustomerIsRefused() {
        Account other = server().store().openAccount("13700000004");
        other.certId = "440106200303154560";
        other.customerType = "STUDENT";
        MainActivity main = homeOfNewCustomer("13700000005");
        IDInfoActivity idInfo = scanIdCard(main, "440106200303154560");
        idInfo.findViewById(R.id.btn_next).performClick();
        await(() -> dialogShowing("该用户已注册!"));
        assertNull(shadowOf(idInfo).getNextStartedActivity());
        tapBackArrow(idInfo);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        assertEquals(102, shadowOf(idInfo).getResultCode());
    }

    @Test
    public void anIdCheckThatFailsForAnotherReasonPassesNoFaceCheck() {
        loginNewUser("13700000008");
        IDInfoActivity idInfo = Robolectric.buildActivity(IDInfoActivity.class).setup().get();
        idInfo.new ApiCallback().onFailure("{\"code\":\"10001\",\"status\":\"BAD_REQUEST\",\"message\":\"系统繁忙\"}",
                null, new IOException("request failed, response code is 400"), 220, false);
        assertNull(shadowOf(idInfo).getNextStartedActivity());
    }

    @Test
    public void theBackKeyOnTheApplyScreensAsksBeforeLeaving() {
        MainActivity main = homeOfNewCustomer("13700000006");
        main.findViewById(R.id.tv_btn_login_borrow).performClick();
        leaveWithTheBackKey(next(main, IDInfoActivity.class));
        leaveWithTheBackKey(Robolectric.buildActivity(LoginLearningActivity.class).setup().get()); // as IDInfoActivity opens it
        leaveWithTheBackKey(schoolConfirm("13700000007"));
    }

    /** The hardware back key shows the exit dialog and the screen stays; 退出 leaves it with 102. */
    private static void leaveWithTheBackKey(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogShowing("申请流程还未完成,\n是否确定退出申请?"));
        assertFalse(screen.getClass().getSimpleName() + " closed behind its exit dialog", screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        assertEquals(102, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** The home tab offering "申请额度" to a phone login that is not a customer yet. */
    private static MainActivity homeOfNewCustomer(String phone) {
        loginNewUser(phone);
        final MainActivity main = startMain();
        final TextView cardButton = (TextView) main.findViewById(R.id.tv_btn_login_borrow);
        await(() -> "申请额度".equals(cardButton.getText().toString()));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return main;
    }

    /** Home "申请额度" → IDInfoActivity; both sides scanned, protocols accepted. */
    private static IDInfoActivity scanIdCard(final MainActivity main, String certId) {
        main.findViewById(R.id.tv_btn_login_borrow).performClick();
        IDInfoActivity idInfo = next(main, IDInfoActivity.class);
        ISCardScanActivity.scanFront("张三", certId, "北京市东城区景山前街4号");
        scan(idInfo, R.id.iv_scan);
        ISCardScanActivity.scanBack("北京市公安局东城分局", "2020.01.01-2040.01.01");
        scan(idInfo, R.id.iv_scan1);
        String dir = idInfo.getExternalCacheDir().getPath() + "/" + PrefsStore.getEncryptedString(idInfo, "phone_number", "") + "/";
        await(() -> new File(dir, "IDPositive.jpg").exists() && new File(dir, "IDBack.jpg").exists());
        settle(); // the photos are still being written when their files appear
        ((android.widget.CheckBox) idInfo.findViewById(R.id.checkID)).setChecked(true);
        assertTrue(idInfo.findViewById(R.id.btn_next).isEnabled());
        return idInfo;
    }

    private static void scan(IDInfoActivity idInfo, int button) {
        idInfo.findViewById(button).performClick();
        Intent scanIntent = shadowOf(idInfo).getNextStartedActivity();
        Activity scanner = Robolectric.buildActivity(ISCardScanActivity.class, scanIntent).setup().get();
        shadowOf(idInfo).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** SchoolConfirmActivity as LoginLearningActivity opens it, after login, with the contact and address filled. */
    private static SchoolConfirmActivity schoolConfirm(String phone) {
        loginNewUser(phone);
        WBFinanceApplication.user.certId = "110101199909098889";
        WBFinanceApplication.user.name = "王五";
        EducationInfo learnInfo = new EducationInfo();
        learnInfo.schoolName = "华南理工大学";
        Intent intent = new Intent(WBFinanceApplication.context, SchoolConfirmActivity.class).putExtra("learnInfo", learnInfo);
        SchoolConfirmActivity school = Robolectric.buildActivity(SchoolConfirmActivity.class, intent).setup().get();
        fillContactAndAddress(school);
        return school;
    }

    private static void fillContactAndAddress(final SchoolConfirmActivity school) {
        pickRegion(school);
        assertEquals("北京市  北京市  东城区", ((TextView) school.findViewById(R.id.tv_address)).getText().toString());
        ((TextView) school.findViewById(R.id.cet_particularAddress)).setText("学院路1号");
        ((TextView) school.findViewById(R.id.cet_name)).setText("李四");
        ((TextView) school.findViewById(R.id.cet_phone)).setText("13800000009");
        assertTrue(school.findViewById(R.id.btn_next).isEnabled());
    }

    /** The screen the activity starts next (after the replies it waits for), set up from its intent. */
    private static <T extends Activity> T next(final Activity from, final Class<T> type) {
        final Intent[] started = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return (started[0] = intent) != null;
        });
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Lets replies and posted callbacks run for a while where the screen is expected to do nothing more. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
