package com.braberia.framework.widget.slider;

import android.view.View;

/** How a slide comes in as the slider moves to it: it fades in. */
public class BannerAnimation {
    static final long FADE_MILLIS = 400;

    public void onNextItemAppear(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(FADE_MILLIS).start();
    }
}
