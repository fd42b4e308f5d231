package com.braberia.framework.widget.menu.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** A SwipeRefreshLayout that can start a refresh from code, as a pull would. */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener refreshListener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Shows the spinner and runs the refresh listener. */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void stopRefresh() {
        setRefreshing(false);
    }
}
