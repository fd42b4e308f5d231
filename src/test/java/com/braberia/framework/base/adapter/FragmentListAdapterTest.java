/*
 * Checks that FragmentListAdapter.setFragments makes a ViewPager drop its old pages and show the
 * new list. The test attaches two pages and forces a layout so the pager adds them to the fragment
 * manager. It then swaps in a single page and checks the count, the item, and that the manager
 * holds only the new fragment.
 */
package com.braberia.framework.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shop tab swaps its goods pages through setFragments: the pager must show the new list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentListAdapterTest {
    @Test public void setFragmentsReplacesThePages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs an id before its pages can be added to it as fragments.
        pager.setId(1);
        activity.setContentView(pager);
        FragmentListAdapter adapter = new FragmentListAdapter(activity.getSupportFragmentManager(),
                new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment())));
        pager.setAdapter(adapter);
        // 1 << 30 is MeasureSpec.EXACTLY, so this measures exactly 100 by 100; measure and layout
        // make the pager create its pages.
        pager.measure(100 | (1 << 30), 100 | (1 << 30));
        pager.layout(0, 0, 100, 100);
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        Fragment only = new Fragment();
        adapter.setFragments(new ArrayList<Fragment>(Arrays.asList(only)));
        // Flushes pending transactions so that the manager's fragment list reflects the swap.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, adapter.getCount());
        assertSame(only, adapter.getItem(0));
        assertEquals(Arrays.asList(only), activity.getSupportFragmentManager().getFragments());
    }
}
