/*
 * Adds three banner slides, each with a bundle extra that its click listener reads, and runs the
 * auto-cycle at 5000 ms by advancing the main looper in 5000 ms steps. Pages must be selected as
 * 1, 2, then back to 0, and a tap on the view tagged 0 must report banner0.
 */
package com.braberia.framework.widget.slider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home banner: its slides show one after another and a tap on one reaches its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SliderLayoutTest {
    @Test public void cyclesThroughItsSlidesAndPassesClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SliderLayout slider = new SliderLayout(activity);
        final List<String> clicked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BannerSliderView slide = new BannerSliderView(activity);
            slide.setScaleMode(SliderItemView.ScaleMode.Fit).setOnItemClickListener(s -> clicked.add(s.getBundle().getString("extra")));
            slide.setBundle(new android.os.Bundle());
            // The listener reads the bundle at click time, so filling it after setting the
            // listener is enough.
            slide.getBundle().putString("extra", "banner" + i);
            slider.addSlider(slide);
        }
        final List<Integer> pages = new ArrayList<>();
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i2) { }
            @Override public void onPageSelected(int position) { pages.add(position); }
            @Override public void onPageScrollStateChanged(int i) { }
        });
        slider.setCustomAnimation(new BannerAnimation());
        activity.setContentView(slider);
        slider.setDuration(5000);
        // 1 << 30 is MeasureSpec.EXACTLY, which fixes a 300×100 size.
        slider.measure(300 | (1 << 30), 100 | (1 << 30));
        slider.layout(0, 0, 300, 100);

        ViewPager pager = (ViewPager) slider.getChildAt(0);
        // Three pages in the adapter, one per slide.
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Each step lasts one duration, so each step should turn one page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        }
        assertEquals("[1, 2, 0]", pages.toString());
        pager.findViewWithTag(0).performClick();
        assertEquals("[banner0]", clicked.toString());
    }
}
