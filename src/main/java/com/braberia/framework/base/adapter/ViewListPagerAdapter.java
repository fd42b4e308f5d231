/*
 * Pager adapter over a fixed list of views, where each page's key object is the view itself.
 * instantiateItem adds the view to the container and destroyItem removes the view at that
 * position. A null list reads as zero pages.
 */
package com.braberia.framework.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys and views are the same objects, so an identity test matches a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }


}
