package com.braberia.framework.widget.menu.spinner_angmarch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/** A NiceSpinner whose text sits at the right end, as in the loan form's rows. */
public class RightNiceSpinner extends NiceSpinner {
    public RightNiceSpinner(Context context) {
        this(context, null);
    }

    public RightNiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }
}
