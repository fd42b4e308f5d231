/*
 * Hosts three coupon pages in a ViewPager linked to a sliding tab strip. createContentView binds
 * the views and builds the pager, and onViewCreated then calls init, which sends request 260 for
 * the coupon list. One parsed list is handed to every page whose swipeLayout exists, each with its
 * own index from 0 to 2. Success and failure both stop the pages' refresh indicators. The page
 * references kept by createFragments are what connect the response to the pages.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main_my.coupon.CouponPagerAdapter;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.views.MessageSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TradeYoungCouponFragment extends BaseFragment {

    @Bind(R.id.titleTabs)
    MessageSlidingTabStrip titleTabs;
    @Bind(R.id.couponViewPager)
    ViewPager couponViewPager;

    /**
     * Kept as fields so the response handlers can reach the pages that createFragments created.
     */
    private CouponFragment firstCouponFragment;
    private CouponFragment secondCouponFragment;
    private CouponFragment thirdCouponFragment;

    /**
     * Index of the page shown first; setupViewPager applies it.
     */
    private int currentTab = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_coupon, null);

        // Must run before setupViewPager, which uses both bound fields.
        ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        super.init();
        RequestBuilder.get().url(ApiConstants.couponListUrl)
                .id(260)
                .tag(TradeYoungCouponFragment.this)
                .build()
                .execute(new BaseFragment.RequestCallback());

    }

    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);

        switch (requestCode) {
            case 260:
                try {
                    List<CouponItem> items = JsonParser.parseList(body, CouponItem.class);
                    // A page whose swipeLayout is still null is skipped and gets no items from
                    // this response.
                    if (firstCouponFragment != null && firstCouponFragment.swipeLayout != null) {
                        firstCouponFragment.swipeLayout.setRefreshing(false);
                        // All pages get the same list; the second argument is the page's position
                        // in createFragments.
                        firstCouponFragment.showCoupons(items, 0);
                    }
                    if (secondCouponFragment != null && secondCouponFragment.swipeLayout != null) {
                        secondCouponFragment.swipeLayout.setRefreshing(false);
                        secondCouponFragment.showCoupons(items, 1);
                    }
                    if (thirdCouponFragment != null && thirdCouponFragment.swipeLayout != null) {
                        thirdCouponFragment.swipeLayout.setRefreshing(false);
                        thirdCouponFragment.showCoupons(items, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);

        switch (requestCode) {
            case 260:
                // Stops each existing page's indicator without changing its content.
                if (this.firstCouponFragment != null && this.firstCouponFragment.swipeLayout != null) {
                    this.firstCouponFragment.swipeLayout.setRefreshing(false);
                }

                if (this.secondCouponFragment != null && this.secondCouponFragment.swipeLayout != null) {
                    this.secondCouponFragment.swipeLayout.setRefreshing(false);
                }

                if (this.thirdCouponFragment != null && this.thirdCouponFragment.swipeLayout != null) {
                    this.thirdCouponFragment.swipeLayout.setRefreshing(false);
                }
                break;
        }
    }

    private void setupViewPager() {
        titleTabs.setDoubleSize(WBFinanceApplication.screenWidth);
        List<Fragment> fragments = createFragments();
        // The child fragment manager is used because the pages are nested inside this fragment.
        CouponPagerAdapter mAdapter = new CouponPagerAdapter(getChildFragmentManager(), fragments);
        couponViewPager.setAdapter(mAdapter);
        // 设置Page之间间距
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources()
                .getDisplayMetrics());
        couponViewPager.setPageMargin(pageMargin);
        // 将ViewPager和标签栏绑定
        titleTabs.setViewPager(couponViewPager);
        couponViewPager.setCurrentItem(currentTab);
        // A limit of 3 with only three pages keeps every page that has been created alive, so none
        // is destroyed when the user swipes between tabs.
        couponViewPager.setOffscreenPageLimit(3);
    }

    /**
     * The list order fixes each page's tab position, and that position is the index the result
     * handler passes to showCoupons.
     */
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();

        firstCouponFragment = new CouponFragment();
        fragments.add(firstCouponFragment);

        secondCouponFragment = new CouponFragment();
        fragments.add(secondCouponFragment);

        thirdCouponFragment = new CouponFragment();
        fragments.add(thirdCouponFragment);
        return fragments;
    }

}
