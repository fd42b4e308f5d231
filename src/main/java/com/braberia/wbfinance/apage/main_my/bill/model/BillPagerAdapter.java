/*
 * Supplies the given fragments as pager pages, with the page count taken from the list and a fixed
 * tab title per position.
 */
package com.braberia.wbfinance.apage.main_my.bill.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BillPagerAdapter extends FragmentStatePagerAdapter{
    private List<Fragment> fragments;
    private String[] titles={"未结清贷款","已结清贷款"};
    public BillPagerAdapter(FragmentManager fm,List<Fragment> fragments){
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles has two entries, so position must be 0 or 1.
        return titles[position];
    }
}
