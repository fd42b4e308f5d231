/*
 * Hosts the help center: a two-tab pager of hot questions and question categories under a toolbar.
 * The toolbar's back arrow closes the screen and its right-hand text opens question search.
 * initData sets the layout, binds views, reads the requested tab, then builds the pager and tab
 * strip in setupTabs. onDestroy cancels pending requests and unbinds the views.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItemAdapter;
import com.braberia.framework.widget.menu.smart_tab.utils.v4.FragmentPagerItems;
import com.braberia.inletsys.R;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends AbsBaseActivity {
    @Bind(R.id.titleTabs)
    SmartTabLayout titleTabs;
    @Bind(R.id.creditViewPager)
    ViewPager creditViewPager;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    /**
     * Adapter for the two pages, kept in a field so the page listener can look pages up by index
     * with getPage.
     */
    FragmentPagerItemAdapter pagerAdapter;
    /**
     * Tab index read from the "showIndex" extra, 0 when the extra is absent.
     */
    private int selectedIndex;

    @Override
    protected void initData(Bundle bundle) {
        setCustomLayoutEnabled(false);
        setContentView(R.layout.help_center_activity);
        // Binding must follow setContentView, and setupTabs and the toolbar listener must follow
        // binding, since both use the bound fields.
        ButterKnife.bind(this);

        selectedIndex = getIntent().getIntExtra("showIndex", 0);

        setupTabs();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupTabs() {
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(HelpCenterActivity.this)
                        // 使用 Fragment实现
                        .add("热门问题", HotQuestionFragment.class)
                        .add("问题分类", MyHostFragment.class)
                        .create()
        );
        // With only two pages, the offscreen limit of 2 set next keeps both fragments alive once
        // created, so switching tabs does not rebuild them.
        creditViewPager.setAdapter(pagerAdapter);
        // 左右各保留2页
        creditViewPager.setOffscreenPageLimit(2);

        // Converts 4dp to whole pixels for the gap between pages. At a density of 2.625 that is
        // 10.5, which the cast truncates to 10.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        creditViewPager.setPageMargin(pageMargin);
        // Attaching the tab strip to the pager keeps its selected tab in step with the current
        // page.
        titleTabs.setViewPager(creditViewPager);
        titleTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The shared loading dialog is hidden every time a new page is selected, whichever
                // page it is.
                LoadingDialogManager.getInstance().hide();
                if (position == 0) {

                } else if (position == 1) {
                    if (pagerAdapter.getPage(1) != null) {
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 空点击事件，不做处理
     */
    public void emptyClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks RequestBuilder to cancel requests made for this activity; unbind then clears the
        // view fields set by bind.
        RequestBuilder.getInstance().cancel(this);
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the binder's debounced listener on tv_toolbar_right; it hands
     * QeustionSearchActivity to navigateTo.
     */
    @OnClick(R.id.tv_toolbar_right)
    public void onViewClicked() {
        navigateTo(QeustionSearchActivity.class);
    }
}
