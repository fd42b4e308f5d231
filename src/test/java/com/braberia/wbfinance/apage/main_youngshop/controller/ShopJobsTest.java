/*
 * Covers the points shop on the main screen's shop tab: browsing the goods tabs, redeeming coupons
 * for points, exchanging physical goods to a chosen address, and managing delivery addresses.
 * signedIn prepares an Account in the test backend with an approved limit and a points balance,
 * address builds stored address JSON, and openGoods reaches the exchange confirmation screen for a
 * named item. Each screen opened from another is built from that screen's next started intent, and
 * results go back through receiveResult between lifecycle steps. button and row find a control
 * inside the list or grid item that shows a given text.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.pickRegion;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main_my.credit.controller.EntityGoodsTradeComfirmActivity;
import com.google.gson.JsonObject;

import backend.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Test
    public void browsesEachGoodsTab() {
        server();
        final MainActivity main = startMain();
        main.findViewById(R.id.main_tab_shop).performClick();
        // Each tab's items load asynchronously, so the test waits for one known item per tab.
        await(() -> findText(main, "9.5折利息券") != null);
        main.findViewById(R.id.rbCouponConsume).performClick();
        await(() -> findText(main, "校园书店20元券") != null);
        main.findViewById(R.id.rbCouponEntity).performClick();
        await(() -> findText(main, "蓝牙耳机") != null);
    }

    @Test
    public void redeemsACouponForPoints() {
        server();
        MainActivity guest = startMain();
        guest.findViewById(R.id.main_tab_shop).performClick();
        await(() -> findText(guest, "9.5折利息券") != null);
        // For a guest, confirming in the coupon details starts LoginActivity instead of redeeming.
        button(guest, "9.5折利息券", R.id.tvDetails).performClick();
        CouponInfoActivity info = Robolectric.buildActivity(CouponInfoActivity.class,
                shadowOf(guest).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.btnOk).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        Account account = signedIn("13300000002", 150);
        final MainActivity main = startMain();
        main.findViewById(R.id.main_tab_shop).performClick();
        // Waits for both the 150 balance and the coupon list before tapping.
        await(() -> findText(main, "150") != null && findText(main, "9.5折利息券") != null);
        button(main, "9.5折利息券", R.id.tvConversion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        await(() -> findText(ShadowDialog.getLatestDialog(), "兑换成功!") != null);
        // The 9.5折 coupon costs 100 points (150 - 100 = 50), and the redemption adds one coupon
        // and a score record of type "0".
        assertEquals(50, account.points);
        assertEquals(1, account.coupons.size());
        assertEquals("0", account.scoreRecords.get(0).get("scoreType").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Closing the success dialog refreshes the balance shown on the tab to 50.
        await(() -> findText(main, "50") != null);

        button(main, "8折利息券", R.id.tvDetails).performClick();
        info = Robolectric.buildActivity(CouponInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.btnOk).performClick();
        // The 8折 coupon is refused with only 50 points, and the balance does not change.
        await(() -> "积分不足。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, account.points);
    }

    @Test
    public void exchangesPhysicalGoodsToAChosenAddressWithARemark() {
        Account account = signedIn("13300000003", 600);
        account.addresses.add(address("a1", "王五", true));
        account.addresses.add(address("a2", "赵六", false));
        ActivityController<EntityGoodsTradeComfirmActivity> controller = openGoods(startMain(), "帆布书包");
        final EntityGoodsTradeComfirmActivity confirm = controller.get();
        // The default address a1 (王五) is preselected.
        await(() -> findText(confirm, "王五") != null);

        confirm.findViewById(R.id.selectAddr).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        final SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        await(() -> findText(select, "赵六") != null);
        row(findText(select, "赵六"), R.id.tv_address).performClick();
        assertTrue(select.isFinishing());
        // The confirmation screen is stopped and started again before the result arrives and
        // resumed after it, the order the framework uses when returning from another activity.
        controller.pause().stop().restart().start();
        shadowOf(confirm).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        controller.resume();

        EditText remark = (EditText) confirm.findViewById(R.id.remark);
        remark.setText("工作日送达");
        // A character outside the Basic Multilingual Plane appended to the remark is dropped,
        // since the stored remark is only the text before it.
        remark.append("\uD83D\uDE00");
        confirm.findViewById(R.id.btnTrade).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        await(() -> account.exchanges.size() == 1 && findText(ShadowDialog.getLatestDialog(), "查看兑换") != null);
        JsonObject order = account.exchanges.get(0);
        assertEquals("赵六", order.get("contactName").getAsString());
        assertEquals("工作日送达", order.get("remark").getAsString());
        // Exchanging the bag for delivery to 赵六 costs 600 - 100 = 500 points.
        assertEquals(100, account.points);
    }

    @Test
    public void addsEditsDefaultsAndDeletesAnAddress() {
        Account account = signedIn("13300000004", 1000);
        ActivityController<EntityGoodsTradeComfirmActivity> controller = openGoods(startMain(), "蓝牙耳机");
        final EntityGoodsTradeComfirmActivity confirm = controller.get();
        // With no saved address the screen offers to add one, and selectAddr opens
        // AddAddressActivity directly.
        await(() -> findText(confirm, "新增收货地址") != null);
        confirm.findViewById(R.id.selectAddr).performClick();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        EditText name = (EditText) add.findViewById(R.id.cet_name);
        name.setText("一二三四五六七八九十一二三四五六七八九十多");
        // A 21-character name is cut to 20 characters.
        assertEquals(20, name.length());
        name.setText("王五");
        name.append("\uD83D\uDE00");
        // The appended surrogate pair is filtered out of the name as well.
        assertEquals("王五", name.getText().toString());
        // A null name keeps the name typed above.
        fill(add, null, "13912345678", "学院路1号");
        await(() -> account.addresses.size() == 1);

        // Restarting the confirmation screen reloads it with the new address.
        controller.pause().stop().restart().start().resume();
        await(() -> findText(confirm, "王五") != null);
        confirm.findViewById(R.id.selectAddr).performClick();
        ActivityController<SelectAddressActivity> list = Robolectric.buildActivity(SelectAddressActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup();
        final SelectAddressActivity select = list.get();
        await(() -> findText(select, "王五") != null);
        select.findViewById(R.id.btn_add_address).performClick();
        fill(Robolectric.buildActivity(AddAddressActivity.class, shadowOf(select).getNextStartedActivity()).setup().get(),
                "赵六", "13712345678", "学院路2号");
        // Restarting reloads the list so that the address added from it appears; the same is done
        // after the edit below.
        list.pause().stop().restart().start().resume();
        await(() -> findText(select, "赵六") != null);

        row(findText(select, "赵六"), R.id.tv_edit_address).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // The stored phone 13712345678 is shown grouped 3-4-4.
        assertEquals("137 1234 5678", ((EditText) edit.findViewById(R.id.cet_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.cet_particularAddress)).setText("学院路3号");
        edit.findViewById(R.id.btn_submit).performClick();
        await(edit::isFinishing);
        list.pause().stop().restart().start().resume();
        // The region set by pickRegion makes the full address read 北京市北京市东城区 before the detail.
        await(() -> findText(select, "北京市北京市东城区学院路3号") != null);

        // Making 赵六 the default sets its flag in the backend; the await also waits for 王五's
        // default checkbox to be enabled in the reloaded list.
        row(findText(select, "赵六"), R.id.check_deault_address).performClick();
        await(() -> account.addresses.get(1).get("defaultFlag").getAsBoolean()
                && findText(select, "王五") != null && row(findText(select, "王五"), R.id.check_deault_address).isEnabled());
        // Deleting 王五 after confirming leaves only 赵六.
        row(findText(select, "王五"), R.id.tv_delete_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        await(() -> account.addresses.size() == 1 && findText(select, "王五") == null);
        assertEquals("赵六", account.addresses.get(0).get("name").getAsString());
    }

    /** Fills the add-address form (region through the picker) and saves it. */
    private static void fill(final AddAddressActivity add, String name, String phone, String detail) {
        // A null name skips the name field and leaves whatever is already typed.
        if (name != null) {
            ((EditText) add.findViewById(R.id.cet_name)).setText(name);
        }
        ((EditText) add.findViewById(R.id.cet_phone)).setText(phone);
        pickRegion(add);
        ((EditText) add.findViewById(R.id.cet_particularAddress)).setText(detail);
        add.findViewById(R.id.btn_submit).performClick();
        await(() -> findText(ShadowDialog.getLatestDialog(), "添加成功!") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        // Confirming the success dialog finishes the form.
        assertTrue(add.isFinishing());
    }

    private static JsonObject address(String id, String name, boolean isDefault) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("name", name);
        address.addProperty("mobileNo", "13912345678");
        address.addProperty("province", "北京市");
        address.addProperty("city", "北京市");
        address.addProperty("district", "海淀区");
        // The detail is 学院路 followed by the id, for example 学院路a1.
        address.addProperty("detailAddress", "学院路" + id);
        address.addProperty("defaultFlag", isDefault);
        return address;
    }

    /** From the shop tab's goods list, the exchange of the goods: its confirmation screen. */
    private static ActivityController<EntityGoodsTradeComfirmActivity> openGoods(final MainActivity main, String name) {
        main.findViewById(R.id.main_tab_shop).performClick();
        main.findViewById(R.id.rbCouponEntity).performClick();
        // Also waits until the points balance is no longer 0, so the signed-in balance has loaded
        // before exchanging.
        await(() -> findText(main, name) != null && !"0".equals(((TextView) main.findViewById(R.id.tvIntegral)).getText().toString()));
        button(main, name, R.id.tvConversion).performClick();
        // The confirmation screen is built from the intent that the exchange tap started and is
        // returned already set up.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EntityGoodsTradeComfirmActivity.class, next).setup();
    }

    /** Logs in with an approved limit and the given points balance. */
    private static Account signedIn(String phone, int points) {
        Account account = login(phone);
        account.creditState = 2;
        account.creditAmount = 5000;
        account.points = points;
        return account;
    }

    /** The view of this id in the visible grid item that shows the text. */
    private static View button(MainActivity main, String text, int id) {
        View label = findText(main, text);
        // Fails with the searched text as its message when no such item is visible.
        assertNotNull(text, label);
        return row(label, id);
    }

    /** The view of this id in the list or grid item that holds the view. */
    private static View row(View label, int id) {
        View item = label;
        // Walks up from the label to the first ancestor that contains the id, so the label must
        // sit inside such an item.
        while (item.findViewById(id) == null) {
            item = (View) item.getParent();
        }
        return item.findViewById(id);
    }
}
