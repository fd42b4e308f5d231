package com.braberia.framework.widget.layout;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A screen's root: a v7 Toolbar over the screen's own layout. The toolbar is always created, so
 * callers can hide it; withToolbar only decides whether it starts visible.
 */
public class ContentLayout {
    private final LinearLayout root;
    private final Toolbar toolbar;

    public ContentLayout(Context context, int layoutResId, boolean withToolbar) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(context);
        toolbar.setVisibility(withToolbar ? View.VISIBLE : View.GONE);
        toolbar.setNavigationIcon(com.braberia.inletsys.R.mipmap.left_arrow);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(context).inflate(layoutResId, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** The whole screen: toolbar and content. */
    public View getContentView() {
        return root;
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setTitle(int resId) {
        toolbar.setTitle(resId);
    }
}
