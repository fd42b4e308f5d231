/*
 * Shows a points shop of three pages in a ViewPager, each a child fragment, kept in step with a
 * radio group. The fragment serves as listener or presenter for the children and issues every
 * network request itself, then routes each response to the right child by its request id.
 * createContentView binds views and builds the pager. init then asks for the user's score summary.
 * Choosing a tab stops every child's refresh, moves the pager and calls that tab's load method.
 * Each load method also refreshes the score before requesting its goods list.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.base.adapter.FragmentListAdapter;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.credit.controller.MyTradeActivity;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsDetail;
import com.braberia.wbfinance.apage.main_my.credit.model.GoodsInfo;
import com.braberia.wbfinance.apage.main_my.credit.model.ScoreSummary;
import com.braberia.wbfinance.apage.main_youngshop.controller.ShopConsumeFragment;
import com.braberia.wbfinance.apage.main_youngshop.controller.ShopEntityFragment;
import com.braberia.wbfinance.apage.main_youngshop.controller.ShopYoungFragment;
import com.braberia.wbfinance.apage.main_youngshop.controller.ShopYoungListener;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class YoungShopFragment extends BaseFragment implements ShopYoungListener {

    @Bind(R.id.tool_bar)
    Toolbar toolBar;
    @Bind(R.id.tvHint)
    TextView tvHint;
    @Bind(R.id.tvIntegral)
    TextView tvIntegral;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.rbCouponYoung)
    RadioButton rbCouponYoung;
    @Bind(R.id.rbCouponConsume)
    RadioButton rbCouponConsume;
    @Bind(R.id.rbCouponEntity)
    RadioButton rbCouponEntity;
    @Bind(R.id.youngShopForms)
    RadioGroup youngShopForms;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.topID)
    RelativeLayout relToolbarTitle;

    /**
     * The three children are created in setupViewPager and kept so responses can be delivered and
     * refreshes stopped. They stay null until createContentView has run.
     */
    private ShopYoungFragment youngFragment;
    private ShopConsumeFragment consumeFragment;
    private ShopEntityFragment entityFragment;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, then bound at once, because every view field used below stays
        // null until ButterKnife.bind has run.
        View view = inflater.inflate(R.layout.fragment_youngshop, null);
        ButterKnife.bind(this, view);
        tvToolbarTitle.setText("积分商城");
        // A null icon removes the toolbar's navigation button on this top-level screen.
        toolBar.setNavigationIcon(null);
        tvHint.setTypeface(WBFinanceApplication.typeface);
        tvIntegral.setTypeface(WBFinanceApplication.typeface);
        setupViewPager();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        // The first load only fetches the score summary. Goods lists load when a tab's
        // checked-change handler runs.
        onExchangeSuccess();
    }

    private void setupViewPager() {
        // Page order 0, 1, 2 must match both the switch in onPageSelected and the one in
        // onCheckedChanged, or tabs and pages drift apart.
        List<Fragment> listFragments = new ArrayList<>();
        youngFragment = new ShopYoungFragment();
        youngFragment.setListener(this);
        listFragments.add(youngFragment);
        consumeFragment = new ShopConsumeFragment();
        consumeFragment.setPresenter(this);
        listFragments.add(consumeFragment);
        entityFragment = new ShopEntityFragment();
        entityFragment.setPresenter(this);
        listFragments.add(entityFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), listFragments);
        viewPager.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page alive from any position, so no child is
        // destroyed while paging.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching radio button, which runs the checked-change handler
                // and starts that page's load. Example: a swipe to page 1 checks rbCouponConsume.
                // The handler then calls setCurrentItem(1) on the page already shown and asks the
                // consume child's presenter to load. RadioGroup does not fire again when the id is
                // already checked.
                switch (position) {
                    case 0:
                        youngShopForms.check(R.id.rbCouponYoung);
                        break;
                    case 1:
                        youngShopForms.check(R.id.rbCouponConsume);
                        break;
                    case 2:
                        youngShopForms.check(R.id.rbCouponEntity);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        youngShopForms.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Spinners on all pages are stopped before switching, so a page left mid-refresh
                // does not keep spinning.
                stopAllRefresh();
                switch (checkedId) {
                    case R.id.rbCouponYoung:
                        viewPager.setCurrentItem(0);
                        // Each child's callback is checked for null because it is only used once
                        // the child has it set.
                        if (youngFragment.listener != null) youngFragment.listener.loadCoupons();
                        break;
                    case R.id.rbCouponConsume:
                        viewPager.setCurrentItem(1);
                        if (consumeFragment.presenter != null) consumeFragment.presenter.stopRefresh();
                        break;
                    case R.id.rbCouponEntity:
                        viewPager.setCurrentItem(2);
                        if (entityFragment.presenter != null) entityFragment.presenter.onLoadFailed();
                        break;
                }
            }
        });
    }

    private void stopAllRefresh() {
        // A child's swipeLayout is null until that child has built its view, hence the checks.
        if (youngFragment.swipeLayout != null) youngFragment.swipeLayout.stopRefresh();
        if (consumeFragment.swipeLayout != null) consumeFragment.swipeLayout.stopRefresh();
        if (entityFragment.swipeLayout != null) entityFragment.swipeLayout.stopRefresh();
    }

    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);
        switch (requestCode) {
            // Request 253 carries a ScoreSummary, decoded through responseType in
            // onExchangeSuccess. Its usable score is shown and also stored in preferences under
            // the key AVALABLE_SCORE.
            case 253:
                if (data != null) {
                    ScoreSummary scoreSummary = (ScoreSummary) data;
                    tvIntegral.setText(String.valueOf(scoreSummary.useableScore));
                    PrefsStore.putInt(WBFinanceApplication.context, "AVALABLE_SCORE", scoreSummary.useableScore);
                }
                break;
            case 254:
                // If the young child or its swipe layout is missing, the response is dropped
                // without parsing.
                if (youngFragment != null && youngFragment.swipeLayout != null) {
                    youngFragment.swipeLayout.stopRefresh();
                    // The list is parsed from body. If parsing throws, list stays null and null is
                    // still passed on, so the child must accept null.
                    List<GoodsInfo> list = null;
                    try {
                        list = JsonParser.parseList(body, GoodsInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    youngFragment.showCoupons(list);
                }
                break;
            case 255:
                if (consumeFragment != null && consumeFragment.swipeLayout != null) {
                    consumeFragment.swipeLayout.stopRefresh();
                    // Same handling as request 254, but for the consume page.
                    List<GoodsInfo> list = null;
                    try {
                        list = JsonParser.parseList(body, GoodsInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    consumeFragment.showCoupons(list);
                }
                break;
            case 317:
                if (entityFragment != null && entityFragment.swipeLayout != null) {
                    entityFragment.swipeLayout.stopRefresh();
                    // Entity goods are parsed as GoodsDetail rather than GoodsInfo, and a failed
                    // parse still passes null to showEntityGoods.
                    List<GoodsDetail> list = null;
                    try {
                        list = JsonParser.parseList(body, GoodsDetail.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    entityFragment.showEntityGoods(list);
                }
                break;
        }
    }

    @Override
    protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
        // Failed goods requests only stop the matching spinner. A failed 253 gets no handling here
        // beyond what super does.
        switch (requestCode) {
            case 254:
                if (youngFragment != null && youngFragment.swipeLayout != null) youngFragment.swipeLayout.stopRefresh();
                break;
            case 255:
                if (consumeFragment != null && consumeFragment.swipeLayout != null) consumeFragment.swipeLayout.stopRefresh();
                break;
            case 317:
                if (entityFragment != null && entityFragment.swipeLayout != null) entityFragment.swipeLayout.stopRefresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed, so they must not be used after
        // this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void loadCoupons() {
        // Refreshes the score, then requests goods of type C with id 254, whose result
        // onRequestResult hands to the young page.
        onExchangeSuccess();
        RequestBuilder.get().url(ApiConstants.loyaltyGoodsUrl)
                .id(254)
                .addParam("goodsType", "C").build()
                .execute(new RequestCallback());
    }

    @Override
    public void stopRefresh() {
        // Despite its name, this refreshes the score and requests goods of type V with id 255,
        // whose result goes to the consume page.
        onExchangeSuccess();
        RequestBuilder.get().url(ApiConstants.loyaltyGoodsUrl)
                .id(255)
                .addParam("goodsType", "V").build()
                .execute(new RequestCallback());
    }

    @Override
    public void onLoadFailed() {
        // Refreshes the score, then requests type E from the goods-detail URL with id 317, routed
        // to the entity page.
        onExchangeSuccess();
        RequestBuilder.get().url(ApiConstants.loyaltyGoodsDetailUrl)
                .id(317)
                .addParam("goodsType", "E").build()
                .execute(new RequestCallback());
    }

    @Override
    public void onExchangeSuccess() {
        // Skipped when the user is logged out, so tvIntegral keeps whatever it showed before.
        if (WBFinanceApplication.isLoggedIn()) {
            RequestBuilder.get().url(ApiConstants.loyaltyListUrl)
                    .id(253)
                    .responseType(ScoreSummary.class).build()
                    .execute(new RequestCallback());
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        openActivity(MyTradeActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rechecked on every start, so the topID bar hides after a logout and comes back after a
        // login without rebuilding the view.
        if (!WBFinanceApplication.isLoggedIn()) relToolbarTitle.setVisibility(View.GONE);
        else relToolbarTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
