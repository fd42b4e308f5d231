/*
 * Runs a full-screen guide of four images in a ViewPager that the user leaves either by tapping
 * the label or by swiping left on the last page. initData builds one ImageView per resource,
 * sizing each with loadScaledBitmap. It also installs a page listener that tracks currentPage and
 * relabels the button. The touch listener reads currentPage to decide whether a swipe should exit.
 * Both exit paths first store isFirstInitialization as false, then open MainActivity or just
 * finish, depending on toMainOnFinish.
 */
package com.braberia.wbfinance.apage.splash.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.base.adapter.ViewListPagerAdapter;
import com.braberia.framework.log.BitmapLoader;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.widget.button.pageindicator.PageIndicatorView;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.controller.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends AbsBaseActivity {


    // 引导页资源图片
    private static final int[]               GUIDE_IMAGES            = new int[] {
            R.raw.load1, R.raw.load2, R.raw.load3,
            R.raw.load4};
    @Bind(R.id.viewPagerID)
    ViewPager                                viewPagerID;
    @Bind(R.id.pageIndicator)
    PageIndicatorView                        pageIndicator;
    @Bind(R.id.tv_jump)
    TextView                                 tvJump;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int                              currentPage;
    /**
     * Chooses the exit path: true starts MainActivity and finishes this screen, false only
     * finishes.
     */
    private boolean                          toMainOnFinish          = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 设置是否全屏
        setLayoutFullscreen(true);
        // 自定义布局
        setCustomLayoutEnabled(false);
        // The fullscreen and custom-layout flags are set before setContentView. Binding must
        // follow setContentView so the ids exist.
        setContentView(R.layout.loading_activity);
        ButterKnife.bind(this);

        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // 跳转
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录引导页已看过
                PrefsStore.putBoolean(context, "isFirstInitialization", false);
                if (toMainOnFinish) {
                    LoadingActivity.this.startAndFinish(MainActivity.class);
                } else {
                    finish();
                }
            }
        });


        // 界面展示
        List<View> list = new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            // The bitmap and layout size are computed before the background is assigned. The
            // drawable set next takes the place of the colour background.
            BitmapDrawable bd = loadScaledBitmap(iv, GUIDE_IMAGES[i]);
            iv.setBackgroundColor(Color.parseColor("#00aa90"));
            iv.setBackgroundDrawable(bd);
            list.add(iv);
        }
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(list);
        viewPagerID.setAdapter(adapter);

        viewPagerID.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Kept for the touch listener, which allows the swipe exit only when this equals
                // the last index (3 with four images).
                currentPage = position;
                if (position != GUIDE_IMAGES.length - 1) {
                    tvJump.setText("跳过");
                } else {
                    tvJump.setText("进入");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 捕获手势事件
        viewPagerID.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0;
            float upX = 0;
            float downY = 0;
            float upY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        upX = event.getX();
                        upY = event.getY();
                        WindowManager wm = (WindowManager) getApplicationContext()
                                .getSystemService(Context.WINDOW_SERVICE);
                        Point outSize = new Point();
                        wm.getDefaultDisplay().getSize(outSize);
                        int wmWidth = outSize.x;
                        if (currentPage == GUIDE_IMAGES.length - 1) {
                            // 判断是否手势左移and距离达到屏幕四分之一
                            if (downX - upX > 0 && downX - upX >= wmWidth / 4) {
                                // 记录引导页已看过
                                PrefsStore.putBoolean(
                                        context, "isFirstInitialization", false);
                                if (toMainOnFinish) {
                                    LoadingActivity.this.startAndFinish(MainActivity.class);
                                } else {
                                    finish();
                                }
                            }
                        }
                        break;
                    }
                }
                // Returning false leaves the event to the ViewPager, so normal paging still works.
                return false;
            }
        });
    }

    /**
     * 平面图等比放缩至全屏完整显示
     */
    private BitmapDrawable loadScaledBitmap(ImageView iv, int res) {
        // The target width comes from the application's cached screen width, not from the view.
        int width = WBFinanceApplication.screenWidth;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and stores no alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap = BitmapLoader.decodeRawResource(getResources(), res, opts);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
        opts.inJustDecodeBounds = true;

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Scales to the screen width while keeping the aspect ratio, reading the dimensions the
        // decode left in opts. For example, a 720x1280 image on a 1080-wide screen gives a scale
        // of 1.5 and a height of 1920.
        float scale = (float) width / opts.outWidth;
        params.width = width;
        params.height = (int) (opts.outHeight * scale);
        iv.setLayoutParams(params);
        iv.invalidate();
        return bd;
    }

}
