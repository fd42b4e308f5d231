/*
 * Holds a slide's settings, set through chainable setters, until a subclass's getView builds a
 * view and calls bindEventAndShow. That method wires the click to the listener, passing the slide
 * itself so the listener can read its bundle. It also loads imageUrl with Picasso, stretched to
 * the view's size in Fit mode.
 */
package com.braberia.framework.widget.slider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** One slide of a SliderLayout: an image loaded from a URL, a click listener and a bundle. */
public abstract class SliderItemView {
    public enum ScaleMode {
        Fit
    }

    public interface OnItemClickListener {
        void onItemClick(SliderItemView slider);
    }

    protected final Context context;
    private String imageUrl;
    /**
     * Fit is the only mode and the default.
     */
    private ScaleMode scaleMode = ScaleMode.Fit;
    private OnItemClickListener onItemClickListener;
    private Bundle bundle;

    protected SliderItemView(Context context) {
        this.context = context;
    }

    public SliderItemView setImageUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    public SliderItemView setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }

    public SliderItemView setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view, made afresh for the pager. */
    public abstract View getView();

    /** Makes the slide clickable and loads its image into the image view. */
    protected void bindEventAndShow(View view, ImageView image) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the view is made.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(SliderItemView.this);
                }
            }
        });
        if (scaleMode == ScaleMode.Fit) {
            // FIT_XY fills the view and ignores the image's aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // A null or empty URL skips loading and leaves the image as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            RequestCreator request = Picasso.with(context).load(imageUrl);
            if (scaleMode == ScaleMode.Fit) {
                // fit makes Picasso resize to the ImageView's measured size, waiting until it has
                // been laid out.
                request.fit();
            }
            request.into(image);
        }
    }
}
