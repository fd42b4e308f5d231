/*
 * Shows the user's exchanges as three tabs, each its own fragment class, in a pager linked to a
 * tab strip, opening on the tab the caller asks for.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItems;
import com.braberia.inletsys.R;

public class MyTradeActivity extends AbsBaseActivity {
    @Bind(R.id.titleTabs)
    SmartTabLayout titleTabs;
    @Bind(R.id.creditViewPager)
    ViewPager creditViewPager;

    FragmentPagerItemAdapter pagerAdapter;
    private int initialIndex = 0;//默认打开第一页，0为积分券1为消费券2为实物

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trade);
        ButterKnife.bind(this);
        setToolbarTitle("我的兑换");
        // The caller picks the first tab with the int extra "showIndex"; without it page 0 opens.
        // Indexes 0, 1 and 2 follow the add order below.
        initialIndex = getIntent().getIntExtra("showIndex", 0);
        pagerAdapter = new FragmentPagerItemAdapter(this.getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("积分券", TradeYoungCouponFragment.class)
                .add("电子消费券", TradeElectronConsumeFragment.class)
                .add("实物商品", TradeEntityGoodsFragment.class).create());
        creditViewPager.setAdapter(pagerAdapter);
        // Comes after setAdapter, since the pager has no pages to select before that; ViewPager
        // clamps an index outside 0 to 2 to the nearest page.
        creditViewPager.setCurrentItem(initialIndex);
        // A limit of 2 keeps all three pages alive, as no page is more than two away from the
        // current one.
        creditViewPager.setOffscreenPageLimit(2);
        // 4 dp in whole pixels for the page gap, for example 12 at density 3.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        creditViewPager.setPageMargin(pageMargin);
        // viewpager和tabLayout关联
        titleTabs.setViewPager(creditViewPager);
    }
}
