/*
 * Connects the home fragment's layout to its view fields and click handlers, and later clears
 * those fields. bind looks up each id under source, casts the view to the field's type and stores
 * it on target. Seven of these views also get a click listener that forwards to target. Six of
 * them pass the clicked view to onViewClicked(View), which branches on its id, and applyStep calls
 * the no-argument onViewClicked() instead. unbind sets every field that bind filled back to null.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

/**
 * The type parameter lets the same binder fill a subclass of HomeFragment, because target only
 * needs the fields and the two onViewClicked overloads that HomeFragment declares.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener reads clickedView, not this
        // variable, so reassigning it does not change which view a handler reports.
        View view;
        view = finder.findRequiredView(source, R.id.img_home_pig, "field 'imgHomePig'");
        target.imgHomePig = finder.castView(view, R.id.img_home_pig, "field 'imgHomePig'");
        view = finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'");
        target.tvLimit = finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
        view = finder.findRequiredView(source, R.id.tv_limit_rate, "field 'tvLimitRate'");
        target.tvLimitRate = finder.castView(view, R.id.tv_limit_rate, "field 'tvLimitRate'");
        view = finder.findRequiredView(source, R.id.tv_limit_interestRate, "field 'tvLimitInterestRate'");
        target.tvLimitInterestRate = finder.castView(view, R.id.tv_limit_interestRate, "field 'tvLimitInterestRate'");
        view = finder.findRequiredView(source, R.id.ll_msg_limit, "field 'llMsgLimit'");
        target.llMsgLimit = finder.castView(view, R.id.ll_msg_limit, "field 'llMsgLimit'");
        view = finder.findRequiredView(source, R.id.tv_btn_login_borrow, "field 'tvBtnLoginBorrow' and method 'onViewClicked'");
        target.tvBtnLoginBorrow = finder.castView(view, R.id.tv_btn_login_borrow, "field 'tvBtnLoginBorrow'");
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // re-enabled on the next main-loop pass, so a double tap opens one screen rather than two.
        // setOnClickListener replaces any earlier listener on the view. The fragment's state
        // methods later replace this one on tvBtnLoginBorrow, and it comes back whenever bind runs
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same forwarding pattern as above. onViewClicked opens the repayment list only when the
        // host activity's credit-permission check passes.
        view = finder.findRequiredView(source, R.id.rl_repayment, "field 'rlRepayment' and method 'onViewClicked'");
        target.rlRepayment = finder.castView(view, R.id.rl_repayment, "field 'rlRepayment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
        target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // slider and swipeRefreshLayout get no listener here; the fragment attaches its own
        // page-change and refresh listeners to them.
        view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
        target.slider = finder.castView(view, R.id.slider, "field 'slider'");
        view = finder.findRequiredView(source, R.id.img_enter_limit, "field 'imgEnterLimit' and method 'onViewClicked'");
        target.imgEnterLimit = finder.castView(view, R.id.img_enter_limit, "field 'imgEnterLimit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_code, "field 'rlCode' and method 'onViewClicked'");
        target.rlCode = finder.castView(view, R.id.rl_code, "field 'rlCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_coude_activity, "field 'rlCoudeActivity' and method 'onViewClicked'");
        target.rlCoudeActivity = finder.castView(view, R.id.rl_coude_activity, "field 'rlCoudeActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_selector, "field 'rlSelector'");
        target.rlSelector = finder.castView(view, R.id.rl_selector, "field 'rlSelector'");
        view = finder.findRequiredView(source, R.id.tv_limitBtn, "field 'tvLimitBtn'");
        target.tvLimitBtn = finder.castView(view, R.id.tv_limitBtn, "field 'tvLimitBtn'");
        view = finder.findRequiredView(source, R.id.ll_msg_expect, "field 'll_msg_expect'");
        target.ll_msg_expect = finder.castView(view, R.id.ll_msg_expect, "field 'll_msg_expect'");
        view = finder.findRequiredView(source, R.id.tv_expectBtn, "field 'tvExpectBtn'");
        target.tvExpectBtn = finder.castView(view, R.id.tv_expectBtn, "field 'tvExpectBtn'");
        view = finder.findRequiredView(source, R.id.ivDefaultMark, "field 'ivDefaultMark'");
        target.ivDefaultMark = finder.castView(view, R.id.ivDefaultMark, "field 'ivDefaultMark'");
        view = finder.findRequiredView(source, R.id.rlAddLayout, "field 'rlAddLayout'");
        target.rlAddLayout = finder.castView(view, R.id.rlAddLayout, "field 'rlAddLayout'");
        view = finder.findRequiredView(source, R.id.tv_repayment1, "field 'tvRepayment1'");
        target.tvRepayment1 = finder.castView(view, R.id.tv_repayment1, "field 'tvRepayment1'");
        view = finder.findRequiredView(source, R.id.tv_repayment2, "field 'tvRepayment2'");
        target.tvRepayment2 = finder.castView(view, R.id.tv_repayment2, "field 'tvRepayment2'");
        view = finder.findRequiredView(source, R.id.tv_code1, "field 'tvCode1'");
        target.tvCode1 = finder.castView(view, R.id.tv_code1, "field 'tvCode1'");
        view = finder.findRequiredView(source, R.id.tv_code2, "field 'tvCode2'");
        target.tvCode2 = finder.castView(view, R.id.tv_code2, "field 'tvCode2'");
        view = finder.findRequiredView(source, R.id.tv_coupon1, "field 'tvCoupon1'");
        target.tvCoupon1 = finder.castView(view, R.id.tv_coupon1, "field 'tvCoupon1'");
        view = finder.findRequiredView(source, R.id.tv_coupon2, "field 'tvCoupon2'");
        target.tvCoupon2 = finder.castView(view, R.id.tv_coupon2, "field 'tvCoupon2'");
        view = finder.findRequiredView(source, R.id.tv_activity1, "field 'tvActivity1'");
        target.tvActivity1 = finder.castView(view, R.id.tv_activity1, "field 'tvActivity1'");
        view = finder.findRequiredView(source, R.id.tv_activity2, "field 'tvActivity2'");
        target.tvActivity2 = finder.castView(view, R.id.tv_activity2, "field 'tvActivity2'");
        view = finder.findRequiredView(source, R.id.tv_kyye, "field 'tvKyye'");
        target.tvKyye = finder.castView(view, R.id.tv_kyye, "field 'tvKyye'");
        view = finder.findRequiredView(source, R.id.tv_zed, "field 'tvZed'");
        target.tvZed = finder.castView(view, R.id.tv_zed, "field 'tvZed'");
        view = finder.findRequiredView(source, R.id.tv_rll, "field 'tvRll'");
        target.tvRll = finder.castView(view, R.id.tv_rll, "field 'tvRll'");
        // rbYoung is looked up only as a RadioGroup. Its child buttons are checked by id from the
        // fragment's banner page listener.
        view = finder.findRequiredView(source, R.id.rbYoung, "field 'rbYoung'");
        target.rbYoung = finder.castView(view, R.id.rbYoung, "field 'rbYoung'");
        view = finder.findRequiredView(source, R.id.tvExpect, "field 'tvExpect'");
        target.tvExpect = finder.castView(view, R.id.tvExpect, "field 'tvExpect'");
        // Unlike the six handlers above, this one calls the no-argument onViewClicked(), so
        // clickedView is ignored and every tap opens the application-process screen.
        view = finder.findRequiredView(source, R.id.applyStep, "field 'applyStep' and method 'onViewClicked'");
        target.applyStep = finder.castView(view, R.id.applyStep, "field 'applyStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Clears exactly the 33 fields set in bind, so the fragment holds no views once its view is
     * gone. Any fragment code that touches a field after this gets null, which is why the banner
     * page listener checks rbYoung before using it. Click listeners installed in bind stay on the
     * views; only the fragment's references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.imgHomePig = null;
        target.tvLimit = null;
        target.tvLimitRate = null;
        target.tvLimitInterestRate = null;
        target.llMsgLimit = null;
        target.tvBtnLoginBorrow = null;
        target.rlRepayment = null;
        target.rlCoupon = null;
        target.slider = null;
        target.imgEnterLimit = null;
        target.swipeRefreshLayout = null;
        target.rlCode = null;
        target.rlCoudeActivity = null;
        target.rlSelector = null;
        target.tvLimitBtn = null;
        target.ll_msg_expect = null;
        target.tvExpectBtn = null;
        target.ivDefaultMark = null;
        target.rlAddLayout = null;
        target.tvRepayment1 = null;
        target.tvRepayment2 = null;
        target.tvCode1 = null;
        target.tvCode2 = null;
        target.tvCoupon1 = null;
        target.tvCoupon2 = null;
        target.tvActivity1 = null;
        target.tvActivity2 = null;
        target.tvKyye = null;
        target.tvZed = null;
        target.tvRll = null;
        target.rbYoung = null;
        target.tvExpect = null;
        target.applyStep = null;
    }
}
