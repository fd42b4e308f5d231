/*
 * Shows one image from a raw resource at full screen width. initData sets the layout, binds imgID,
 * and then calls loadIntroDrawable, which decodes the bitmap, resizes imgID to the screen width
 * and a height scaled by the same factor, and returns a drawable. initData then sets that drawable
 * as imgID's background.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * 
 * 该界面展示公司介绍图片。
 *
 */
public class AboutUsActivity extends AbsBaseActivity {

	@Bind(R.id.imgID)
	ImageView imgID;

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_productinfo);
		setToolbarTitle("公司介绍");
		// Must run before loadIntroDrawable, which reads imgID's layout params.
		ButterKnife.bind(this);
		BitmapDrawable drawable = loadIntroDrawable();
		imgID.setBackgroundDrawable(drawable);
	}

	private BitmapDrawable loadIntroDrawable() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel with no alpha channel, halving memory compared with
		// ARGB_8888 for a large full-width image.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 获取资源图片
		Bitmap bmp = BitmapLoader.decodeRawResource(getResources(), R.raw.company_introduce_2, opt);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);

		// 按屏幕宽度等比设置图片大小
		opt.inJustDecodeBounds = true;

		ViewGroup.LayoutParams params = imgID.getLayoutParams();
		// The float cast avoids integer division. For example, with screenWidth 1080, outWidth 720
		// and outHeight 2000, scaleX is 1.5, so the view becomes 1080 by 3000, which keeps the
		// image's aspect ratio.
		float scaleX = WBFinanceApplication.screenWidth / (float) opt.outWidth;

		params.width = WBFinanceApplication.screenWidth;
		params.height = (int) (opt.outHeight * scaleX);
		imgID.setLayoutParams(params);
		imgID.invalidate();
		return drawable;

	}
}
