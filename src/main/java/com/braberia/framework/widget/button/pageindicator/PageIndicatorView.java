package com.braberia.framework.widget.button.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The splash pages' indicator area; the splash screen only binds it. */
public class PageIndicatorView extends View {
    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
