/*
 * Holds a page's title and its fragment class name. instantiate builds a new fragment of that
 * class for a position, with the position stored under PagerItem's key in a fresh arguments
 * bundle, which PagerItem.getPosition reads back.
 */
package com.braberia.framework.widget.menu.smart_tab.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braberia.framework.widget.menu.smart_tab.utils.pager.PagerItem;

/** A page given as a Fragment class; each instance gets its position in its arguments. */
public class FragmentPagerItem extends PagerItem {
    /**
     * Kept as a name because Fragment.instantiate looks the class up by name.
     */
    private final String className;

    protected FragmentPagerItem(CharSequence title, String className) {
        super(title);
        this.className = className;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return new FragmentPagerItem(title, clazz.getName());
    }

    public Fragment instantiate(Context context, int position) {
        Bundle args = new Bundle();
        setPosition(args, position);
        return Fragment.instantiate(context, className, args);
    }
}
