/*
 * Shows a bill screen with three tabs, each a BorrowFragmentExt page, under a SmartTabLayout.
 * initData inflates the layout, binds the views, reads the starting tab from the intent extra
 * "index" and then builds the pager. The views must be bound before setupViewPager touches them.
 * Selecting a tab asks that page's fragment to reload bills for a status string, and a result code
 * of 104 asks the current page to refresh its status tab. onDestroy cancels requests held under
 * this activity and then unbinds the views.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItems;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.model.LoanInfo;

import java.util.List;

public class RepaymentRecordsActivity extends AbsBaseActivity {
	
    @Bind(R.id.viewpagertab)  SmartTabLayout viewPagerTab;
    @Bind(R.id.billViewPager) ViewPager viewPager;

    private FragmentPagerItemAdapter pagerAdapter;
    private static final String TAG = "RepaymentActivity";
    /**
     * Page to show first; it is 0 when the intent carries no "index" extra.
     */
    private int initialTab;

    private List<LoanInfo> records;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Log.d(TAG, "initView");

        this.setContentView(R.layout.repayment_records_activity);
        setToolbarTitle("我的账单");
        // Runs after setContentView so the bound ids exist in the inflated layout, and before
        // setupViewPager, which dereferences the bound fields.
        ButterKnife.bind(this);

        // tab索引 由上一个页面传递
        initialTab = getIntent().getIntExtra("index", 0);
        setupViewPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Position of the visible tab, which onPageSelected maps as follows: 0 is unsettled, 1 is
     * processing and 2 is completed.
     */
    public int getCurrentPage(){
        return viewPager.getCurrentItem();
    }

    private void setupViewPager(){
        pagerAdapter = new FragmentPagerItemAdapter(
            getSupportFragmentManager(),
            FragmentPagerItems.with(this)
                .add(R.string.repayment_left_title, BorrowFragmentExt.class)
                .add(R.string.repayment_centre_title, BorrowFragmentExt.class)
                .add(R.string.repayment_right_title, BorrowFragmentExt.class)
                .create()
        );
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        // With three pages, a limit of 2 keeps every page alive next to whichever one is current.
        viewPager.setOffscreenPageLimit(2);
        // The listener is added after this call, so the initial tab does not fire onPageSelected
        // and no load starts for it through this path.
        viewPager.setCurrentItem(initialTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // 根据当前选中tab， 更新tab下数据
                if (position == 0 ) { // 未结清
                    // The check skips the load when the adapter holds no fragment for this
                    // position.
                    if (pagerAdapter.getPage(0) != null ) {
                        ((BorrowFragmentExt) pagerAdapter.getPage(0)).loadBillsByStatus("UNSETTLED");
                    }
                } else if (position == 1 ) { // 处理中
                    if (pagerAdapter.getPage(1) != null ) {
                        ((BorrowFragmentExt) pagerAdapter.getPage(1)).loadBillsByStatus("PROCESSING");
                    }
                } else if (position == 2 ) { // 已结清
                    if (pagerAdapter.getPage(2) != null ) {
                        ((BorrowFragmentExt) pagerAdapter.getPage(2)).loadBillsByStatus("COMPLETED");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 104: // 更新 状态到最新
                // Any request code with result 104 reselects the status tab that matches the
                // pager's current position in the visible fragment.
                BorrowFragmentExt fragment = (BorrowFragmentExt) pagerAdapter.getPage(viewPager.getCurrentItem());
                if (fragment != null){
                    fragment.selectStatusTab(viewPager.getCurrentItem());
                }
                break;
        }

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that RequestBuilder holds under this activity before the view
        // fields are cleared.
        RequestBuilder.getInstance().cancel(this);
        ButterKnife.unbind(this);
    }
}
