/*
 * Hosts a BorrowFragment declared in the layout and sets it up to list upcoming repayments. It
 * gives the fragment request code 145 and a day window from the caller's viewDays extra, which
 * defaults to 0. A window of 0 gets one toolbar title and any other value gets the other. When a
 * launched activity returns result code 104 the fragment refreshes, and destroying the activity
 * cancels its pending requests.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.inletsys.R;

/**
 * 近日应还记录
 */
public class ComingRepaymentRecordActivity extends AbsBaseActivity{
    private BorrowFragment borrowFragment;
    private int viewDays;

    @Override
    protected void initData(Bundle savedInstanceState) {


        setContentView(R.layout.activity_all_repayment);


        borrowFragment = (BorrowFragment) getSupportFragmentManager().findFragmentById(R.id.borrowID);
        viewDays = getIntent().getIntExtra("viewDays",0);
        borrowFragment.setRequestCode(145);
        borrowFragment.setViewDays(viewDays);

        if(viewDays==0) {
            setToolbarTitle("全部待还");
        }else{
            setToolbarTitle("7日内待还");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so any activity started from here that
        // returns 104 makes the fragment refresh.
        switch (resultCode) {

            case 104:
                borrowFragment.swipeRefreshLayout.autoRefresh();
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestBuilder.getInstance().cancel(this);
        ButterKnife.unbind(this);
    }

}
