/*
 * Drives the home screen: it inflates and binds the layout, hands pull-to-refresh to the host
 * MainActivity and fills the banner slider. A MainEvent delivered through EventBus selects a
 * display state. Each state method shows one of three panels (imgHomePig, llMsgLimit,
 * ll_msg_expect) and gives that panel's button a fresh click listener, so the button's action
 * depends on the last event received. The amount panels read their numbers from the shared
 * WBFinanceApplication.user. The bind-card button sends request 338, and onRequestResult or
 * onRequestError turns its reply into a BindBankCardActivity launch flagged with whether a
 * contract exists.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.log.NumberAnimator;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.framework.widget.slider.BannerAnimation;
import com.braberia.framework.widget.slider.BannerSliderView;
import com.braberia.framework.widget.slider.PagerIndicator;
import com.braberia.framework.widget.slider.SliderItemView;
import com.braberia.framework.widget.slider.SliderLayout;
import com.braberia.framework.widget.slider.ViewPagerEx;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.controller.LoginActivity;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main.model.Banner;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_home.controller.ActivationLimitActivity;
import com.braberia.wbfinance.apage.main_home.controller.ApplicationProcessActivity;
import com.braberia.wbfinance.apage.main_home.controller.ProductInfoActivity;
import com.braberia.wbfinance.apage.main_inletsys.controller.BindBankCardActivity;
import com.braberia.wbfinance.apage.main_inletsys.controller.IDInfoActivity;
import com.braberia.wbfinance.apage.main_inletsys.controller.ProtocolActivity;
import com.braberia.wbfinance.apage.main_inletsys.controller.RepulseActivity;
import com.braberia.wbfinance.apage.main_my.bill.controller.RepaymentRecordsActivity;
import com.braberia.wbfinance.apage.main_my.credit.controller.MyCreditActivity;
import com.braberia.wbfinance.apage.main_my.credit.controller.MyTradeActivity;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    @Bind(R.id.slider)
    SliderLayout slider;
    /**
     * The only public bound field, so code outside this package can reach it.
     */
    @Bind(R.id.swipe_layout)
    public AutoSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.img_enter_limit)
    ImageView imgEnterLimit;
    @Bind(R.id.tv_limit_rate)
    TextView tvLimitRate;
    @Bind(R.id.tv_limit)
    TextView tvLimit;
    /**
     * imgHomePig, llMsgLimit and ll_msg_expect are the three alternative panels; each
     * display-state method makes exactly one of them visible and hides the other two.
     */
    @Bind(R.id.img_home_pig)
    RelativeLayout imgHomePig;
    @Bind(R.id.tv_limit_interestRate)
    TextView tvLimitInterestRate;
    @Bind(R.id.ll_msg_limit)
    LinearLayout llMsgLimit;
    @Bind(R.id.tv_btn_login_borrow)
    TextView tvBtnLoginBorrow;

    @Bind(R.id.rl_selector)
    RelativeLayout rlSelector;
    @Bind(R.id.rl_repayment)
    RelativeLayout rlRepayment;
    @Bind(R.id.rl_code)
    RelativeLayout rlCode;
    @Bind(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.rl_coude_activity)
    RelativeLayout rlCoudeActivity;
    @Bind(R.id.tv_limitBtn)
    TextView tvLimitBtn;
    @Bind(R.id.ll_msg_expect)
    LinearLayout ll_msg_expect;
    @Bind(R.id.tv_expectBtn)
    TextView tvExpectBtn;

    /**
     * setBanners hides ivDefaultMark and shows rlAddLayout, and nothing in this class reverses
     * that.
     */
    @Bind(R.id.ivDefaultMark)
    ImageView ivDefaultMark;
    @Bind(R.id.rlAddLayout)
    RelativeLayout rlAddLayout;
    @Bind(R.id.tv_repayment1)
    TextView tvRepayment1;
    @Bind(R.id.tv_repayment2)
    TextView tvRepayment2;
    @Bind(R.id.tv_code1)
    TextView tvCode1;
    @Bind(R.id.tv_code2)
    TextView tvCode2;
    @Bind(R.id.tv_coupon1)
    TextView tvCoupon1;
    @Bind(R.id.tv_coupon2)
    TextView tvCoupon2;
    @Bind(R.id.tv_activity1)
    TextView tvActivity1;
    @Bind(R.id.tv_activity2)
    TextView tvActivity2;
    @Bind(R.id.tv_kyye)
    TextView tvKyye;
    @Bind(R.id.tv_zed)
    TextView tvZed;
    @Bind(R.id.tv_rll)
    TextView tvRll;

    /**
     * RadioGroup whose buttons rbY, rbO, rbU, rbN and rbG follow the banner page, checked from
     * onPageSelected.
     */
    @Bind(R.id.rbYoung)
    RadioGroup rbYoung;
    @Bind(R.id.tvExpect)
    TextView tvExpect;
    @Bind(R.id.applyStep)
    TextView applyStep;

    // The slider that already carries the page-change listener, so it is added once per view.
    private SliderLayout pageListenedSlider;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home_layout, null);
        // Binding must come before the refresh setup, because swipeRefreshLayout is null until
        // ButterKnife.bind assigns it. Inflating with a null parent means the root's layout
        // attributes are not resolved against a container.
        ButterKnife.bind(this, rootView);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Every pull delegates to MainActivity.refreshData(). The cast assumes the host activity
        // is MainActivity and throws ClassCastException otherwise.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MainActivity) getActivity()).refreshData();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound field is null after this call, so code that touches views must run only
        // while a view exists.
        ButterKnife.unbind(this);
        // Releases the destroyed view's slider. A new view brings a new SliderLayout, which
        // differs from this reference anyway and so receives the page listener again.
        pageListenedSlider = null;
    }

    /**
     * Receives clicks from the six ids listed, routed by id. A tap on tv_btn_login_borrow reaches
     * this method only until a state method replaces that button's listener; after that, the
     * state's own handler runs instead.
     */
    @OnClick({R.id.tv_btn_login_borrow, R.id.rl_repayment, R.id.rl_code, R.id.rl_coupon,
            R.id.rl_coude_activity, R.id.img_enter_limit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_btn_login_borrow:
                // intent is declared in this first case and only reassigned in the later ones. The
                // whole switch body is one scope, so removing this case, or moving another case
                // that uses intent above it, needs the declaration moved above the switch.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("mark", 1);
                startActivity(intent);
                break;

            case R.id.rl_repayment:// 待还提醒
                // When checkCreditPermission returns false, this click does nothing further here;
                // the same gate applies to rl_code and rl_coupon.
                if (((MainActivity) getActivity()).checkCreditPermission()) {
                    intent = new Intent(getActivity(), RepaymentRecordsActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);// 显示待还款列表
                }
                break;

            case R.id.rl_code:
                if (((MainActivity) getActivity()).checkCreditPermission()) {
                    openActivity(MyCreditActivity.class);
                }
                break;

            case R.id.rl_coupon:
                if (((MainActivity) getActivity()).checkCreditPermission()) {
                    openActivity(MyTradeActivity.class);
                }
                break;

            case R.id.rl_coude_activity:

                // Only a weak login is needed here, unlike the three cases gated by
                // checkCreditPermission. Without it the user is sent to login with the same extra
                // as the tv_btn_login_borrow case.
                if (WBFinanceApplication.isWeakLoggedIn()) {
                    intent = new Intent();
                    intent.putExtra("showIndex", 2);
                    intent.setClass(getActivity().getApplicationContext(), MyCreditActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("mark", 1);
                    startActivity(intent);
                }
                break;

            case R.id.img_enter_limit:// 产品介绍
                openActivity(ProductInfoActivity.class);
                break;
        }
    }

    /**
     * 广告
     *
     * @param lists
     */
    public void setBanners(List<Banner> lists) {

        // The placeholder is swapped for the ad layout even when lists is empty, which leaves an
        // empty slider showing; a null list throws at the loop.
        ivDefaultMark.setVisibility(View.GONE);
        rlAddLayout.setVisibility(View.VISIBLE);
        // Each load (every pull to refresh) replaces the slides.
        slider.removeAllSliders();
        // banner is final, so each slide's click listener keeps its own Banner. A banner whose
        // linkUrl is null or empty is shown but does nothing when tapped.
        for (final Banner banner : lists) {

            BannerSliderView sliderView = new BannerSliderView(context);
            sliderView.setImageUrl(banner.photoUrl)
                    .setScaleMode(SliderItemView.ScaleMode.Fit).setOnItemClickListener(new SliderItemView.OnItemClickListener() {

                @Override
                public void onItemClick(SliderItemView slider) {

                    if (!TextUtils.isEmpty(banner.linkUrl)) {

                        Intent intent2 = new Intent(getActivity(), ProtocolActivity.class);
                        intent2.putExtra("linkUrl", banner.linkUrl);
                        intent2.putExtra("title", banner.title);
                        startActivity(intent2);
                    }
                }
            });
            sliderView.setBundle(new Bundle());
            sliderView.getBundle().putString("extra", banner.title);
            slider.addSlider(sliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);// 小圆点
        slider.setCustomAnimation(new BannerAnimation());
        slider.setDuration(5000);
        // The marker stops repeated loads from stacking listeners on the same slider. The first
        // call on a view adds the listener and records the slider; later calls on that view skip
        // it.
        if (pageListenedSlider != slider) slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {

                // Only the first five pages move the indicator: 0→rbY, 1→rbO, 2→rbU, 3→rbN, 4→rbG.
                // Page 5 or later leaves the previous button checked. The null check covers a page
                // change after onDestroyView has cleared rbYoung.
                if (position < 5 && null != rbYoung) {
                    switch (position) {
                        case 0:
                            rbYoung.check(R.id.rbY);
                            break;
                        case 1:
                            rbYoung.check(R.id.rbO);
                            break;
                        case 2:
                            rbYoung.check(R.id.rbU);
                            break;
                        case 3:
                            rbYoung.check(R.id.rbN);
                            break;
                        case 4:
                            rbYoung.check(R.id.rbG);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pageListenedSlider = slider;
    }

    @Override
    @Subscribe
    public void onEventMainThread(MainEvent event) {

        // Types other than the nine listed are ignored. Only type 12 reads getMsg, which it passes
        // on as the freeze message. Type 6 updates the amounts without changing which panel or
        // button action is active.
        switch (event.getType()) {
            case 1: // 申请额度
                showApplyQuotaState();
                break;
            case 2: // 游客状态
                showGuestState();
                break;
            case 3:// 查看额度
                showViewQuotaState();
                break;
            case 4:// 激活额度
                showActivateQuotaState();
                break;
            case 5:// 绑定银行卡
                showBindCardState();
                break;
            case 6://金额刷新
                refreshQuotaInfo();
                break;
            case 9:// 等待审核
                showExpectState();
                break;
            case 12:// 冻结额度
                showLimitState(event.getMsg());
                break;
            case 13:// 借款
                showBorrowState();
                break;
        }
    }

    // 游客状态
    public void showGuestState() {

        imgHomePig.setVisibility(View.VISIBLE);
        llMsgLimit.setVisibility(View.GONE);
        ll_msg_expect.setVisibility(View.GONE);
        tvBtnLoginBorrow.setText("免注册登录");
        // Replacing the listener means neither the binder's debounced handler nor an earlier
        // state's handler fires any more. This one opens login like the tv_btn_login_borrow case
        // in onViewClicked, but without debouncing.
        tvBtnLoginBorrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("mark", 1);
                startActivity(intent);
            }
        });
    }

    // 申请额度
    public void showApplyQuotaState() {

        imgHomePig.setVisibility(View.VISIBLE);
        ll_msg_expect.setVisibility(View.GONE);
        llMsgLimit.setVisibility(View.GONE);
        tvBtnLoginBorrow.setText("申请额度");
        tvBtnLoginBorrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // User info is read at click time, not when the state is shown. If isWeakLoggedIn
                // is false, applyForCredit runs at once. If isWeakLoggedIn is true but isLoggedIn
                // is false, IDInfoActivity opens with request code 1 and applyForCredit is
                // skipped. If both are true, applyForCredit runs.
                UserInfo userInfo = UserInfoDao.getUserInfo(context);

                if (!WBFinanceApplication.isWeakLoggedIn()) {// 未登录

                    ((MainActivity) getActivity()).applyForCredit(userInfo);

                } else {// 已登录

                    if (!WBFinanceApplication.isLoggedIn()) {//未登录

                        openActivityForResult(IDInfoActivity.class, 1);
                        return;
                    }

                    ((MainActivity) getActivity()).applyForCredit(userInfo);
                }
            }
        });
    }

    // 查看额度
    public void showViewQuotaState() {

        imgHomePig.setVisibility(View.VISIBLE);
        ll_msg_expect.setVisibility(View.GONE);
        llMsgLimit.setVisibility(View.GONE);
        tvBtnLoginBorrow.setText("查看额度");
        // Calls loadCreditInfo(true), as the button in showExpectState does.
        // showActivateQuotaState shows the same label but opens ActivationLimitActivity instead.
        tvBtnLoginBorrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).loadCreditInfo(true);
            }
        });
    }

    //等待审核
    private void showExpectState() {

        // Uses its own panel and button (ll_msg_expect, tvExpectBtn), so tvBtnLoginBorrow keeps
        // the listener the previous state gave it while hidden. This is the only private state
        // method, reachable only through the event switch.
        ll_msg_expect.setVisibility(View.VISIBLE);
        imgHomePig.setVisibility(View.GONE);
        llMsgLimit.setVisibility(View.GONE);
        tvExpectBtn.setText("查看额度");

        tvExpectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).loadCreditInfo(true);
            }
        });
    }

    //　冻结额度
    public void showLimitState(final String freezeMsg) {

        imgHomePig.setVisibility(View.GONE);
        ll_msg_expect.setVisibility(View.GONE);
        llMsgLimit.setVisibility(View.VISIBLE);
        // Shares the amount panel with showBindCardState and showBorrowState. Those three methods
        // differ only in button label and click action, and this label matches showBorrowState's.
        tvLimitBtn.setText("借 款");

        // WBFinanceApplication.user must be set before this runs, or these reads throw
        // NullPointerException; the same holds for the other amount methods.
        double availableAmount = WBFinanceApplication.user.availableAmount;
        double creditAmount = WBFinanceApplication.user.creditAmount;
        double rate = WBFinanceApplication.user.rate;

        // The count-up animation runs only while tvLimit reads exactly "0" once surrounding spaces
        // are trimmed. Once it shows any other text, the new amount is written at once. For
        // example, the first display from "0" animates up to availableAmount, while a later update
        // writes the new formatted text directly.
        if (tvLimit.getText().toString().trim().equals("0")) {
            NumberAnimator.animateAmount(tvLimit, availableAmount);

        } else {
            tvLimit.setText(NumberTextFormatter.format(String
                    .valueOf(availableAmount)));
        }
        tvLimitRate.setText(NumberTextFormatter.format(String
                .valueOf(creditAmount)));
        // The double is concatenated as Java prints it, with no formatter, so a rate of 5.0 shows
        // as "5.0%" and 0.05 as "0.05%".
        tvLimitInterestRate.setText(rate + "%");

        tvLimitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // freezeMsg is the event message captured when this state was shown. It is passed
                // unchanged as FREEZE_MSG, including when it is null.
                intent.putExtra("FREEZE_MSG", freezeMsg);
                intent.setClass(HomeFragment.this.getContext(), RepulseActivity.class);
                HomeFragment.this.startActivity(intent);
            }
        });
    }

    // 激活额度
    public void showActivateQuotaState() {

        imgHomePig.setVisibility(View.VISIBLE);
        llMsgLimit.setVisibility(View.GONE);
        ll_msg_expect.setVisibility(View.GONE);
        tvBtnLoginBorrow.setText("查看额度");
        tvBtnLoginBorrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openActivity(ActivationLimitActivity.class);
            }
        });
    }

    // 绑定银行卡
    public void showBindCardState() {

        imgHomePig.setVisibility(View.GONE);
        ll_msg_expect.setVisibility(View.GONE);
        llMsgLimit.setVisibility(View.VISIBLE);
        tvLimitBtn.setText("绑定银行卡");

        double availableAmount = WBFinanceApplication.user.availableAmount;
        double creditAmount = WBFinanceApplication.user.creditAmount;
        double rate = WBFinanceApplication.user.rate;

        if (tvLimit.getText().toString().trim().equals("0")) {
            NumberAnimator.animateAmount(tvLimit, availableAmount);

        } else {
            tvLimit.setText(NumberTextFormatter.format(String
                    .valueOf(availableAmount)));
        }
        tvLimitRate.setText(NumberTextFormatter.format(String
                .valueOf(creditAmount)));
        tvLimitInterestRate.setText(rate + "%");

        tvLimitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 点击绑定卡时判断是否存在合同，结果在 onRequestResult / onRequestError 中处理
                RequestBuilder.get().url(ApiConstants.contractExistenceUrl).id(338)
                        .addParam("type", "E").responseType(BaseResponse2.class).build()
                        .execute(HomeFragment.this.new RequestCallback());
            }
        });
    }

    // 借款
    public void showBorrowState() {

        imgHomePig.setVisibility(View.GONE);
        ll_msg_expect.setVisibility(View.GONE);
        llMsgLimit.setVisibility(View.VISIBLE);
        tvLimitBtn.setText("借 款");

        double availableAmount = WBFinanceApplication.user.availableAmount;
        double creditAmount = WBFinanceApplication.user.creditAmount;
        double rate = WBFinanceApplication.user.rate;

        if (tvLimit.getText().toString().trim().equals("0")) {
            NumberAnimator.animateAmount(tvLimit, availableAmount);

        } else {
            tvLimit.setText(NumberTextFormatter.format(String
                    .valueOf(availableAmount)));
        }
        tvLimitRate.setText(NumberTextFormatter.format(String
                .valueOf(creditAmount)));
        tvLimitInterestRate.setText(rate + "%");

        tvLimitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).goToPage(1);
            }
        });
    }

    //刷新额度
    public void refreshQuotaInfo() {

        // Updates the three amount texts only. Panel visibility and button listeners stay as the
        // last state method left them, so while the amount panel is hidden the new values are not
        // seen.
        double availableAmount = WBFinanceApplication.user.availableAmount;
        double creditAmount = WBFinanceApplication.user.creditAmount;
        double rate = WBFinanceApplication.user.rate;

        if (tvLimit.getText().toString().trim().equals("0")) {
            NumberAnimator.animateAmount(tvLimit, availableAmount);

        } else {
            tvLimit.setText(NumberTextFormatter.format(String
                    .valueOf(availableAmount)));
        }
        tvLimitRate.setText(NumberTextFormatter.format(String
                .valueOf(creditAmount)));
        tvLimitInterestRate.setText(rate + "%");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by BaseFragment again. This reassigns every field and reinstalls
        // the binder's click listeners, which replaces a listener that a state method had already
        // set on tvBtnLoginBorrow.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.applyStep)
    public void onViewClicked() {

        // Handles applyStep only, through the no-argument overload, separately from the id switch
        // in onViewClicked(View).
        openActivity(ApplicationProcessActivity.class);
    }

    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading, Object data) {
        super.onRequestResult(body, requestCode, showLoading, data);
        // data is the parsed BaseResponse2 for request 338, and a null object is ignored. Only
        // code "0" with status "ok" (any case) counts as an existing contract; any other
        // successful reply opens nothing.
        if (requestCode == 338 && data != null) {

            BaseResponse2 response2 = (BaseResponse2) data;
            if ("0".equals(response2.code) && "ok".equalsIgnoreCase(response2.status)) {
                // 合同验证
                Intent intent = new Intent();
                intent.putExtra("CONTACT_IS_EXIST", true);
                intent.setClass(getActivity(), BindBankCardActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onRequestError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
        // A null response, or a fragment no longer attached, ends here. Only code "4" with status "NOT_FOUND" (any case) opens card
        // binding with CONTACT_IS_EXIST false. Other errors for 338 get only the base handling.
        if (requestCode == 338) {

            if (response == null || getActivity() == null) {
                return;
            }

            // 合同不存在
            if ("4".equals(response.code) && "NOT_FOUND".equalsIgnoreCase(response.status)) {
                Intent intent = new Intent();
                intent.putExtra("CONTACT_IS_EXIST", false);
                intent.setClass(getActivity(), BindBankCardActivity.class);
                startActivity(intent);
            }
        }
    }
}
