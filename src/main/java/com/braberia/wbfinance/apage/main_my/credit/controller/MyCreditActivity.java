/*
 * Hosts the user's credit account as three tabs in a view pager driven by a tab strip: bill,
 * earning and exchange. initData binds the views and builds the pager, and onResume scrolls to the
 * tab given by the "showIndex" extra. Selecting the bill tab either refreshes the bill or, for a
 * user who is only weakly logged in, shows a dialog offering to apply for credit. Selecting the
 * earning tab asks that fragment to refresh. onDestroy cancels this activity's requests and
 * unbinds the views.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItems;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;

/**
 * 我的积分账户
 */
public class MyCreditActivity extends AbsBaseActivity {
    @Bind(R.id.titleTabs)
    SmartTabLayout titleTabs;
    @Bind(R.id.creditViewPager)
    ViewPager creditViewPager;
    /**
     * Kept as a field so onPageSelected and refreshFirstPage can reach the fragments by index
     * through getPage.
     */
    FragmentPagerItemAdapter pagerAdapter;
    private int selectedIndex;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.my_credit_layout);
        // Binding must follow setContentView because it looks the ids up in that layout, and
        // setupTabs must follow binding.
        ButterKnife.bind(this);
        setToolbarTitle("我的积分");

        // This is the tab to open: 0 is the bill, 1 is earning, 2 is exchanging. It defaults to the bill.
        selectedIndex = getIntent().getIntExtra("showIndex", 0);

        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, and selectedIndex never changes after
        // initData. Coming back to this screen therefore scrolls to the requested tab again, even
        // after the user picked another.
        creditViewPager.setCurrentItem(selectedIndex, true);
    }

    private void setupTabs() {
        // The page order must match the casts in onPageSelected and refreshFirstPage: 0 is
        // CreditBillFragment, 1 is CreditGetFragment, 2 is CreditTradeFragment.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(MyCreditActivity.this)
                        // 使用 Fragment实现
                        .add("积分账单", CreditBillFragment.class)
                        .add("积分获取", CreditGetFragment.class)
                        .add("积分兑换", CreditTradeFragment.class)
                        .create()
        );
        // With three pages and an offscreen limit of 2, every page stays within reach of any
        // other. Once all three are created, none is destroyed on tab changes.
        creditViewPager.setAdapter(pagerAdapter);
        // 左右各保留2页
        creditViewPager.setOffscreenPageLimit(2);

        // 4dp is converted to pixels and truncated; at a density of 3.0 that gives 12 pixels
        // between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        creditViewPager.setPageMargin(pageMargin);
        titleTabs.setViewPager(creditViewPager);
        titleTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any loading dialog left from the page being left is hidden before the new page
                // reacts.
                LoadingDialogManager.getInstance().hide();
                // Only pages 0 and 1 react to selection; selecting page 2 only hides the loading
                // dialog.
                if (position == 0) {
                    // A user with a weak login but no full login gets this dialog instead of a
                    // bill refresh. Confirming goes to IDInfoActivity, and cancelling moves the
                    // pager off the bill tab.
                    if (WBFinanceApplication.isWeakLoggedIn() && !WBFinanceApplication.isLoggedIn()) {
                        AlertDialog
                                .getInstance(MyCreditActivity.this.context)
                                .setStyle(2)
                                .setTitle("温馨提示")
                                .setMessage("您暂时没有此功能的操作权限，请先申请额度。")
                                .setOkText("申请额度")
                                .setOkListener(new AlertDialog.OkListener() {
                                    @Override
                                    public void onConfirm() {
                                        navigateTo(IDInfoActivity.class);
                                    }
                                })
                                .setCancelText("取消")
                                .setCancelListener(new AlertDialog.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // Moving from page 0 to page 1 fires onPageSelected again,
                                        // which asks the earning fragment to refresh.
                                        creditViewPager.setCurrentItem(1);
                                    }
                                }).showAlert();
                    } else {
                        // Every other login state, including a full login or no weak login at all,
                        // refreshes the bill directly.
                        refreshFirstPage();
                    }
                } else if (position == 1) {
                    // The null check skips the refresh when the earning fragment has not been
                    // created yet.
                    if (pagerAdapter.getPage(1) != null) {
                        ((CreditGetFragment) pagerAdapter.getPage(1)).refreshIfLoggedIn();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 空点击事件，不做处理
     */
    public void emptyClick(View view) {

    }

    /**
     * Refreshes the bill tab if its fragment exists and does nothing otherwise. onPageSelected
     * calls it for page 0 outside the weak-login case, and being public it is reachable from other
     * classes as well.
     */
    public void refreshFirstPage(){
        if(pagerAdapter.getPage(0) != null){
            ((CreditBillFragment)pagerAdapter.getPage(0)).refreshBill();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests for this activity are cancelled and the bound views cleared only after the base
        // class has run its own teardown.
        super.onDestroy();
        RequestBuilder.getInstance().cancel(this);
        ButterKnife.unbind(this);
    }
}
