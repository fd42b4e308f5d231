/*
 * Shows a loan's repayment records in three tabs, one per status, each a NewRepaymentFragment.
 * initData builds the pager and requests the records when a loan number was passed in. onResponse
 * parses the records into a field and pushes them to the first tab. Later tab switches pass the
 * same records, with that tab's status, to the selected fragment, so changing tabs filters locally
 * without another request.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItems;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.bill.model.RepayDetail;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewRepaymentPlanActivity extends AbsBaseActivity {

    @Bind(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @Bind(R.id.repayViewPager)
    ViewPager repayViewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private String loanNo;
    /**
     * Full, unfiltered list from the last response. It stays null until a response parses, and
     * while it is null, tab changes update no fragment.
     */
    private List<RepayDetail> records;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.new_repayment_plan_activity);
        setToolbarTitle("还款记录");
        ButterKnife.bind(this);
        // Loan number from the launching intent; when it is empty, no request is made.
        this.loanNo = getIntent().getStringExtra("loanNo");
        // onPageSelected maps tabs to statuses by position, so the order of these three tabs must
        // match that mapping.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.repay_left_title, NewRepaymentFragment.class)
                .add(R.string.repay_centre_title, NewRepaymentFragment.class)
                .add(R.string.repay_right_title, NewRepaymentFragment.class)
                .create());
        repayViewPager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(repayViewPager);
        // With three pages, a limit of 2 keeps every page alive whichever tab is selected.
        repayViewPager.setOffscreenPageLimit(2);
        repayViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (records != null) {
                    // Each tab shows the records of one repayment status
                    String status = null;
                    // Example: position 2 selects FAIL. These strings must equal
                    // RepayDetail.status exactly, because updateRecords compares them with equals.
                    if (position == 0) {
                        status = "SUCCESS";
                    } else if (position == 1) {
                        status = "LENDI";
                    } else if (position == 2) {
                        status = "FAIL";
                    }
                    ((NewRepaymentFragment) pagerAdapter.getPage(position)).updateRecords(records, status);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (!TextUtils.isEmpty(this.loanNo)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("loanNo", this.loanNo);
            // onResponse recognises this request by the id 171, and a loading indicator is shown
            // while it runs.
            RequestBuilder.get().url(ApiConstants.repayDetailUrl).id(171).params(map).showLoading(true).build().execute(new ApiCallback());
        }
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        Logger.error(NewRepaymentPlanActivity.class, "11111");
        if (requestCode == 171) {
            try {
                // If parsing throws, records keeps its earlier value, which is null on the first
                // response.
                records = JsonParser.parseList(body, RepayDetail.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.error(NewRepaymentPlanActivity.class, "222222");
            // Only the first tab is filled here, with SUCCESS to match position 0. The other tabs
            // get their records when they are selected.
            if (records != null && pagerAdapter.getPage(0) != null) {
                ((NewRepaymentFragment) pagerAdapter.getPage(0)).updateRecords(records, "SUCCESS");
            }
            Logger.error(NewRepaymentPlanActivity.class, "3333333");
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
    }
}
