/*
 * Shows the product introduction image full width under a green toolbar and status bar. initData
 * sets the layout, title and colours, binds imgID, and then installs the drawable built by
 * loadBackgroundDrawable. That method decodes a raw image and resizes the view so that its width
 * equals the screen width and its height keeps the image's aspect ratio.
 */
package com.braberia.wbfinance.apage.main_home.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.BitmapLoader;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;

public class ProductInfoActivity extends AbsBaseActivity {
    @Bind(R.id.imgID)
    ImageView imgID;
    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_productinfo);
        setToolbarTitle("产品介绍");
        setStatusColor(Color.parseColor("#00aa90"));
        setToolbarColor(Color.parseColor("#00aa90"));
        ButterKnife.bind(this);

        // This must come after ButterKnife.bind, because loadBackgroundDrawable reads and changes
        // imgID's layout params.
        BitmapDrawable drawable = loadBackgroundDrawable();
        imgID.setBackgroundDrawable(drawable);
    }

    private BitmapDrawable loadBackgroundDrawable() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888 and keeps no alpha,
        // which halves the memory taken by a large background.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        final Bitmap bitmap = BitmapLoader.decodeRawResource(this.getResources(),
                R.raw.product_background, options);
        final BitmapDrawable draw = new BitmapDrawable(getResources(), bitmap);

        // 按屏幕宽度等比缩放图片高度
        options.inJustDecodeBounds = true;
        ViewGroup.LayoutParams p = imgID.getLayoutParams();
        // The float cast avoids integer division. With a screen width of 1080 and an image 750
        // wide and 2000 high, the ratio is 1.44 and the height is 2880.
        float ratio = (float) WBFinanceApplication.screenWidth / options.outWidth;
        p.width = WBFinanceApplication.screenWidth;
        p.height = (int) (options.outHeight * ratio);
        imgID.setLayoutParams(p);
        imgID.invalidate();
        return draw;
    }
}
