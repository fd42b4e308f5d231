/*
 * Serves one fragment per FragmentPagerItem and records, by position, each fragment the pager
 * attaches, so callers can reach it through getPage. FragmentPagerAdapter calls getItem only when
 * it has no fragment for a position yet. The record is made in instantiateItem, which may return
 * an existing fragment, and destroyItem drops it.
 */
package com.braberia.framework.widget.menu.smart_tab.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/** A FragmentPagerAdapter over FragmentPagerItems that keeps the live page of each position. */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;
    private final SparseArray<Fragment> holder = new SparseArray<>();

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, with the list's context and the position in its
        // arguments.
        return pages.get(position).instantiate(pages.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Guards the cast and records whatever the superclass returned, whether new or reused.
        if (item instanceof Fragment) {
            holder.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the record first, so getPage gives null for a destroyed position.
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    /** The fragment showing at the position, or null while it is not created. */
    public Fragment getPage(int position) {
        return holder.get(position);
    }
}
