/*
 * Shows the user's credit line and lets them activate it. Each time the activity starts, it
 * fetches credit info (request id 60), clamps negative amounts to zero, and copies the values into
 * the shared WBFinanceApplication.user and the local user store. It then fills the limit and rate
 * texts and posts MainEvent codes on the EventBus according to the credit state. The activation
 * button sends an activation request (id 70), but only when the contract checkbox is ticked. The
 * protocol text fetches the contract (id 219) and opens it in ProtocolActivity. All three
 * responses come back through onResponse, which picks the branch by the id given to
 * RequestBuilder. The toolbar arrow, the back key and a successful activation all set result 103.
 */
package com.braberia.wbfinance.apage.main_home.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.NumberUtil;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.editview.RongDivisionEditText;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.event.MainEvent;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main.model.CreditInfo;
import com.braberia.wbfinance.apage.main_inletsys.controller.ProtocolActivity;
import com.braberia.wbfinance.apage.main_inletsys.model.ContractFile;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 开通额度界面
 */
public class ActivationLimitActivity extends AbsBaseActivity {

    private String phone;

    /**
     * These fields are filled by ButterKnife.bind in initData and are null until then; tvProtocol
     * and tvBtnActivation also carry the click handler.
     */
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_enter_limit)
    ImageView imgEnterLimit;
    @Bind(R.id.tv_limit)
    TextView tvLimit;
    @Bind(R.id.tv_limit_rate)
    TextView tvLimitRate;
    @Bind(R.id.tv_limit_interestRate)
    TextView tvLimitInterestRate;
    @Bind(R.id.ll_msg_limit)
    LinearLayout llMsgLimit;
    @Bind(R.id.checkID)
    CheckBox checkID;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.et_phone)
    RongDivisionEditText etPhone;
    @Bind(R.id.tv_btn_activation)
    TextView tvBtnActivation;
    @Bind(R.id.tv_kyed)
    TextView tvKyed;
    @Bind(R.id.tv_zrd)
    TextView tvZrd;
    @Bind(R.id.tv_rll)
    TextView tvRll;

    /**
     * ButterKnife.bind must follow setContentView, because it looks the views up in the content
     * that was just set.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_activation_limit);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code 103 is set before finishing, so the caller gets the same code as
                // for the back key.
                setResult(103);
                finish();
            }
        });
    }

    /**
     * Calling onPrepare here means the credit info is fetched again whenever the activity becomes
     * visible, for example on returning from ProtocolActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        onPrepare();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Id 60 tags the request so that onResponse routes the result to the credit branch, where
        // it is cast to CreditInfo to match responseType.
        RequestBuilder.get()
                .url(ApiConstants.customerCreditUrl)
                .id(60)
                .responseType(CreditInfo.class)
                .needLogin(true)
                .build()
                .execute(new ApiCallback());
    }

    /**
     * Both bound views arrive here and are told apart by id; the listeners set in the view binder
     * call this same method.
     */
    @OnClick({R.id.tv_btn_activation, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_activation:
                // With the contract checkbox unticked, only a toast is shown and no request is
                // sent.
                if (!checkID.isChecked()) {
                    ToastUtil.show(WBFinanceApplication.context, "请先同意额度合同!");
                    return;
                }
                //激活额度
                RequestBuilder.post().url(ApiConstants.customerActivationUrl)
                        .id(70)
                        .addParam("loanProdId", "P2119")
                        .needLogin(true)
                        .responseType(BaseResponse2.class)
                        .build()
                        .timeout(20000L)
                        .execute(new ApiCallback());
                break;
            case R.id.tv_protocol:
                requestProtocol();
                break;
        }
    }

    /**
     * The response is routed by the request id it was sent with; in every case a null data object
     * is ignored.
     */
    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        switch (requestCode) {
            case 60:
                if (data != null) {
                    CreditInfo creditInfo = (CreditInfo) data;
                    // Negative amounts are clamped before being stored or shown, so an
                    // availableAmount of -50 is displayed as 0.
                    if (creditInfo.availableAmount < 0) {
                        creditInfo.availableAmount = 0;
                    }

                    if (creditInfo.creditAmount < 0) {
                        creditInfo.creditAmount = 0;
                    }

                    // 刷新内存中数据
                    WBFinanceApplication.user.availableAmount = creditInfo.availableAmount;
                    WBFinanceApplication.user.repaymentType = creditInfo.repaymentType;
                    WBFinanceApplication.user.repaymentTypeName = creditInfo.repaymentTypeName;
                    WBFinanceApplication.user.usedAmount = creditInfo.usedAmount;
                    WBFinanceApplication.user.loanProdcode = creditInfo.loanProdcode;
                    WBFinanceApplication.user.loanProdId = creditInfo.loanProdId;
                    // Only the first rate plan is used: its loan term, and its rate passed through
                    // NumberUtil.divide with 100.0 and 6 before being kept in user.rate.
                    if (creditInfo.ratePlanList != null && creditInfo.ratePlanList.size() > 0) {
                        WBFinanceApplication.user.loanTerm = creditInfo.ratePlanList.get(0).loanTerm;

                        Double rate = NumberUtil.divide(creditInfo.ratePlanList.get(0).rate, 100.0, 6);
                        WBFinanceApplication.user.rate = rate;
                    }

                    // The rate is read back from user, so when the plan list is null or empty the
                    // rate stored earlier is shown.
                    double rate = WBFinanceApplication.user.rate;

                    tvLimit.setText(NumberTextFormatter.format(String.valueOf(creditInfo.availableAmount)));
                    Logger.error(ActivationLimitActivity.class,"aaaaa:"+String.valueOf(creditInfo.availableAmount));
                    tvLimitRate.setText(NumberTextFormatter.format(String.valueOf(creditInfo.creditAmount)));
                    // The stored rate value is shown as it is, with "%" appended.
                    tvLimitInterestRate.setText(rate + "%");

                    // 更新用户本地数据
                    UserInfoDao.updateAccountInfo(context, creditInfo);

                    // The state chooses the event flow. 1 or 4 posts 7 then 3; 2 or 5 posts 4, and
                    // also 5 once activated; 0 or 6 posts 1; 3 depends on expiry; 9 posts 12. Any
                    // other state posts nothing.
                    if (1 == creditInfo.state || 4 == creditInfo.state) {
                        // 审核中
                        ToastUtil.show(WBFinanceApplication.context, "额度等待审核中,请稍后查询");
                        EventBus.getDefault().post(new MainEvent(7));
                        EventBus.getDefault().post(new MainEvent(3));
                    } else if (2 == creditInfo.state || 5 == creditInfo.state) {
                        // 审核成功
                        UserInfoDao.setAuditingSuccess(context, true);
                        EventBus.getDefault().post(new MainEvent(4));
                        // Only an already activated line refreshes the user fields again and
                        // rebuilds the loan-term and repayment-type lists.
                        if (creditInfo.activated) {
                            // 已激活，刷新内存中数据
                            WBFinanceApplication.user.availableAmount = creditInfo.availableAmount;
                            WBFinanceApplication.user.repaymentType = creditInfo.repaymentType;
                            WBFinanceApplication.user.repaymentTypeName = creditInfo.repaymentTypeName;
                            WBFinanceApplication.user.usedAmount = creditInfo.usedAmount;
                            WBFinanceApplication.user.loanProdcode = creditInfo.loanProdcode;
                            WBFinanceApplication.user.loanProdId = creditInfo.loanProdId;
                            if (creditInfo.ratePlanList != null && creditInfo.ratePlanList.size() > 0) {
                                WBFinanceApplication.user.loanTerm = creditInfo.ratePlanList.get(0).loanTerm;

                                Double rate1 = NumberUtil.divide(creditInfo.ratePlanList.get(0).rate, 100.0, 6);
                                WBFinanceApplication.user.rate = rate1;

                            }

                            // 贷款期限
                            if (creditInfo.ratePlanList != null && creditInfo.ratePlanList.size() > 0) {
                                // ageGroups is replaced by a new list of each plan's loanTerm as a
                                // string, in server order; it is left unchanged when there are no
                                // plans.
                                WBFinanceApplication.ageGroups = new LinkedList<>();
                                for (CreditInfo.RatePlan age : creditInfo.ratePlanList) {
                                    WBFinanceApplication.ageGroups.add(String.valueOf(age.loanTerm));
                                }
                            }

                            // 还款方式
                            WBFinanceApplication.repaymentTypes = new LinkedList<>(Arrays.asList(new String[]{creditInfo.repaymentTypeName}));

                            UserInfoDao.setActivated(context, true);
                            EventBus.getDefault().post(new MainEvent(5));
                        }
                    } else if (0 == creditInfo.state || 6 == creditInfo.state) {
                        // 需重新申请额度
                        ToastUtil.show(WBFinanceApplication.context, "您需要重新申请额度");
                        EventBus.getDefault().post(new MainEvent(1));
                    } else if (3 == creditInfo.state) {
                        // 判断额度是否过期：过期需重新申请
                        if (DateUtil.compareDate(DateUtil.today(), creditInfo.expireDate) == 1) {
                            ToastUtil.show(WBFinanceApplication.context, "您需要重新申请额度");
                            EventBus.getDefault().post(new MainEvent(1));
                        } else {
                            EventBus.getDefault().post(new MainEvent(9));
                            EventBus.getDefault().post(new MainEvent(7));
                        }
                    } else if (9 == creditInfo.state) {
                        // State 9 shows no toast and passes the server's remark along with event
                        // 12.
                        EventBus.getDefault().post(new MainEvent(12, creditInfo.remark));
                    }
                }
                break;
            case 70:
                if (data != null) {
                    BaseResponse2 baseResponse2 = (BaseResponse2) data;
                    // Only a code of "0" counts as success; any other code shows the server's
                    // message and the screen stays open.
                    if (baseResponse2.code.equals("0")) {
                        UserInfoDao.setActivated(context, true);
                        WBFinanceApplication.user.activated = true;
                        EventBus.getDefault().post(new MainEvent(5));
                        // The result is set before the dialog, so that finishing from its OK
                        // button still delivers 103 to the caller.
                        setResult(103);
                        //当激活额度后，恭喜您获得积分券一张!您可在借款时使用,详情请进入【我的兑换】查看!
                        final AlertDialog dialog = AlertDialog.getInstance(context);
                        // Touching outside the dialog does not close it, and cancelling is turned
                        // off; its OK listener is what finishes the activity.
                        dialog.setStyle(1)
                                .setTitle("新人好礼")
                                .setCancelOnTouchOutside(false)
                                .setCancelableFlag(false)
                                .setMessage("恭喜您获得积分券一张!\n您可在借款时使用, 积分券详情请进入【我的兑换】查看!")
                                .setOkListener(new AlertDialog.OkListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }).showAlert();
                    } else {
                        ToastUtil.show(WBFinanceApplication.context, baseResponse2.message);
                    }
                }
                break;
            case 219:
                if (data != null) {
                    ContractFile protocol = (ContractFile) data;
                    // ProtocolActivity is opened only when the contract has text, with the name
                    // under "title" and the text under "protocolData".
                    if (protocol.textContent != null) {
                        Intent intent = new Intent();
                        intent.putExtra("title", protocol.name);
                        intent.putExtra("protocolData", protocol.textContent);
                        intent.setClass(ActivationLimitActivity.this, ProtocolActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    /**
     * Unlike the other two requests, this one is built without needLogin; its result is routed by
     * id 219.
     */
    private void requestProtocol() {
        RequestBuilder.get()
                .url(ApiConstants.creditLineUrl)
                .id(219)
                .responseType(ContractFile.class)
                .build()
                .execute(new ApiCallback());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key sets result 103 and finishes; every key, including back, is still
            // passed on to super.
            case KeyEvent.KEYCODE_BACK:
                setResult(103);
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
