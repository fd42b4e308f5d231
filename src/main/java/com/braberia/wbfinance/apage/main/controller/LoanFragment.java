/*
 * Runs the loan application screen. The user types an amount on an embedded numeric keypad and
 * picks purpose, term, bank card and repayment method from spinners, optionally adding a coupon.
 * Closing the keypad runs onClose, which validates the amount and enables the next button. When a
 * coupon is picked, the amount and term are recorded; a later change to either drops the coupon.
 * Button taps send RequestBuilder requests whose ids (170, 262, 213) steer responses back into
 * onRequestResult and onRequestError. Option lists, the user's rate and the available amount come
 * from static fields on WBFinanceApplication, and the host activity is cast to MainActivity.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.BaseFragment;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.util.RateCalculator;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.PopupDialog;
import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.keyboard.EmbeddedKeyboard;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.framework.widget.menu.spinner_angmarch.RightNiceSpinner;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main.model.LoanInfo;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main_inletsys.model.BankCardAdapter;
import com.braberia.wbfinance.apage.main_inletsys.model.BankLimit;
import com.braberia.wbfinance.apage.main_loan.model.LoanApplication;
import com.braberia.wbfinance.apage.main_loan.model.RepaymentPlan;
import com.braberia.wbfinance.apage.main_loan.controller.ConfirmApplyLoanActivity;
import com.braberia.wbfinance.apage.main_loan.controller.SelectCouponActivity;
import com.braberia.wbfinance.config.ApiConstants;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * The three EmbeddedKeyboard callbacks are implemented below. onShow and onHide hide and show the
 * host's bottom bar, and onClose validates the typed amount.
 */
public class LoanFragment extends BaseFragment implements EmbeddedKeyboard.OnHideListener,
        EmbeddedKeyboard.OnCloseListener, EmbeddedKeyboard.OnShowListener {

    @Bind(R.id.moneySymbol)
    TextView moneySymbol;
    @Bind(R.id.loanUse)
    RightNiceSpinner loanUse;
    @Bind(R.id.loanTime)
    RightNiceSpinner loanTime;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.bankCard)
    RightNiceSpinner bankCard;
    @Bind(R.id.repaymentMethod)
    RightNiceSpinner repaymentMethod;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.tv_usableLimit)
    TextView tvUsableLimit;
    @Bind(R.id.tv_hint_money)
    TextView tvHintMoney;
    /**
     * The amount is typed into this field through the EmbeddedKeyboard built in init, not through
     * the system keyboard.
     */
    @Bind(R.id.cet_money)
    ClearEditText cetMoney;

    /**
     * Holds the amount text copied from cetMoney in onClose. resetForm and onHiddenChanged set it
     * to the empty string, so a coupon tap made before the keypad is closed only shows a toast
     * asking for an amount.
     */
    private String amount = "0";
    /**
     * Set to true only by onClose's final branch, when the amount passes every check. The coupon
     * lookup in onViewClicked runs only while this is true.
     */
    private boolean amountValid = false;
    @Bind(R.id.ll_hint_one)
    LinearLayout llHintOne;
    @Bind(R.id.ll_hint_two)
    LinearLayout llHintTwo;
    @Bind(R.id.ll_hint_three)
    LinearLayout llHintThree;
    @Bind(R.id.tv_highest_number)
    TextView tvHighestNumber;
    @Bind(R.id.ll_loan_layout)
    LinearLayout llLoanLayout;

    /**
     * Built in init from keyboardView and cetMoney. onHiddenChanged and the ll_loan_layout click
     * call hide on it, so init must have run first.
     */
    private EmbeddedKeyboard keyboard;
    private KeyboardView keyboardView;
    @Bind(R.id.tv_bankcard)
    TextView tvBankCard;

    /**
     * Request codes passed to startActivityForResult and openActivityForResult when opening the
     * confirm and coupon screens.
     */
    private static final int REQUEST_CODE_CONFIRM_LOAN = 0x01, REQUEST_CODE_SELECT_COUPON = 0x02;

    private List<String> discountOptions = new LinkedList<String>(Arrays.asList("不使用", "9.5折利息折扣卷"));

    /**
     * Amount and loan term recorded when a coupon is chosen. If either later differs, the coupon
     * and its rate are dropped.
     */
    private String lastAmount;

    private String lastLoanTerm;

    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tvBankQuota)
    TextView tvBankQuota;

    @Bind(R.id.tv_kyed)
    TextView tvKyed;

    @Bind(R.id.swipe_layout)
    public AutoSwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;

    /**
     * Null when no coupon applies. On submit, its code is sent as couponCode, and on success it is
     * passed to the confirm screen.
     */
    private CouponItem selectedCoupon;

    /**
     * Daily rate currently in force: the user's rate, or the discounted rate from
     * onCouponSelected. It is sent to the confirm screen after a zero value is swapped for the
     * user's rate.
     */
    private double rate;

    /*
     * (non-Javadoc)
     *
     * @see
     * com.braberia.framework.base.BaseFragment#createContentView(android.view
     * .LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // Keeps the system soft keyboard hidden on this screen, so the amount is entered through
        // the embedded keypad.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = inflater.inflate(R.layout.activity_apply_loan_crash_copy,
                null);
        // Must run before setupListeners and init, which read the bound fields such as cetMoney
        // and loanTime.
        ButterKnife.bind(this, view);

        // 获取工具条
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        TextView title = (TextView) view.findViewById(R.id.tv_toolbar_title);
        title.setText("申请借款");
        toolbar.setNavigationIcon(null);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The cast requires the host to be a MainActivity. A pull-to-refresh only
                        // asks the activity to reload its data.
                        MainActivity activity = (MainActivity) getActivity();
                        activity.refreshData();
                    }
                });

        setupListeners();
        // Looked up before init, because init passes keyboardView into the EmbeddedKeyboard
        // constructor.
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        init();
        tvKyed.setTypeface(WBFinanceApplication.typeface);
        tvUsableLimit.setTypeface(WBFinanceApplication.typeface);
        return view;
    }

    @Override
    protected void init() {
        super.init();

        // repaymentMethod is filled here once, and filled again on every reset in onHiddenChanged
        // and resetForm.
        repaymentMethod.attachDataSource(WBFinanceApplication.repaymentTypes);

        // 绑定数字键盘到EditText,通过设置监听器，在键盘输入改变后执行相应操作
        keyboard = new EmbeddedKeyboard(getActivity(), keyboardView, cetMoney);
        keyboard.setCloseListener(this);
        keyboard.setShowListener(this);
        keyboard.setHideListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment becomes visible, the limit and hint are rebuilt from the current
        // available amount. For example, 2000 gives a prompt for 500 to 2000, 300 gives the
        // low-balance message, and 0 or less gives the no-limit message.
        if (!hidden) {
            double available = WBFinanceApplication.user.availableAmount;
            tvUsableLimit.setText(NumberTextFormatter.format(String
                    .valueOf(available)));
            if (available >= 500) {
                tvHintMoney.setText("请输入500-"
                        + NumberTextFormatter.format(String.valueOf(available))
                        + "的贷款金额");
            } else if (available > 0 && available < 500) {
                tvHintMoney.setText("可用余额已不足!");
            } else {
                tvHintMoney.setText("您当前无可用额度");
            }
        }

        // The keypad is hidden on both hide and show. The form reset below is skipped once the
        // views have been unbound, because cetMoney is then null.
        keyboard.hide();
        if (cetMoney == null)
            return;
        // Clears the same state resetForm clears. The amount, the coupon, the recorded amount and
        // term, and the rate all return to their defaults, and next is disabled until onClose
        // accepts a new amount.
        cetMoney.setText("");
        loanUse.attachDataSource(WBFinanceApplication.categories);
        loanTime.attachDataSource(WBFinanceApplication.ageGroups);
        repaymentMethod.attachDataSource(WBFinanceApplication.repaymentTypes);
        if (WBFinanceApplication.cachedItems.size() > 0) {
            bankCard.attachDataSource(WBFinanceApplication.cachedItems);
        }
        coupon.setText("未选择");
        lastAmount = "";
        lastLoanTerm = "";
        amount = "";
        tvRate.setText("日利率:  " + WBFinanceApplication.user.rate + "%");
        selectedCoupon = null;
        rate = WBFinanceApplication.user.rate;
        next.setEnabled(false);
        next.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
    }

    @Override
    @Subscribe
    public void onEventMainThread(MainEvent mainEvent) {
        // 根据事件类型刷新页面数据
        switch (mainEvent.getType()) {
            case 5:
                refreshAvailableAmount();
                break;
            case 6:
                refreshAvailableAmount();
                break;
            case 7:
                refreshAvailableAmount();
                break;
            case 8:
                refreshBankCard();
                break;
            case 10:
                refreshLoanUse();
                break;
            case 11:
                refreshLoanTime();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新借款用途
     */
    private void refreshLoanUse() {
        // Refills the spinner, then keeps the shown text if it is still an entry of the new list,
        // and otherwise falls back to the first entry. For example, text "X" with a new list
        // ["A","B"] becomes "A". With an empty list, setText is not called.
        String txt = loanUse.getText().toString().trim();
        loanUse.attachDataSource(WBFinanceApplication.categories);
        String value = "";
        for (String item : WBFinanceApplication.categories) {
            value = item.equals(txt) ? item : value;
        }
        if (TextUtils.isEmpty(value)) {
            if (WBFinanceApplication.categories.size() > 0) {
                loanUse.setText(WBFinanceApplication.categories.get(0));
            }
        } else {
            loanUse.setText(txt);
        }
    }

    /**
     * 刷新借款期限
     */
    private void refreshLoanTime() {
        // Same keep-or-fall-back rule as refreshLoanUse, applied to the term spinner and
        // WBFinanceApplication.ageGroups.
        String txt = loanTime.getText().toString().trim();
        loanTime.attachDataSource(WBFinanceApplication.ageGroups);
        String value = "";
        for (String item : WBFinanceApplication.ageGroups) {
            value = item.equals(txt) ? item : value;
        }
        if (TextUtils.isEmpty(value)) {
            if (WBFinanceApplication.ageGroups.size() > 0) {
                loanTime.setText(WBFinanceApplication.ageGroups.get(0));
            }
        } else {
            loanTime.setText(value);
        }
    }

    /**
     * 用户选中了优惠券时的回调
     */
    public void onCouponSelected(CouponItem couponor) {
        this.selectedCoupon = couponor;
        // The discounted daily rate comes from RateCalculator, using the user's base rate and the
        // coupon's discountRate. It replaces rate until the coupon is cleared.
        rate = RateCalculator.calculate(WBFinanceApplication.user.rate,
                couponor.discountRate, 6);
        tvRate.setText("日利率:  " + NumberTextFormatter.format(String.valueOf(rate))
                + "%");
        // The coupon label shows discountRate times ten. For example, a discountRate of 0.95 gives
        // 9.5, shown in the label with the 折 suffix.
        double discount = couponor.discountRate * 10;
        coupon.setText(couponor.name + "(" + NumberTextFormatter.format(String.valueOf(discount)) + "折" + ")");
        // Records the amount and term this coupon was chosen for. onClose and the term spinner
        // listener compare against these to drop a coupon that no longer matches.
        lastAmount = amount;
        lastLoanTerm = loanTime.getText().toString().trim();
    }

    /**
     * 重置优惠券状态
     */
    public void onCouponCleared() {
        // Restores the user's base rate and the unselected label. lastAmount and lastLoanTerm are
        // left unchanged.
        tvRate.setText("日利率:  " + WBFinanceApplication.user.rate + "%");
        coupon.setText("未选择");
        selectedCoupon = null;
        rate = WBFinanceApplication.user.rate;
    }

    /**
     * 刷新银行卡
     */
    private void refreshBankCard() {
        // Same keep-or-fall-back rule as refreshLoanUse, applied to the bank card spinner and
        // WBFinanceApplication.cachedItems.
        String txt = bankCard.getText().toString().trim();
        bankCard.attachDataSource(WBFinanceApplication.cachedItems);
        String value = "";
        for (String item : WBFinanceApplication.cachedItems) {
            value = item.equals(txt) ? item : value;
        }
        if (TextUtils.isEmpty(value)) {
            if (WBFinanceApplication.cachedItems.size() > 0) {
                bankCard.setText(WBFinanceApplication.cachedItems.get(0));
            }
        } else {
            bankCard.setText(txt);
        }
    }

    /**
     * 将申请表单的各个下拉菜单重置为默认选项
     */
    public void resetForm() {
        cetMoney.setText("");
        loanUse.attachDataSource(WBFinanceApplication.categories);
        loanTime.attachDataSource(WBFinanceApplication.ageGroups);
        repaymentMethod.attachDataSource(WBFinanceApplication.repaymentTypes);
        // The bank card spinner is refilled only when cached cards exist. With an empty cache, it
        // keeps whatever list it already had.
        if (WBFinanceApplication.cachedItems.size() > 0) {
            bankCard.attachDataSource(WBFinanceApplication.cachedItems);
        }
        coupon.setText("未选择");
        lastAmount = "";
        lastLoanTerm = "";
        amount = "";
        tvRate.setText("日利率:  " + WBFinanceApplication.user.rate + "%");
        next.setEnabled(false);
        next.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
        rate = WBFinanceApplication.user.rate;
        selectedCoupon = null;
    }

    /**
     * 刷新可用余额
     */
    public void refreshAvailableAmount() {
        // The view updates are posted to the UI thread, so this method can be called from any
        // thread. When the caller is already on the UI thread, the Runnable runs at once.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                double available = WBFinanceApplication.user.availableAmount;
                tvUsableLimit.setText(NumberTextFormatter.format(String
                        .valueOf(available)));
                // Same three-way hint as onHiddenChanged: 500 or more, above 0 but under 500, and
                // 0 or below.
                if (available >= 500) {
                    tvHintMoney.setText("请输入500-"
                            + NumberTextFormatter.format(String
                            .valueOf(available)) + "的贷款金额");
                } else if (available > 0 && available < 500) {
                    tvHintMoney.setText("可用余额已不足!");
                } else {
                    tvHintMoney.setText("您当前无可用额度");
                }
                // The rate label is refilled only when it holds the bare prefix with no value.
                // This leaves a coupon-discounted rate in place.
                if (tvRate.getText().toString().trim().equals("日利率:")) {
                    tvRate.setText("日利率:  " + WBFinanceApplication.user.rate
                            + "%");
                }
            }
        });
    }

    public void setupListeners() {

        // This watcher acts only when the field becomes empty. It then brings back the general
        // hint and hides all three error rows; other edits are validated later in onClose.
        cetMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() == 0) {
                    tvHintMoney.setVisibility(View.VISIBLE);
                    llHintOne.setVisibility(View.GONE);
                    llHintTwo.setVisibility(View.GONE);
                    llHintThree.setVisibility(View.GONE);
                }
            }
        });

        // Any term choice that differs from the one recorded with the coupon clears the coupon.
        loanTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String curLoanTime = (String) parent
                        .getItemAtPosition(position);
                // Choosing a different term than the one the coupon was picked for drops the
                // coupon and its rate.
                if (!curLoanTime.equals(lastLoanTerm)) {
                    onCouponCleared();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.tvBankQuota, R.id.coupon, R.id.next, R.id.ll_loan_layout})
    public void onViewClicked(View view) {
        // All four click sources bound in the ViewBinder arrive here and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.tvBankQuota:
                // Fetches the bank limit list. The response comes back to onRequestResult under id
                // 213, which shows it in a popup.
                RequestBuilder.get().url(ApiConstants.commonBanksUrl)
                        .id(213).showLoading(true)
                        .build().execute(new BaseFragment.RequestCallback());
                break;
            case R.id.coupon:
                // The coupon lookup needs a non-empty amount and a true amountValid, both set in
                // onClose.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.show(WBFinanceApplication.context, "请输入借款金额!");
                    break;
                }
                if (amountValid) {
                    // Sends the amount and the current term as JSON. The coupon list returns under
                    // id 262.
                    LoanInfo requestor = new LoanInfo();
                    requestor.loanAmount = amount;
                    requestor.loanTerm = loanTime.getText().toString().trim();
                    Gson gson = new Gson();
                    RequestBuilder.post()
                            .url(ApiConstants.couponAvailableUrl)
                            .id(262)
                            .content(gson.toJson(requestor))
                            .showLoading(true)
                            .build().execute(new RequestCallback());
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "请输入正确的借款金额!");
                }
                break;
            case R.id.next:
                // Next is enabled only after onClose accepts the amount. couponCode is sent as
                // null when no coupon is selected. Because responseType is RepaymentPlan, the
                // parsed plan arrives as data in onRequestResult under id 170.
                String term = loanTime.getText().toString().trim();
                LoanApplication requestor = new LoanApplication();
                requestor.loanAmount = amount;
                requestor.loanTerm = term;
                requestor.couponCode = selectedCoupon == null ? null
                        : selectedCoupon.code;
                Gson gson = new Gson();
                RequestBuilder.post().url(ApiConstants.loanRequestUrl)
                        .id(170)
                        .content(gson.toJson(requestor))
                        .showLoading(true)
                        .responseType(RepaymentPlan.class)
                        .build().execute(new RequestCallback());
                break;
            case R.id.ll_loan_layout:
                // A tap on the surrounding layout validates the typed amount, then hides the
                // keypad.
                onClose();
                keyboard.hide();
                break;
        }
    }

    @Override
    protected void onRequestResult(String body, int requestCode, boolean showLoading,
                                   Object data) {
        // The base class handles the response first, then the request id chooses the follow-up
        // step.
        super.onRequestResult(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 170:
                // data holds the parsed RepaymentPlan. If it is null, the confirm screen
                // is not opened.
                if (null != data) {
                    RepaymentPlan model = (RepaymentPlan) data;
                    // Spinner values are read when the response arrives, so the confirm screen
                    // gets whatever is selected at that moment.
                    String loanTime = this.loanTime.getText().toString().trim();
                    String repymentMethod = repaymentMethod.getText().toString().trim();
                    String loanUse = this.loanUse.getText().toString().trim();
                    String accountNo = bankCard.getText().toString().trim();
                    Intent intent = new Intent(getActivity(),
                            ConfirmApplyLoanActivity.class);
                    intent.putExtra("limitMoney", amount);
                    intent.putExtra("loanUse", loanUse);
                    intent.putExtra("loanTime", loanTime);
                    intent.putExtra("repaymentPlanModel", model);
                    intent.putExtra("repaymentMethod", repymentMethod);
                    intent.putExtra("accountNo", accountNo);
                    // A rate of 0 is replaced by the user's base rate before it is sent to the
                    // confirm screen.
                    if (rate == 0) {
                        rate = WBFinanceApplication.user.rate;
                    }
                    intent.putExtra("rate", rate);
                    // The selectCouponModel extra is present only when a coupon was chosen.
                    if (selectedCoupon != null) {
                        intent.putExtra("selectCouponModel", selectedCoupon);
                    }
                    startActivityForResult(intent, REQUEST_CODE_CONFIRM_LOAN);
                }
                break;
            case 262:
                try {
                    // The parsed coupon list is stored in a static field on WBFinanceApplication
                    // before SelectCouponActivity opens. Any exception while parsing or opening
                    // shows the no-coupon toast instead.
                    WBFinanceApplication.mainMenuItems = JsonParser.parseList(
                            body, CouponItem.class);
                    openActivityForResult(SelectCouponActivity.class,
                            LoanFragment.REQUEST_CODE_SELECT_COUPON);
                } catch (Exception e) {
                    ToastUtil.show(WBFinanceApplication.context, "无积分券可用!");
                }
                break;
            case 213:
                try {
                    List<BankLimit> banks = JsonParser.parseList(body, BankLimit.class);
                    // The popup appears only for a non-empty list. A parse failure is only printed
                    // to the log, and no dialog is shown.
                    if (banks != null && banks.size() > 0) {
                        View bankview = View.inflate(context, R.layout.dialog_layout_common_bank, null);
                        ListView lvBankcrads = (ListView) bankview.findViewById(R.id.list_bankcrads);
                        TextView btnOk = (TextView) bankview.findViewById(R.id.btn_ok);
                        TextView tvTitle = (TextView) bankview.findViewById(R.id.tv_title);
                        tvTitle.setTypeface(WBFinanceApplication.typeface);
                        lvBankcrads.setAdapter(new BankCardAdapter(getActivity(), banks));
                        // The dialog can be closed by the back key, a touch outside it, or the OK
                        // text.
                        final PopupDialog dialog = new PopupDialog(context);
                        dialog.showAt(bankview, 0, 0);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestError(BaseResponse2 response, Call call, Exception e,
                                  int requestCode, boolean showLoading) {
        super.onRequestError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            case 170:
                // For the submit request, only error code "10009" shows an alert with the server's
                // message. Other codes, and the other request ids, get only the base class's error
                // handling.
                if (response.code.equals("10009")) {
                    AlertDialog.getInstance(context).setStyle(1).setMessage(response.message).showAlert();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the ViewBinder's unbind, which sets the view fields to null. onHiddenChanged
        // checks cetMoney before touching the form for this reason.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClose() {
        double available = WBFinanceApplication.user.availableAmount;
        // The amount is taken from the field each time the keypad closes. If it differs from the
        // amount recorded with the coupon, the coupon is cleared before validation.
        amount = cetMoney.getText().toString();
        // The coupon and its rate are dropped if the amount differs from when the coupon was
        // chosen.
        if (!amount.equals(lastAmount)) {
            onCouponCleared();
        }
        if (!TextUtils.isEmpty(amount)) {
            // The keypad types only digits and the field takes at most 9, so this is a plain int.
            int money = Integer.valueOf(amount);
            // The minimum is checked first. With an available amount of 300, an entry of 400 shows
            // the below-minimum row, not the over-limit row.
            if (money < 500) {
                amountValid = false;
                llHintOne.setVisibility(View.VISIBLE);
                llHintTwo.setVisibility(View.GONE);
                llHintThree.setVisibility(View.GONE);
                tvHintMoney.setVisibility(View.GONE);
                next.setEnabled(false);
                next.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
            } else if (money > available) {
                amountValid = false;
                llHintThree.setVisibility(View.VISIBLE);
                tvHighestNumber.setText("最高可借\u00a5"
                        + NumberTextFormatter.format(String
                        .valueOf(available)) + "元");
                llHintOne.setVisibility(View.GONE);
                llHintTwo.setVisibility(View.GONE);
                tvHintMoney.setVisibility(View.GONE);
                next.setEnabled(false);
                next.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
            } else if (money % 100 != 0) {
                amountValid = false;
                llHintTwo.setVisibility(View.VISIBLE);
                llHintOne.setVisibility(View.GONE);
                llHintThree.setVisibility(View.GONE);
                tvHintMoney.setVisibility(View.GONE);
                next.setEnabled(false);
                next.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
            } else {
                // This is the only place next is enabled and amountValid is set to true. For
                // example, 1200 with 2000 available reaches this branch.
                amountValid = true;
                llHintOne.setVisibility(View.GONE);
                llHintTwo.setVisibility(View.GONE);
                llHintThree.setVisibility(View.GONE);
                tvHintMoney.setVisibility(View.VISIBLE);
                next.setEnabled(true);
                next.setBackgroundResource(R.drawable.selector_btn_round_main_style_bg);
            }
        } else {
            amountValid = false;
            llHintOne.setVisibility(View.GONE);
            llHintTwo.setVisibility(View.GONE);
            llHintThree.setVisibility(View.GONE);
            tvHintMoney.setVisibility(View.VISIBLE);
            next.setEnabled(false);
            next.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
        }
    }

    @Override
    public void onHide() {//显示底部的导航菜单
        // When the keypad hides, the host's bottom navigation bar is shown again. onShow does the
        // reverse. Both casts require a MainActivity host.
        MainActivity activity = (MainActivity) getActivity();
        activity.showBottomBar();
    }

    @Override
    public void onShow() {//隐藏底部的导航菜单
        MainActivity activity = (MainActivity) getActivity();
        activity.hideBottomBar();
    }
}
