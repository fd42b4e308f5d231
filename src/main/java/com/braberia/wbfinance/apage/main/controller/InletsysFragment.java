/*
 * Shows the home loan-limit panel in one of several states, chosen by the type of MainEvent the
 * fragment receives through EventBus. ButterKnife binds the views when the content view is created
 * and unbinds them in onDestroyView. Every handler therefore assumes the view currently exists.
 * Each show method makes one panel visible and hides the rest, so exactly one of them is showing
 * after any call. showOkLayout and refreshLimit also copy the available amount, total amount and
 * rate from the shared WBFinanceApplication.user into the text views.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.event.MainEvent;

import org.greenrobot.eventbus.Subscribe;

public class InletsysFragment extends BaseFragment {

    @Bind(R.id.tv_limit)
    TextView tvLimit;
    @Bind(R.id.tv_limit_rate)
    TextView tvLimitRate;

    /**
     * Hidden by every show method and made visible by none of them.
     */
    @Bind(R.id.ll_activity_limit)
    LinearLayout llActivityLimit;
    @Bind(R.id.ll_query_limit)
    LinearLayout llQueryLimit;
    @Bind(R.id.ll_apply_limit)
    LinearLayout llApplyLimit;
    @Bind(R.id.ll_nologin)
    LinearLayout llNologin;
    @Bind(R.id.ll_ok_layout)
    LinearLayout llOkLayout;

    @Bind(R.id.tv_borrow_money)
    TextView tvBorrowMoney;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_inletsys, null);
        // Must run before any event is handled, since every show method dereferences these bound
        // fields.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so later show or refresh calls would throw NullPointerException
        // until the view is created again.
        ButterKnife.unbind(this);
    }

    /**
     * Maps event types to states: 1 apply, 2 guest, 3 query limit, 5 and 13 the limit-ready
     * layout, and 6 a text-only refresh. Any other type, such as 4, leaves the screen unchanged.
     */
    @Override
    @Subscribe
    public void onEventMainThread(MainEvent mainEvent) {

        switch (mainEvent.getType()){
            case 1:
                showApplyLimit();
                break;
            case 2://游客状态
                showNoLogin();
                break;
            case 3://查看额度
                showQueryLimit();
                break;
            case 5://立即借款
            case 13:// 借款 (a card bound, as HomeFragment reads it)
                showOkLayout();
                break;
            case 6://刷新
                refreshLimit();
                break;
            default:
                break;
        }
    }

    public void showNoLogin() {
        llNologin.setVisibility(View.VISIBLE);
        llApplyLimit.setVisibility(View.GONE);
        llQueryLimit.setVisibility(View.GONE);
        llActivityLimit.setVisibility(View.GONE);
        llOkLayout.setVisibility(View.GONE);
    }

    public void showApplyLimit() {
        llNologin.setVisibility(View.GONE);
        llApplyLimit.setVisibility(View.VISIBLE);
        llQueryLimit.setVisibility(View.GONE);
        llActivityLimit.setVisibility(View.GONE);
        llOkLayout.setVisibility(View.GONE);
    }

    public void showQueryLimit() {
        llNologin.setVisibility(View.GONE);
        llApplyLimit.setVisibility(View.GONE);
        llQueryLimit.setVisibility(View.VISIBLE);
        llActivityLimit.setVisibility(View.GONE);
        llOkLayout.setVisibility(View.GONE);
    }

    /**
     * Besides switching panels, fills in the limit texts and wires the borrow button, so it needs
     * a populated WBFinanceApplication.user.
     */
    public void showOkLayout() {
        llNologin.setVisibility(View.GONE);
        llApplyLimit.setVisibility(View.GONE);
        llQueryLimit.setVisibility(View.GONE);
        llActivityLimit.setVisibility(View.GONE);
        llOkLayout.setVisibility(View.VISIBLE);

        // Read at call time from the shared user object. A value of 5000.0 becomes the string
        // "5000.0" before NumberTextFormatter formats it.
        double availableAmount = WBFinanceApplication.user.availableAmount;  //可用额度
        double creditAmount = WBFinanceApplication.user.creditAmount;  //总额度
        double rate = WBFinanceApplication.user.rate;    //日利率

        tvLimit.setText(NumberTextFormatter.format(availableAmount+""));
        // The credit amount is formatted, but the rate is printed as-is with % appended. For
        // example, rate 0.05 shows as "日利率 0.05%", so rate is already held as a percentage.
        tvLimitRate.setText("总额度 "+ NumberTextFormatter.format(creditAmount + "") + ", 日利率 " + rate + "%");

        // Each call installs a fresh listener that replaces the old one. The cast assumes the host
        // activity is a MainActivity and throws ClassCastException otherwise. goToPage(1) then
        // switches the main page.
        tvBorrowMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).goToPage(1);
            }
        });
    }

    /**
     * Updates only the two texts, formatted the same way as in showOkLayout, and leaves panel
     * visibility as it is.
     */
    public void refreshLimit(){
        double availableAmount = WBFinanceApplication.user.availableAmount;  //可用额度
        double creditAmount = WBFinanceApplication.user.creditAmount;  //总额度
        double rate = WBFinanceApplication.user.rate;    //日利率

        tvLimit.setText(NumberTextFormatter.format(availableAmount+""));
        tvLimitRate.setText("总额度 "+ NumberTextFormatter.format(creditAmount + "") + ", 日利率 " + rate + "%");
    }

}
