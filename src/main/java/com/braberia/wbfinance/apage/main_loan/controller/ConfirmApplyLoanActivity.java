/*
 * Shows the final confirmation screen of a loan application and drives its submission. initData
 * reads the amount, term, purpose, repayment method, account, coupon, rate and repayment plan from
 * the launching Intent and fills the summary views, while bindInputListeners enables the next
 * button only when a code of at least four characters is entered and the agreement box is checked.
 * Tapping next asks for fine location, and the granted callback starts location and calls
 * submitApply, which posts the application as request 180. Answers come back through onResponse or
 * handleError keyed by request id: an accepted application leads to status queries (310),
 * re-queried on timerHandler up to three times before LoanResultActivity opens, and its return
 * finishes this screen with result 105. timerHandler also drives the 60-second resend countdown of
 * the code button.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.libs.permission.PermissionCallback;
import com.braberia.framework.libs.permission.PermissionHelper;
import com.braberia.framework.libs.permission.PermissionRequest;
import com.braberia.framework.libs.permission.PermissionDialog;
import com.braberia.framework.libs.permission.RationaleListener;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberUtil;
import com.braberia.framework.log.MoneyFormatter;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CouponItem;
import com.braberia.wbfinance.apage.main_inletsys.controller.ProtocolActivity;
import com.braberia.wbfinance.apage.main_loan.model.ContractAttachment;
import com.braberia.wbfinance.apage.main_loan.model.LoanApplication;
import com.braberia.wbfinance.apage.main_loan.model.LoanStatus;
import com.braberia.wbfinance.apage.main_loan.model.RepaymentPlan;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.device.location.LocationInfo;
import com.braberia.wbfinance.device.location.LocationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationManager.LocationCallback; onLocationResult stores each fix in
 * WBFinanceApplication.locationInfo, which submitApply reads before sending.
 */
public class ConfirmApplyLoanActivity extends AbsBaseActivity implements LocationManager.LocationCallback {

    @Bind(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Typed as TextView; the text watcher in bindInputListeners reads its length and submitApply
     * trims its text as the SMS code.
     */
    @Bind(R.id.cet_verification_code)
    TextView etValidateCode;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.checkID)
    CheckBox checkID;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.tv_jkje)
    TextView tvJkje;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_str_number)
    TextView tvStrNumber;
    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_first_money)
    TextView tvFirstMoney;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_repaymentMethod)
    TextView tvRepaymentMethod;
    @Bind(R.id.tv_repayment_day)
    TextView tvRepaymentDay;
    @Bind(R.id.tv_bankcard)
    TextView tvBankCard;
    @Bind(R.id.tv_couponId)
    TextView tvCouponId;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Request code for the fine-location permission request made by requestLocationPermission.
     */
    private static final int REQUEST_CODE_SECOND = 2;
    /**
     * Request code handed to the settings dialog shown after a permanent denial.
     */
    private static final int REQUEST_CODE_THIRD = 3;
    // 金额
    private String loanAmount;

    /**
     * Taken from the launching Intent in initData; loanUse is a display label that submitApply
     * maps back to a category code, while loadProtocol sends it as it is.
     */
    private String loanTerm, loanUse, repaymentMethod, accountNo;

    /**
     * Shown followed by a percent sign and divided by 100 before it goes into the contract
     * request.
     */
    private double rate;

    private RepaymentPlan repaymentPlan;

    /**
     * Set from the 180 response when its state is 0 and read by every 310 status query, including
     * the delayed retries.
     */
    private String borrowId;

    private CouponItem selectedCoupon;

    @Bind(R.id.rl_repayment_plan)
    RelativeLayout rl_repayment_plan;

    /**
     * Remaining seconds of the resend countdown; countdownTask decrements it and handleError sets
     * it to 0 when the code or application request fails.
     */
    private int countdownSeconds = 60;
    private boolean canResendCode = true;

    /**
     * Request code for LoanResultActivity; onActivityResult closes this screen whenever it
     * returns.
     */
    private static final int REQUEST_LOAN_RESULT = 1;

    /**
     * Shared by the countdown and the status retries; onDestroy removes everything queued on it.
     */
    private Handler timerHandler = new Handler();
    /**
     * Position in the retry schedule for status 10024: values 1, 2 and 3 queue another query, and
     * -1, set after the third, ends polling with the result page.
     */
    private int retryCount = 1;
    /**
     * Repeats the 310 status query for the current borrowId; onResponse posts it with a delay.
     */
    private Runnable retryLoanTask = new Runnable() {

        @Override
        public void run() {
            //310  查询放款状态
            RequestBuilder.get()
                    .url(ApiConstants.loanStateUrl)
                    .id(310)
                    .addParam("borrowId", borrowId)
                    .responseType(BaseResponse2.class)
                    .build()
                    .execute(new ApiCallback());
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 自定义布局开关
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_confirm_apply_loan);
        // title
        setToolbarTitle("申请借款");

        ButterKnife.bind(this);
        // Toolbar navigation returns result 108, the same code onKeyDown sets for the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(108);
                ConfirmApplyLoanActivity.this.finish();
            }
        });

        tvJkje.setTypeface(WBFinanceApplication.typeface);
        tvNumber.setTypeface(WBFinanceApplication.typeface);
        tvStrNumber.setTypeface(WBFinanceApplication.typeface);

        // loanAmount must be a numeric string: Double.valueOf below and Float.parseFloat in
        // requestVerificationCode parse it, and a missing or non-numeric extra makes those parses
        // throw.
        loanAmount = getIntent().getStringExtra("limitMoney");

        loanUse = getIntent().getStringExtra("loanUse");

        loanTerm = getIntent().getStringExtra("loanTime");

        repaymentMethod = getIntent().getStringExtra("repaymentMethod");

        repaymentPlan = (RepaymentPlan) getIntent().getSerializableExtra("repaymentPlanModel");

        accountNo = getIntent().getStringExtra("accountNo");

        selectedCoupon = (CouponItem) getIntent().getSerializableExtra("selectCouponModel");

        // Defaults to 0.0 when the extra is absent, and that zero then flows into the rate display
        // and the contract request.
        rate = getIntent().getDoubleExtra("rate", 0.00d);

        tvNumber.setText(NumberTextFormatter.format(loanAmount));
        String money = MoneyFormatter.toChineseCurrency(Double.valueOf(loanAmount));
        // Wraps the amount in words from MoneyFormatter with parentheses and a trailing 整.
        tvStrNumber.setText("(" + money + "整)");
        tvRate.setText(NumberTextFormatter.format(String.valueOf(rate)) + "%");
        // loanTerm is shown as a count of monthly periods.
        tvMonth.setText(loanTerm + "期（月）");
        tvRepaymentMethod.setText(repaymentMethod);
        tvBankCard.setText(accountNo);

        // The coupon code is shown upper-cased here, but every request sends selectedCoupon.code
        // as it is.
        if (selectedCoupon != null) {
            tvCouponId.setText(selectedCoupon.code.toUpperCase());
        } else {
            tvCouponId.setText("未选择");
        }

        // The first schedule entry supplies the first instalment and the monthly due day; with no
        // plan or an empty schedule both views keep their layout text.
        if (null != repaymentPlan && null != repaymentPlan.schedules && repaymentPlan.schedules.size() > 0) {
            RepaymentPlan.RepaymentItem repaymentItem = repaymentPlan.schedules.get(0);

            tvFirstMoney.setText(NumberTextFormatter.format(String.valueOf(repaymentItem.totalAmount)) + "元");

            // 还款日取到期日的最后两位
            String date = repaymentItem.dueDate;
            // A due date ending in "05" shows 每月05日; a shorter one is shown whole.
            String day = date.length() < 2 ? date : date.substring(date.length() - 2, date.length());
            tvRepaymentDay.setText("每月" + day + "日");
        }

        // 手机号
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
        // The phone number comes from encrypted preferences; when it is empty the phone view keeps
        // its layout text.
        if (!TextUtils.isEmpty(phone)) {
            String tempPhone = NumberTextFormatter.formatPhone(phone);
            tvPhone.setText(tempPhone);
        }

        // Starts btnNext disabled and ties its state to the code field and the agreement box.
        bindInputListeners();
        // onPrepare回调
        onPrepare();

    }

    /**
     * submitApply runs right after startLocation and reads whatever address
     * WBFinanceApplication.locationInfo already holds; without one it only shows a toast and sends
     * nothing.
     */
    private PermissionCallback locationPermissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode, @NonNull List<String> grantPermissions) {
            // 开启定位
            LocationManager.getInstance(ConfirmApplyLoanActivity.this).startLocation();
            submitApply();
        }

        // Only a permanent denial is handled, by offering the settings dialog; an ordinary denial
        // does nothing and no application is sent.
        @Override
        public void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
            // 是否有权限已经永久拒绝了
            if (PermissionHelper.hasPermanentlyDenied(ConfirmApplyLoanActivity.this, deniedPermissions)) {

                PermissionHelper.settingsDialog(ConfirmApplyLoanActivity.this, REQUEST_CODE_THIRD).show();
            }
        }
    };

    /**
     * Shown when the permission helper asks for a rationale: the positive button resumes the
     * request through proceed, and the negative one ends it through cancel.
     */
    private RationaleListener locationRationaleCallback = new RationaleListener() {
        @Override
        public void onRationale(int requestCode, final PermissionRequest request) {
            PermissionDialog
                    .create(ConfirmApplyLoanActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("请开启定位功能，以便为您提供更好的服务")
                    .setPositiveButton("好,给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            request.proceed();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            request.cancel();
                        }
                    })
                    .show();
        }
    };

    /**
     * The next button leads here, so an application is only submitted from the granted callback.
     */
    private void requestLocationPermission() {
        PermissionHelper.with(this).requestCode(REQUEST_CODE_SECOND).permissions(Manifest.permission.ACCESS_FINE_LOCATION).callback(locationPermissionCallback)
                .rationale(locationRationaleCallback).request();
    }

    /**
     * Renders the contract title from HTML, then greys characters 0 to 8, which are the eight
     * characters of 本人已阅读并同意; the span end must change if that lead-in text is edited.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();

        String strProtocol = "本人已阅读并同意<u>《个人消费借款合同》</u>";
        tvProtocol.setText(Html.fromHtml(strProtocol));
        SpannableStringBuilder spannable = new SpannableStringBuilder(tvProtocol.getText().toString());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spannable);
    }

    /**
     * One handler for the four clickable views, chosen by view id; the ViewBinder routes the same
     * clicks here.
     */
    @OnClick({R.id.tv_protocol, R.id.tv_verification_code, R.id.btn_next, R.id.rl_repayment_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                loadProtocol();
                break;
            case R.id.tv_verification_code:

                // Clears any earlier code and starts the countdown before the request goes out, so
                // the button stays disabled while the request is in flight.
                etValidateCode.setText("");
                startCountdown();
                // Shows 60 at once; countdownTask updates the label every second after that.
                tvVerificationCode.setText("重新获取(" + countdownSeconds + ")");
                tvVerificationCode.setEnabled(false);
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_black_text_bg));

                // 获取验证码
                requestVerificationCode();

                break;
            case R.id.btn_next:
                // 申请借款

                // 申请定位权限
                requestLocationPermission();

                break;
            case R.id.rl_repayment_plan:// 打开还款计划.

                // 还款计划
                Intent intent = new Intent(ConfirmApplyLoanActivity.this, RepaymentPlanActivity.class);
                // Passes the plan under the key it arrived with and the account under
                // accountNoKey.
                intent.putExtra("repaymentPlanModel", repaymentPlan);
                intent.putExtra("accountNoKey", accountNo);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the application from the values set in initData plus the entered code and the stored
     * location, and posts it as JSON; case 180 of onResponse handles the reply.
     */
    public void submitApply() {
        // 验证码
        String validateCode = etValidateCode.getText().toString().trim();

        String loanUseCode = "";

        // Reverse lookup of the purpose label in categoryCodes: if several codes share the label,
        // the last one iterated wins, and with no match the purpose goes out as an empty string.
        for (String code : WBFinanceApplication.categoryCodes.keySet()) {
            if (loanUse.equals(WBFinanceApplication.categoryCodes.get(code))) {
                loanUseCode = code;
            }
        }

        // 用户选中的bankCard
        String bankCard = WBFinanceApplication.cache.get(accountNo);
        
        // Returns before any request or loader when no address is known yet, so the user has to
        // tap next again later.
        if(null == WBFinanceApplication.locationInfo || TextUtils.isEmpty(WBFinanceApplication.locationInfo.address)) {
            ToastUtil.show(context, "暂未获取到您的定位信息,请稍后重试!");
            return;
        }
        String activityAddress = WBFinanceApplication.locationInfo.address;

        LoanApplication loanRequest = new LoanApplication();
        loanRequest.loanAmount = loanAmount;
        loanRequest.loanTerm = loanTerm;
        loanRequest.purpose = loanUseCode;
        // Sends the cached card value found under the displayed accountNo, not accountNo itself.
        loanRequest.accountNo = bankCard;
        loanRequest.activityAddress = activityAddress;

        // 优惠券编码ID,选中就传
        if (null != selectedCoupon) {
            loanRequest.couponCode = selectedCoupon.code;
        }

        //180 申请借款Url
        Map<String, String> headerParams = new HashMap<String, String>();
        // The SMS code goes out as a request parameter, separate from the JSON body.
        headerParams.put("verificationCode", validateCode);
        RequestBuilder.post().url(ApiConstants.loanRequestUrl).id(180).params(headerParams).content(new Gson().toJson(loanRequest))
                .responseType(LoanStatus.class).build().execute(new ApiCallback());

        // The loader is shown after the request is queued and stays up through the 310 polling;
        // the terminal branches of onResponse and handleError hide it.
        LoadingDialogManager.getInstance().showLoading(WBFinanceApplication.currentActivity, WBFinanceApplication.currentActivity, "正在加载,请稍后").setCancelOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Sends the amount as a float, the term as an int and the coupon if one is set, with the
     * stored phone as msisdn; a non-numeric amount or term throws NumberFormatException, which
     * this catch does not cover.
     */
    private void requestVerificationCode() {
        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loanAmount", Float.parseFloat(loanAmount));
            jsonObject.put("loanTerm", Integer.parseInt(loanTerm));
            if (null != selectedCoupon) {
                jsonObject.put("couponCode", selectedCoupon.code);
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("msisdn", phone);
            // 三十 验证码
            RequestBuilder.post().url(ApiConstants.verificationCodeUrl).id(30).params(params).content(jsonObject.toString())
                    .responseType(BaseResponse2.class).showLoading(true).build().execute(new ApiCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        // super runs first, then the switch acts on the known request ids and ignores any others.
        super.onResponse(body, requestCode, showLoading, data);

        switch (requestCode) {

            case 30: // 收到验证码的响应
                if (null != data) {
                    BaseResponse2 response = (BaseResponse2) data;
                    // Any code other than "0" shows the server message; the countdown keeps
                    // running either way.
                    if (response.code.equals("0")) {
                        ToastUtil.show(WBFinanceApplication.context, "验证码发送成功!");
                    } else {
                        ToastUtil.show(WBFinanceApplication.context, response.message);
                    }
                }
                break;
            case 180: // 申请借款返回
                if (null != data) {
                    LoanStatus response = (LoanStatus) data;
                    // State 0 keeps the loader up and starts the first status query at once with
                    // the returned borrowId; any other state hides the loader and shows the server
                    // message.
                    if (response.state == 0) {
                        // 借款申请中

                        borrowId = response.borrowId;
                        //查询放款状态
                        RequestBuilder.get()
                                .url(ApiConstants.loanStateUrl)
                                .id(310)
                                .addParam("borrowId", borrowId)
                                .responseType(BaseResponse2.class)
                                .build()
                                .execute(new ApiCallback());

                    } else {
                        // 借款信息存在异常
                        LoadingDialogManager.getInstance().hide();
                        ToastUtil.show(WBFinanceApplication.context, response.message);
                    }
                }
                break;
            case 214: // 借款协议
                if (null != data) {
                    ContractAttachment response = (ContractAttachment) data;
                    // Opens the contract page only when text content is present; otherwise the tap
                    // shows nothing.
                    if (null != response.textContent) {
                        Intent intent = new Intent(this, ProtocolActivity.class);
                        intent.putExtra("protocolData", response.textContent);
                        intent.putExtra("title", response.name);
                        startActivity(intent);
                    }
                }
                break;
            case 310://查询放款状态

                if (null != data) {
                    BaseResponse2 res = (BaseResponse2) data;
                    // Code "0" opens the result page with isSuccess 0 and the server message.
                    if ("0".equals(res.code)) {
                        //放款成功,通知页面
                        LoadingDialogManager.getInstance().hide();
                        Intent intent2 = new Intent(this, LoanResultActivity.class);
                        intent2.putExtra("isSuccess", 0);
                        intent2.putExtra("isRepayment", false);
                        intent2.putExtra("errorMessage", res.message);
                        startActivityForResult(intent2, REQUEST_LOAN_RESULT);
                    } else if ("10014".equals(res.code)) {
                        LoadingDialogManager.getInstance().hide();
                        Intent intent2 = new Intent(this, LoanResultActivity.class);
                        intent2.putExtra("isSuccess", 2);
                        intent2.putExtra("isRepayment", false);
                        String phone = PrefsStore.getEncryptedString(context, "phone_number", "");
                        intent2.putExtra("errorMessage",
                                "由于您是首次借款,请保持您尾号" + phone.substring(phone.length() - 4, phone.length()) + "的手机畅通,稍后客服人员将会与您联系.");
                        startActivityForResult(intent2, REQUEST_LOAN_RESULT);
                    } else if ("10024".equals(res.code)) {//放款处理中
                        // 最多延时重查三次, 之后显示结果页

                        if (retryCount < 1 || retryCount > 3) {
                            retryCount = 1;
                            LoadingDialogManager.getInstance().hide();
                            Intent intent2 = new Intent(this, LoanResultActivity.class);
                            intent2.putExtra("isSuccess", 2);
                            intent2.putExtra("isRepayment", false);
                            intent2.putExtra("errorMessage", res.message);
                            startActivityForResult(intent2, REQUEST_LOAN_RESULT);
                            return;
                        }
                        // Only the first retry waits 4000 ms and later ones wait 2000 ms;
                        // retryLoanTask sends the query itself.
                        timerHandler.postDelayed(retryLoanTask, retryCount == 1 ? 4000 : 2000);
                        if (retryCount < 3) {
                            retryCount += 1;
                        } else {
                            retryCount = -1;
                        }
                    } else {
                        // Any other code opens the result page as a failure, with isSuccess 1 and
                        // the server message.
                        LoadingDialogManager.getInstance().hide();
                        Intent intent2 = new Intent(this, LoanResultActivity.class);
                        intent2.putExtra("isSuccess", 1);
                        intent2.putExtra("isRepayment", false);
                        intent2.putExtra("errorMessage", res.message);
                        startActivityForResult(intent2, REQUEST_LOAN_RESULT);
                    }
                } else {
                    // A null payload only hides the loader and leaves the user on this screen.
                    LoadingDialogManager.getInstance().hide();
                }
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        switch (requestCode) {
            // Restores the code button at once; setting countdownSeconds to 0 makes the next
            // countdownTask tick go to -1 and take its ending branch, which removes the task.
            case 30:// 收到验证码的响应
                // 发送验证码失败
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setText("获取验证码");
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_style_text_bg));
                countdownSeconds = 0;
                break;
            case 180://申请借款
                LoadingDialogManager.getInstance().hide();
                if (null != response) { // 通知页面错误
                    ToastUtil.show(WBFinanceApplication.context, response.message);
                }

                // A failed application also re-enables the code button so a fresh code can be
                // requested.
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setText("获取验证码");
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_style_text_bg));
                countdownSeconds = 0;
                break;
            case 310://查询放款状态

                LoadingDialogManager.getInstance().hide();
                // With no response body only the loader is hidden; with one, the result page shows
                // the failure with isSuccess 1.
                if (null != response) { // 通知页面错误
                    Intent intent = new Intent(this, LoanResultActivity.class);
                    intent.putExtra("isSuccess", 1);
                    intent.putExtra("isRepayment", false);
                    intent.putExtra("errorMessage", response.message);
                    startActivityForResult(intent, REQUEST_LOAN_RESULT);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOAN_RESULT:
                setResult(105);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Removing the queued task first keeps a single countdown running even when the code is
     * requested again.
     */
    private void startCountdown() {
        canResendCode = false;
        countdownSeconds = 60;
        timerHandler.removeCallbacks(countdownTask);
        timerHandler.postDelayed(countdownTask, 1000);
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second: starting from 60, the labels run from 59 down to 1, and the
            // tick that reaches 0 resets the button.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                tvVerificationCode.setText("重新获取(" + countdownSeconds + ")");
                tvVerificationCode.setEnabled(false);
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_black_text_bg));
                timerHandler.postDelayed(this, 1000);
            } else {
                canResendCode = true;
                tvVerificationCode.setText("获取验证码");
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setTextColor(getResources().getColor(R.color.selector_btn_main_style_text_bg));
                timerHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * 给输入框添加监听器
     */
    private void bindInputListeners() {
        // 一进来下一步按钮不能点击
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
        // Both listeners apply the same rule (code length at least 4 and box checked), each
        // reading the other's state, so the button follows whichever changed last.
        etValidateCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a fourth character with the box checked enables next; deleting back to
                // three characters disables it again.
                if (s.toString().length() >= 4 && checkID.isChecked()) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_round_main_style_bg);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
                }
            }
        });

        // Checking the box enables the next button under the same length rule.
        checkID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && etValidateCode.getText().length() >= 4) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_round_main_style_bg);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
                }
            }
        });
    }

    /**
     * Posts the terms shown on this screen to fetch the contract text; case 214 of onResponse
     * opens it in ProtocolActivity.
     */
    private void loadProtocol() {
        // The rate is divided by 100 (NumberUtil.divide, 8 decimals) before it goes into the
        // contract request.
        Double er = NumberUtil.divide(rate, 100d, 8);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loanAmount", loanAmount);
            // A rate of 1.5 goes out as 0.015.
            jsonObject.put("rate", er);
            jsonObject.put("loanTerm", loanTerm);
            jsonObject.put("purpose", loanUse);
            jsonObject.put("repaymentType", repaymentMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //214 借款协议
        RequestBuilder.post().url(ApiConstants.agreementLoanUrl).id(214).responseType(ContractAttachment.class).content(jsonObject.toString())
                .build().execute(new ApiCallback());
    }

    @Override
    public void onLocationResult(LocationInfo locationInfo) {
        // Overwrites the shared locationInfo even with null. A failed fix clears an earlier address,
        // and submitApply refuses until a later fix succeeds.
        WBFinanceApplication.locationInfo = locationInfo;

        if (null == locationInfo) { // 显示定位失败
            ToastUtil.show(WBFinanceApplication.context, "定位失败,请检查网络配置!");
        } else {
            // Logs the address at error level under MainActivity's tag.
            Logger.error(MainActivity.class, locationInfo.address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 108 and finishes, like toolbar navigation; the event still
        // passes to super for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(108);
            ConfirmApplyLoanActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Hiding the loader here also covers the moment LoanResultActivity opens on top of this
        // screen.
        super.onPause();
        //默认隐藏
        LoadingDialogManager.getInstance().hide();
        // A retry already queued on timerHandler still runs. Its answer then restarts the schedule at
        // the 4000 ms delay.
        retryCount = 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both the countdown and any queued status retry so neither touches the views
        // after destruction.
        timerHandler.removeCallbacksAndMessages(null);
    }

}
