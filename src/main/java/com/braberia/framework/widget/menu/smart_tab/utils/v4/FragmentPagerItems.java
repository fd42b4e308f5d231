/*
 * A list of pages that also carries the Context used to resolve title strings and to instantiate
 * fragments. The Creator fills one list in the order of its add calls, and the adapter's positions
 * follow that order. create returns that same list, not a copy, so an add after create still shows
 * up in it.
 */
package com.braberia.framework.widget.menu.smart_tab.utils.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/** The pages of a FragmentPagerItemAdapter, built with {@code with(context).add(...).create()}. */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {
        private final FragmentPagerItems items;

        public Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(int titleResId, Class<? extends Fragment> clazz) {
            // The resource title is turned into a string once, at add time, with the list's
            // context.
            return add(items.getContext().getString(titleResId), clazz);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            items.add(FragmentPagerItem.of(title, clazz));
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
