/*
 * Shows the outcome of a loan or repayment request and returns result code 105 to the caller
 * whether the user taps ok, the toolbar navigation icon or the back key. initData reads three
 * extras. isSuccess picks the state, isRepayment picks loan or repayment wording, and errorMessage
 * supplies the detail text. State 0 shows the success block. States 1 and 2 show the error block
 * with the message, and state 2 swaps in a processing icon. The state shown never changes the
 * result code.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;

public class LoanResultActivity extends AbsBaseActivity {

    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.llPhoneHint)
    LinearLayout llPhoneHint;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.iv_resultIcon)
    ImageView ivResultIcon;
    @Bind(R.id.ll_successHint)
    LinearLayout llSuccessHint;
    @Bind(R.id.ll_errorHint)
    LinearLayout llErrorHint;
    @Bind(R.id.tv_bigErrorHint)
    TextView tvBigErrorHint;
    @Bind(R.id.tv_bigSuccessHint)
    TextView tvBigSuccessHint;
    @Bind(R.id.tv_errorMessage)
    TextView tvErrorMessage;
    @Bind(R.id.ivErrorIcon)
    ImageView ivErrorIcon;

    private String errorMessage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * 0 means success, 1 failure and 2 processing. Any other value leaves both hint blocks as the
     * layout defines them.
     */
    public int resultState;
    public boolean repayment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setCustomLayoutEnabled(false);
        setContentView(R.layout.activity_loan_result);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(105);
                finish();
            }
        });

        // A missing isSuccess extra defaults to 0, so the screen falls back to the success
        // display.
        resultState = getIntent().getIntExtra("isSuccess", 0);
        repayment = getIntent().getBooleanExtra("isRepayment",false);
        errorMessage = getIntent().getStringExtra("errorMessage");

        if (resultState == 0) {
            llSuccessHint.setVisibility(View.VISIBLE);
            llErrorHint.setVisibility(View.GONE);

            if(repayment) {
                tvToolbarTitle.setText("还款成功!");
                tvBigSuccessHint.setText("还款成功!");
                btnOk.setText("确  定");
            }else{
                tvToolbarTitle.setText("借款成功!");
                tvBigSuccessHint.setText("借款成功!");
                btnOk.setText("确  定");
            }
            //显示电话提示
            llPhoneHint.setVisibility(View.VISIBLE);
        } else if (resultState == 1) {
            llSuccessHint.setVisibility(View.GONE);
            llErrorHint.setVisibility(View.VISIBLE);
            if(repayment) {
                tvToolbarTitle.setText("还款失败!");
                tvBigErrorHint.setText("还款失败!");
                btnOk.setText("确  定");
            }else{
                tvToolbarTitle.setText("借款失败!");
                tvBigErrorHint.setText("借款失败!");
                // Only a failed loan, not a failed repayment, labels the button as retry. The
                // click still just returns 105 and closes, so any retry is up to the caller.
                btnOk.setText("重  试");
            }
            llPhoneHint.setVisibility(View.VISIBLE);

            tvErrorMessage.setText(errorMessage);
        } else if (resultState == 2) {
            // The processing state reuses the error block and replaces its icon with the
            // processing one.
            llSuccessHint.setVisibility(View.GONE);
            llErrorHint.setVisibility(View.VISIBLE);
            if(repayment){
                tvToolbarTitle.setText("还款处理中");
                tvBigErrorHint.setText("还款处理中");
                ivErrorIcon.setImageResource(R.mipmap.icon_omit);
                btnOk.setText("确  定");
                llPhoneHint.setVisibility(View.VISIBLE);
            }else {
                tvToolbarTitle.setText("借款处理中");
                tvBigErrorHint.setText("借款处理中");
                ivErrorIcon.setImageResource(R.mipmap.icon_omit);
                btnOk.setText("确  定");
                // For a processing loan, the phone hint is hidden when the message contains the
                // first-time-borrowing phrase. For example, a message that starts with that phrase
                // hides it, and any other message shows it.
                if (errorMessage.contains("由于您是首次借款")) {
                    llPhoneHint.setVisibility(View.GONE);
                } else {
                    llPhoneHint.setVisibility(View.VISIBLE);
                }
            }
            tvErrorMessage.setText(errorMessage);
        }
        // The typeface is set on both big hints in every state, including the one kept hidden.
        tvBigErrorHint.setTypeface(WBFinanceApplication.typeface);
        tvBigSuccessHint.setTypeface(WBFinanceApplication.typeface);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(105);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        // Only btn_ok is wired to this method, so the switch has one case. Tapping it sets 105 and
        // closes.
        switch (view.getId()) {
            case R.id.btn_ok:
                LoanResultActivity.this.setResult(105);
                finish();
                break;
        }
    }
}
