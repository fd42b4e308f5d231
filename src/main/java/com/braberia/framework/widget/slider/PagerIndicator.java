/*
 * SliderLayout drives this view through the package-private setCount and setSelected. setCount
 * rebuilds one 6 dp dot per slide, with half a dot of margin on each side. setSelected repaints
 * each dot as a white oval for the chosen position and a translucent white oval for the rest.
 */
package com.braberia.framework.widget.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one a slide, the current one lit. */
public class PagerIndicator extends LinearLayout {
    public enum IndicatorVisibility {
        Visible, Invisible
    }

    /**
     * Kept so a later setCount can keep the same dot lit.
     */
    private int selected;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        // Invisible still keeps the row's space in the layout.
        setVisibility(visibility == IndicatorVisibility.Visible ? View.VISIBLE : View.INVISIBLE);
    }

    void setCount(int count) {
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Clamps the earlier selection into the new range: selected 4 with count 3 gives 2, and
        // count 0 gives 0.
        setSelected(Math.min(selected, Math.max(count - 1, 0)));
    }

    void setSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The other dots are white with alpha 0x88, so they show fainter than the lit one.
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }
}
