/*
 * Inflates its layout into itself and fills the title, side texts and images from XML attributes
 * once, in the constructor. It forwards the two button clicks to one BackListener.
 */
package com.webank.faceaction.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.webank.faceaction.R;

/** The SDK's title bar: a title, a left (back) button and a right button, set from the WbcfTitleBarAttr attributes. */
public class TitleBar extends RelativeLayout {
    private BackListener listener;

    public interface BackListener {
        void onBack();

        void onRightClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wbcfmid_title_bar_layout, this, true);
        // The attributes come from the XML tag; getString gives null for an attribute that is not
        // set, which leaves that text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WbcfTitleBarAttr);
        ((TextView) findViewById(R.id.mid_bar_title)).setText(a.getString(R.styleable.WbcfTitleBarAttr_wbcf_bar_title));
        ((TextView) findViewById(R.id.mid_left_text)).setText(a.getString(R.styleable.WbcfTitleBarAttr_wbcf_left_text));
        ((TextView) findViewById(R.id.mid_right_text)).setText(a.getString(R.styleable.WbcfTitleBarAttr_wbcf_right_text));
        ImageView leftImage = (ImageView) findViewById(R.id.mid_left_image);
        // 0 means no image attribute was given, so the layout's own left image stays.
        int image = a.getResourceId(R.styleable.WbcfTitleBarAttr_wbcf_left_image, 0);
        if (image != 0) leftImage.setImageResource(image);
        // The left image shows unless turned off; the right image stays hidden unless turned on.
        leftImage.setVisibility(a.getBoolean(R.styleable.WbcfTitleBarAttr_wbcf_left_image_visible, true) ? VISIBLE : GONE);
        findViewById(R.id.mid_right_image).setVisibility(
                a.getBoolean(R.styleable.WbcfTitleBarAttr_wbcf_right_image_visible, false) ? VISIBLE : GONE);
        // Recycled only after the last read, because the array may not be read afterwards.
        a.recycle();
        // The clicks go to the whole button containers; before setClickListener is called they do
        // nothing.
        findViewById(R.id.mid_left_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBack();
            }
        });
        findViewById(R.id.mid_right_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightClick();
            }
        });
    }

    public void setClickListener(BackListener listener) {
        this.listener = listener;
    }
}
