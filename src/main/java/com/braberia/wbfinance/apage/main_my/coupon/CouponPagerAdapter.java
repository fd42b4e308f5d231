/*
 * Supplies a view pager with a caller-given list of coupon fragments and labels its pages from a
 * fixed three-entry title array.
 */
package com.braberia.wbfinance.apage.main_my.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    /**
     * Titles are matched by position, so the fragment list must be ordered unused, used, expired
     * and hold at most three entries, or getPageTitle throws.
     */
    private String[] titles = new String[]{"未使用", "已使用", "已过期"};

    public CouponPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    // fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    // number of pages
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // tab title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
