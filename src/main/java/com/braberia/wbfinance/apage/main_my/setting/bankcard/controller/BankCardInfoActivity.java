/*
 * Shows one bank card handed over by the list screen and lets the user make it the default card or
 * delete it. initData reads the card and its optional style from the intent before onPrepare fills
 * the views and attaches the default-switch listener, because onPrepare dereferences the card.
 * Turning the switch on sends a PUT with id 242, and confirming the delete dialog sends a DELETE
 * with id 243. onResponse and handleError branch on those same ids to reset the switch, show
 * dialogs or finish the screen.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braberia.framework.log.NumberTextFormatter;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.suke.widget.SwitchButton;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCard;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.BankCardStyle;
import com.braberia.wbfinance.apage.main_my.setting.bankcard.card.LoanAccount;
import com.braberia.wbfinance.config.ApiConstants;

import okhttp3.Call;

public class BankCardInfoActivity extends AbsBaseActivity {


    @Bind(R.id.ivBankCardIcon)
    ImageView ivBankCardIcon;
    @Bind(R.id.tvBankCardName)
    TextView tvBankCardName;
    @Bind(R.id.tvAccountNumber)
    TextView tvAccountNumber;
    @Bind(R.id.llBackgroundLayout)
    LinearLayout llBackgroundLayout;
    @Bind(R.id.btnDefaultCard)
    SwitchButton btnDefaultCard;
    @Bind(R.id.tvTimeLimit)
    TextView tvTimeLimit;
    @Bind(R.id.tvDayLimit)
    TextView tvDayLimit;
    @Bind(R.id.btDelete)
    Button btDelete;
    @Bind(R.id.llDefaultLayout)
    LinearLayout llDefaultLayout;

    /**
     * The card read from the "bankCardInfo" extra. onPrepare and both requests dereference it, so
     * the extra must be present.
     */
    private BankCard bankCard;
    private BankCardStyle bankType;


    private static final int REQUEST_CODE = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it
        // and throws if one is missing.
        setContentView(R.layout.activity_bankcardinfo);
        setToolbarTitle("银行卡详情");
        ButterKnife.bind(this);
        bankCard = (BankCard) getIntent().getSerializableExtra("bankCardInfo");
        bankType = (BankCardStyle) getIntent().getSerializableExtra("bankTypeModel");
        onPrepare();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // No style is passed for banks missing from the known list
        if (bankType != null) {
            ivBankCardIcon.setBackgroundResource(bankType.mipmapIconId);
            llBackgroundLayout.setBackgroundResource(bankType.backgroundId);
        }
        // Keeps only the last four characters and puts a space after each one: "6222021234567890"
        // gives "7890" and then "7 8 9 0 ", with a trailing space. An accountNo shorter than four
        // characters throws StringIndexOutOfBoundsException.
        String cardNum = bankCard.accountNo.substring(bankCard.accountNo.length() - 4, bankCard.accountNo.length()).replaceAll("(.{1})", "$1 ");
        tvAccountNumber.setText(cardNum);
        tvBankCardName.setText(bankCard.bankName);
        // A card that is already the default is shown checked and disabled, so the default cannot
        // be switched off from here.
        if (bankCard.defaultAcctFlag == 1) {
            btnDefaultCard.setChecked(true);
            btnDefaultCard.setEnabled(false);
        } else {
            btnDefaultCard.setChecked(false);
        }
        tvTimeLimit.setText("¥ " + NumberTextFormatter.format(String.valueOf(bankCard.singleLimit)));
        tvDayLimit.setText("¥ " + NumberTextFormatter.format(String.valueOf(bankCard.dayLimit)));
        // The listener is attached only after the initial checked state is set, so displaying an
        // already-default card sends no request.
        btnDefaultCard.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only a change to checked sends a request; unchecking, including the resets in
                // onResponse and handleError, does nothing here. The switch stays disabled until a
                // reply comes back, so it cannot be toggled again mid-request.
                if (isChecked) {
                    btnDefaultCard.setEnabled(false);
                    LoanAccount loanAccount = new LoanAccount();
                    loanAccount.accountNo = bankCard.accountNo;
                    // The account number goes both in the URL path and in the JSON body. Id 242 is
                    // the code the response handlers switch on.
                    RequestBuilder.put()
                            .url(ApiConstants.bankcardDefaultPrefixUrl + bankCard.accountNo)
                            .id(242)
                            .content(new Gson().toJson(loanAccount))
                            .responseType(BaseResponse2.class)
                            .build()
                            .execute(new ApiCallback());
                }
            }
        });
    }

    @Override
    protected void onResponse(String body, int requestCode, boolean showLoading, Object data) {
        super.onResponse(body, requestCode, showLoading, data);
        // The cases use the ids given to the requests: 243 for delete and 242 for set default. A
        // null data object is ignored in both cases.
        switch (requestCode) {
            case 243://删除银行卡
                if (data != null) {
                    BaseResponse2 bean = (BaseResponse2) data;
                    // A code of "0" counts as success. Any other code keeps the screen open and
                    // shows the server's message.
                    if (bean.code.equals("0")) {
                        ToastUtil.show(WBFinanceApplication.context, "删除银行卡成功!");
                        finish();
                    } else {
                        AlertDialog.getInstance(context)
                                .setStyle(1)
                                .setTitle("删除失败")
                                .setMessage(bean.message)
                                .setOkText("确定")
                                .showAlert();

                    }
                }
                break;
            case 242://设置默认银行卡
                if (data != null) {
                    BaseResponse2 bean = (BaseResponse2) data;
                    if (bean.code.equals("0")) {
                        AlertDialog.getInstance(BankCardInfoActivity.this)
                                .setTitle("设置成功")
                                .setMessage("将此卡设为您以后借款的默认银行卡。如您需要更换已发生借据银行卡，请进入【我的账单】选择相应借据进行修改")
                                .setStyle(1)
                                .setOkText("确定")
                                .showAlert();
                        // After success the switch stays checked and disabled, the same state
                        // onPrepare shows for a card that is already the default.
                        btnDefaultCard.setChecked(true);
                        btnDefaultCard.setEnabled(false);
                    } else {
                        ToastUtil.show(WBFinanceApplication.context, bean.message);
                        // A rejected request puts the switch back to unchecked and enabled so the
                        // user can retry. Unchecking does not fire a new request.
                        btnDefaultCard.setChecked(false);
                        btnDefaultCard.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    protected void handleError(BaseResponse2 response, Call call, Exception e, int requestCode, boolean showLoading) {
        super.handleError(response, call, e, requestCode, showLoading);
        // Mirrors onResponse by request id. The message checks run in order, so a message that
        // passes the first test never reaches the later ones.
        switch (requestCode) {
            case 243://删除银行卡
                if (response != null) {
                    if (response.message.contains("默认账户")) {
                        AlertDialog.getInstance(context)
                                .setTitle("删除失败")
                                .setMessage(response.message)
                                .setOkText("更换默认卡")
                                .setCancelText("暂不更换")
                                .setOkListener(new AlertDialog.OkListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming only closes this screen; the cancel button
                                        // leaves it open.
                                        finish();
                                    }
                                })
                                .showAlert();
                    } else if (response.message.contains("借据")) {
                        AlertDialog.getInstance(context)
                                .setStyle(1)
                                .setTitle("删除失败")
                                .setMessage(response.message)
                                .setOkText("确定")
                                .showAlert();
                    } else {
                        showMessageDialog(response.message);
                    }
                }
                break;
            case 242://设置默认银行卡
                // The switch is reset whether or not a response was parsed, so a network error
                // also undoes the checked state set by the user.
                btnDefaultCard.setChecked(false);
                btnDefaultCard.setEnabled(true);
                break;
        }
    }

    @OnClick(R.id.btDelete)
    public void onViewClicked() {

        // Deletion needs confirmation: the DELETE request is built only inside the OK listener.
        AlertDialog.getInstance(context)
                .setTitle("删除银行卡")
                .setMessage("确认删除此银行卡?")
                .setCancelText("取消")
                .setOkText("删除")
                .setOkListener(new AlertDialog.OkListener() {
                    @Override
                    public void onConfirm() {
                        LoanAccount loanAccount = new LoanAccount();
                        loanAccount.accountNo = bankCard.accountNo;
                        // As with the default request, the account number is sent in both the URL
                        // and the JSON body, and the reply is handled under id 243.
                        RequestBuilder.delete()
                                .url(ApiConstants.bankcardPrefixUrl + bankCard.accountNo)
                                .id(243)
                                .responseType(BaseResponse2.class)
                                .content(new Gson().toJson(loanAccount))
                                .build()
                                .execute(new ApiCallback());
                    }
                })
                .showAlert();
    }
}
