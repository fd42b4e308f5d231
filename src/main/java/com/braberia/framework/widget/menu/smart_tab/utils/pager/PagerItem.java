package com.braberia.framework.widget.menu.smart_tab.utils.pager;

import android.os.Bundle;

/** One page of a tabbed pager: its tab title, and the position a page reads from its arguments. */
public abstract class PagerItem {
    protected static final String KEY_POSITION = "PagerItem:Position";

    private final CharSequence title;

    protected PagerItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    /** The page's position, as the adapter put it into the page's arguments. */
    public static int getPosition(Bundle args) {
        return args != null && args.containsKey(KEY_POSITION) ? args.getInt(KEY_POSITION) : 0;
    }

    protected static void setPosition(Bundle args, int position) {
        args.putInt(KEY_POSITION, position);
    }
}
