package com.braberia.wbfinance.apage.main_youngshop.controller;

import static com.braberia.wbfinance.AppTestSupport.await;
import static com.braberia.wbfinance.AppTestSupport.findText;
import static com.braberia.wbfinance.AppTestSupport.login;
import static com.braberia.wbfinance.AppTestSupport.server;
import static com.braberia.wbfinance.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Test
    public void browsesEachGoodsTab() {
        server();
        final MainActivity main = startMain();
        main.findViewById(R.id.main_tab_shop).performClick();
        await(() -> findText(main, "9.5折利息券") != null);
        main.findViewById(R.id.rbCouponConsume).performClick();
        await(() -> findText(main, "校园书店20元券") != null);
        main.findViewById(R.id.rbCouponEntity).performClick();
        await(() -> findText(main, "蓝牙耳机") != null);
    }
}
