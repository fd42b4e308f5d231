package com.braberia.framework.widget.slider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A slide that is just its image (the home banners). */
public class BannerSliderView extends SliderItemView {
    public BannerSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(context);
        bindEventAndShow(image, image);
        return image;
    }
}
