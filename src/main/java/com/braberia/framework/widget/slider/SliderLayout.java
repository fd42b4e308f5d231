/*
 * Owns a ViewPagerEx filled by the inner SlideAdapter from the slides list, with a PagerIndicator
 * laid over its bottom. addSlider and removeAllSliders change the list, tell the adapter, and
 * resize the dots. The cycle runnable, posted on a main-looper handler, moves on one page and
 * reposts itself every duration milliseconds. setDuration restarts it, and attaching and detaching
 * from the window start and stop it. On each selected page the listener lights the dot and runs
 * the BannerAnimation, if one is set, on the page found by its position tag.
 */
package com.braberia.framework.widget.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner carousel: slides in a pager with dots over its foot. With a duration set, it moves on to
 * the next slide every so many milliseconds, from the last back to the first.
 */
public class SliderLayout extends RelativeLayout {
    public enum Transformer {
        Default
    }

    private final ViewPagerEx viewPager;
    private final PagerIndicator indicator;
    private final List<SliderItemView> slides = new ArrayList<>();
    /**
     * On the main looper, so cycle changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SlideAdapter adapter = new SlideAdapter();
    private BannerAnimation animation;
    /**
     * Zero until setDuration, so nothing cycles until a positive duration is given.
     */
    private long duration;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) {
                // The modulo wraps around: with 3 slides, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % slides.size(), true);
            }
            // Reposts even with no slides, so slides added later start cycling without another
            // setDuration call.
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPagerEx(context);
        // A view built in code has no id, so the pager is given a unique one.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelected(position);
                // Finds the page by the Integer tag set in instantiateItem; the result is null if
                // that page is not built.
                View page = viewPager.findViewWithTag(position);
                if (animation != null && page != null) {
                    animation.onNextItemAppear(page);
                }
            }
        });
    }

    public void addSlider(SliderItemView slide) {
        slides.add(slide);
        // Since getItemPosition returns POSITION_NONE, this rebuilds every page.
        adapter.notifyDataSetChanged();
        indicator.setCount(slides.size());
    }

    public void removeAllSliders() {
        slides.clear();
        adapter.notifyDataSetChanged();
        indicator.setCount(0);
    }

    public void setPresetTransformer(Transformer transformer) {
        // Whatever transformer is passed, the pager ends with no page transformer.
        viewPager.setPageTransformer(false, null);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setIndicatorVisibility(visibility);
    }

    public void setCustomAnimation(BannerAnimation animation) {
        this.animation = animation;
    }

    /** Starts (or restarts) moving on every duration milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
        // Removes any pending run first, so repeated calls leave one chain of cycles, not several.
        handler.removeCallbacks(cycle);
        // Zero or a negative duration stops the cycling.
        if (duration > 0) {
            handler.postDelayed(cycle, duration);
        }
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so the handler does not keep moving a view that has left the window.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes with the last duration; with zero nothing is posted.
        setDuration(duration);
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return slides.size();
        }

        /** Slides may be replaced; their pages are made again. */
        @Override
        public int getItemPosition(Object object) {
            // Every existing page is dropped and made again from the slides list on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is itself the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = slides.get(position).getView();
            // The boxed position is what onPageSelected looks up with findViewWithTag.
            page.setTag(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view goes; the slide stays in the list and makes a new view the next time
            // the page is needed.
            container.removeView((View) object);
        }
    }
}
