package com.braberia.wbfinance.views;

import android.content.Context;
import android.util.AttributeSet;

import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;

/**
 * The coupon tabs' strip: the app's tab layout whose tabs share the width it is given.
 */
public class MessageSlidingTabStrip extends SmartTabLayout {

    public MessageSlidingTabStrip(Context context) {
        super(context);
    }

    public MessageSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tabs spread over at least this width (the screen's, as the caller passes it). */
    public void setDoubleSize(int width) {
        setMinimumWidth(width);
    }
}
