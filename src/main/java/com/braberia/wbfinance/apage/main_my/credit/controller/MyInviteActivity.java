/*
 * Shows the user's invitations as two tabs, pending and finished, each a MyInviteFragment page in
 * a ViewPager linked to a SmartTabLayout strip. initData sets the layout, binds the views and
 * builds the pager. Each page works out its own status from its position, so the activity hands
 * the pages nothing else.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItems;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_my.credit.model.InviteRecord;

import java.util.List;

public class MyInviteActivity extends AbsBaseActivity {
    @Bind(R.id.titleTabs)
    SmartTabLayout titleTabs;
    @Bind(R.id.inviteViewPager)
    ViewPager inviteViewPager;

    private FragmentPagerItemAdapter pagerAdapter;
    private List<InviteRecord> inviteList;
    private String currentStatus = "未完成";
    private int pendingCount = 0;
    private int finishedCount = 0;
    private int totalCount = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set inside initData, so ButterKnife.bind must follow it; binding earlier
        // would find none of the views.
        setContentView(R.layout.my_invite_layout);
        ButterKnife.bind(this);
        setToolbarTitle("我的邀请");


        // Both tabs use one fragment class, and each page reads its position from its arguments to
        // pick its status, so this add order fixes which tab lists pending and which lists
        // finished invitations.
        pagerAdapter = new FragmentPagerItemAdapter(this.getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("未完成邀请", MyInviteFragment.class)
                .add("已完成邀请", MyInviteFragment.class).create());
        inviteViewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild either
        // one.
        inviteViewPager.setOffscreenPageLimit(2);
        // 4 dp in whole pixels for the gap between pages; at density 2.0 that is 8.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        inviteViewPager.setPageMargin(pageMargin);
        // viewpager和tabLayout关联
        titleTabs.setViewPager(inviteViewPager);
        titleTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the shared loading dialog whenever a tab is chosen, whichever page showed
                // it.
                LoadingDialogManager.getInstance().hide();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
