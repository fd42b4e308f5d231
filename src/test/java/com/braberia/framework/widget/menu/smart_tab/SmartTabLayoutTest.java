/*
 * Places a SmartTabLayout over a ViewPager of two fragment pages, lays them out at a fixed size
 * and taps the second tab. It checks that the pager moves to page 1, that the listener set on the
 * tab layout hears the selection once, and that the page fragment's arguments carry its position.
 */
package com.braberia.framework.widget.menu.smart_tab;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.braberia.framework.widget.menu.smart_tab.utils.pager.PagerItem;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItems;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tabbed screens (credit, bills, help) switch pages through the tab row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartTabLayoutTest {
    @Test public void tappingATabShowsItsPageAndTellsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        SmartTabLayout tabs = new SmartTabLayout(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(1);
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(root);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(),
                FragmentPagerItems.with(activity).add("账单", Fragment.class).add("获取", Fragment.class).create());
        pager.setAdapter(adapter);
        // Keeps both pages instantiated, so the page 1 fragment exists before it is read below.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);
        final List<Integer> selected = new ArrayList<>();
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // 1 << 30 is MeasureSpec.EXACTLY, which gives an exact 200×300 size so the tab row gets
        // laid out.
        root.measure(200 | (1 << 30), 300 | (1 << 30));
        root.layout(0, 0, 200, 300);

        // The tab layout's first child is the row of tabs, and its child 1 is the tab for the
        // second page.
        TextView second = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        assertEquals("获取", second.getText().toString());
        second.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Exactly one selection, so the tap is reported once through the tab layout's listener.
        assertEquals("[1]", selected.toString());
        assertEquals(1, PagerItem.getPosition(adapter.getPage(1).getArguments()));
    }
}
