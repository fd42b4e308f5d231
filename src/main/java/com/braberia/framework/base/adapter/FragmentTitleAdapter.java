/*
 * Pager adapter that pairs each fragment with a title at the same index. clear() empties the
 * fragment list in place and drops the titles, after which every page title is null.
 */
package com.braberia.framework.base.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment 带标题适配器
 */
public class FragmentTitleAdapter extends FragmentStatePagerAdapter {

    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list, so add and clear act on the
     * caller's list.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles;

    public FragmentTitleAdapter(FragmentActivity activity, List<Fragment> fragments, String[] titles) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
    }

    public void clear() {
        fragments.clear();
        titles = null;
        notifyDataSetChanged();
    }

    /**
     * No title is added here, so a non-null titles array needs at least as many entries as
     * fragments, or getPageTitle goes out of range.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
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
        if (titles == null) {
            return null;
        }
        return titles[position];
    }

}
