package com.braberia.framework.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.ai;
import android.support.v4.app.ak;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments live in a caller-supplied list. The single-argument constructor leaves it null until
 * setFragments is called.
 */
public class FragmentListAdapter extends ai {
    private af fragmentManager;
    private List<Fragment> fragments;

    public FragmentListAdapter(af fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public FragmentListAdapter(af fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int b() {
        // Needs a list from the two-argument constructor or setFragments first.
        return fragments.size();
    }

    @Override
    public Fragment a(int i) {
        return fragments.get(i);
    }

    @Override
    public int a(Object object) {
        // POSITION_NONE, so pages are rebuilt when the data changes
        return -2;
    }

    /**
     * Each fragment of the previous list goes into one transaction ft, which is completed with h()
     * before fragmentManager.c() runs. Only then is the new list installed and c() called on the
     * adapter.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            ak ft = fragmentManager.a();
            for (Fragment f : this.fragments) {
                ft.a(f);
            }
            ft.h();
            fragmentManager.c();
        }
        this.fragments = fragments;
        c();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return super.a(container, position);
    }
}
